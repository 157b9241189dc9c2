package com.qualedex.application.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualedex.application.model.Daifa;
import com.qualedex.application.ui.daifa.DaifaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The list base's paging, through the Daifa list: the answers of its page requests are handed in
 * directly, the way loadPage hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListPagingTest {

    @Test
    public void firstPageReplacesLaterPagesAppendAndAFailureKeepsTheRows() {
        BaseListActivity<Daifa> activity = Robolectric.buildActivity(DaifaListActivity.class).setup().get();

        // Page 1 was asked for on start.
        activity.onLoadSuccess(daifas("a", "b"), 6);
        assertTitles(activity, "a", "b");

        activity.loadNextPage();
        activity.onLoadSuccess(daifas("c", "d"), 6);
        assertTitles(activity, "a", "b", "c", "d");

        // A failed page keeps the rows and says why; the next request is for that page again.
        activity.loadNextPage();
        activity.onLoadFailure("网络不可用");
        assertTitles(activity, "a", "b", "c", "d");
        assertTrue(ShadowToast.showedToast("网络不可用"));
        activity.loadNextPage();
        activity.onLoadSuccess(daifas("e", "f"), 6);
        assertTitles(activity, "a", "b", "c", "d", "e", "f");

        activity.refresh();
        activity.onLoadSuccess(daifas("g"), 6);
        assertTitles(activity, "g");
    }

    private static List<Daifa> daifas(String... titles) {
        List<Daifa> list = new ArrayList<>();
        for (String title : titles) {
            Daifa daifa = new Daifa();
            daifa.setTitle(title);
            list.add(daifa);
        }
        return list;
    }

    private static void assertTitles(BaseListActivity<Daifa> activity, String... titles) {
        assertEquals(titles.length, activity.adapter.getDataCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.adapter.getItem(i).getTitle());
        }
    }
}
