/*
 * Robolectric tests that walk the drop-ship, information and photography screens. Each one opens a
 * screen, waits for its loaded data, taps a row or button, and follows the started intent into the
 * next screen. Robolectric only records a started activity and never launches it, so next rebuilds
 * each recorded intent by hand. tapRow and page wait with await, inherited from the base class,
 * because lists, tabs and pages fill in asynchronously. The expected titles, prices and ids are
 * the values the screens load while the tests run.
 */
package com.qualedex.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.application.model.Notice;
import com.qualedex.application.ui.daifa.DaifaDetailActivity;
import com.qualedex.application.ui.daifa.DaifaListActivity;
import com.qualedex.application.ui.information.InformationActivity;
import com.qualedex.application.ui.information.InformationDetailActivity;
import com.qualedex.application.ui.information.InformationListFragment;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.photography.PhotographyDetailActivity;
import com.qualedex.application.ui.photography.PhotographyDynamicFragment;
import com.qualedex.application.ui.photography.PhotographyIntroFragment;
import com.qualedex.application.ui.photography.PhotographyListActivity;
import com.qualedex.application.ui.photography.PhotographyListFragment;
import com.qualedex.application.ui.photography.PhotographyServiceDetailActivity;
import com.qualedex.application.ui.photography.PhotographyServiceListFragment;
import com.qualedex.application.ui.webview.WebViewActivity;
import com.qualedex.application.ui.webview.WebViewContentActivity;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.navigation.AppController;
import cn.k3.xinyu.R;
import dialog.HtmlDialog;

/** Drop-ship services, information and photography, reached from deep links and the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends StubServerTestBase {

    /** Opens the deep link in the main screen (as the splash leaves it) and starts the screen it leads to. */
    private static Activity deepLink(String link) {
        new K3UIKit().init(RuntimeEnvironment.getApplication());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // MainActivity gets the link as its starting intent, and whatever activity it starts in
        // response is built and returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        return next(main);
    }

    private static Activity next(Activity from) {
        // Takes the next recorded intent and builds the activity it names from that same intent,
        // so the new screen gets the caller's extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The class comes from the intent's explicit component. An unknown name becomes an
            // AssertionError, which fails the test without a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(View root) {
        return root.findViewById(R.id.recyclerView);
    }

    /** Waits for n rows, lays them out and taps row index. */
    private static void tapRow(View root, int n, int index) {
        RecyclerView list = rows(root);
        // Rows arrive asynchronously, so this waits for exactly n. The list is then measured and
        // laid out at a fixed 360x1200, because a row that has never been laid out has no view
        // holder to click.
        await(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 1200);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    /** Shows the pager's page and returns its fragment once it has resumed. */
    private static <F extends Fragment> F page(FragmentActivity activity, int index, Class<F> type) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // A list carries the fragment out of the lambda, since a captured local cannot be
        // reassigned.
        List<F> found = new ArrayList<>();
        await("page " + index, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The type alone is not enough, because fragments for other pages can sit in the
                // manager too, as with the two district lists in the photography test. The resumed
                // one with a view is the page being shown.
                if (type.isInstance(f) && f.isResumed() && f.getView() != null) {
                    found.add(type.cast(f));
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void daifaListShowsTheDeclarationAndOpensADetailAndItsTerms() {
        // This link leads from the main screen to DaifaListActivity, which should load two
        // entries.
        Activity list = deepLink("k3xinyu://daifa/list");
        assertTrue(list instanceof DaifaListActivity);
        await("daifa rows", () -> rows(list.getWindow().getDecorView()).getAdapter().getItemCount() == 2);

        // The declaration button shows an HtmlDialog holding the declaration text. It is dismissed
        // before the list is tapped.
        list.findViewById(R.id.btnSatement).performClick();
        Dialog declaration = ShadowDialog.getLatestDialog();
        assertTrue(declaration instanceof HtmlDialog && declaration.isShowing());
        assertEquals("代发服务由第三方提供，平台只做信息展示。",
                ((TextView) declaration.findViewById(R.id.tv_dialog_content)).getText().toString().trim());
        declaration.dismiss();

        // Tapping the first row records an intent for DaifaDetailActivity that carries the chosen
        // item.
        tapRow(list.getWindow().getDecorView(), 2, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(DaifaDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A rotation rebuilds the screen with the same item.
        Activity detail = Robolectric.buildActivity(DaifaDetailActivity.class, opened).setup().recreate().get();
        assertEquals("快马代发", text(detail, R.id.tv_title));
        assertEquals("代发片区：东区", text(detail, R.id.tvDistrict));
        // The bare values have their labels beside them.
        TextView mobileLabel = (TextView) ((ViewGroup) detail.findViewById(R.id.tv_mobile).getParent()).getChildAt(0);
        // The label is the first child of the value's parent, so label plus value are compared as
        // a single string.
        assertEquals("手机：13600000001", mobileLabel.getText().toString() + text(detail, R.id.tv_mobile));
        // The explain button starts WebViewContentActivity with a title and HTML content passed as
        // extras. The final line only checks that the screen sets up with them.
        detail.findViewById(R.id.btn_explain).performClick();
        Intent terms = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewContentActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("快马代发服务说明", terms.getStringExtra("title"));
        assertEquals("<p>包退换</p>", terms.getStringExtra("content"));
        Robolectric.buildActivity(WebViewContentActivity.class, terms).setup();
    }

    @Test
    public void informationTabsListTheirArticlesAndAnArticleOpensByItsUrl() throws Exception {
        InformationActivity news = Robolectric.buildActivity(InformationActivity.class).setup().get();
        TabLayout tabs = news.findViewById(R.id.tabLayout);
        // The tabs come from the loaded categories; two are expected, and the second one's title
        // is checked.
        await("category tabs", () -> tabs.getTabCount() == 2);
        assertEquals("拿货指南", tabs.getTabAt(1).getText().toString());

        InformationListFragment first = page(news, 0, InformationListFragment.class);
        // Tapping the second row of the first tab starts WebViewActivity with a URL ending in
        // /Information/2. The page is then fetched over HTTP to check what that URL serves.
        tapRow(first.getView(), 2, 1);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        assertTrue(url, url.endsWith("/Information/2"));
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("春节期间市场休市十天"));
        // Switching to the second tab only checks that its list fragment reaches the resumed
        // state.
        page(news, 1, InformationListFragment.class);

        // The detail screen loads the article from the URL asynchronously, so the title is awaited
        // before the other fields are read.
        AppController.openInformationDetail(news, url);
        Activity detail = next(news);
        assertTrue(detail instanceof InformationDetailActivity);
        await("article", () -> text(detail, R.id.tv_title).equals("市场春节休市安排"));
        assertEquals("来源：管理处", text(detail, R.id.tv_from));
        assertEquals("分类：行业资讯", text(detail, R.id.tv_category));
        assertTrue(text(detail, R.id.tv_content).contains("请提前备货"));
    }

    @Test
    public void photographyMarketToStudioToServiceAndBack() {
        Activity market = deepLink("k3xinyu://sheying/list");
        assertTrue(market instanceof PhotographyListActivity);
        TabLayout districts = market.findViewById(R.id.tabLayout);
        await("district tabs", () -> districts.getTabCount() == 2);
        // Showing page 1 and then returning to page 0 exercises tab switching. The resumed page-0
        // fragment is the one used afterwards.
        page((FragmentActivity) market, 1, PhotographyListFragment.class);
        PhotographyListFragment east = page((FragmentActivity) market, 0, PhotographyListFragment.class);
        // The first district lists one studio; tapping it starts the studio detail screen.
        tapRow(east.getView(), 1, 0);
        PhotographyDetailActivity studio = (PhotographyDetailActivity) next(market);
        await("studio", () -> text(studio, R.id.tv_title).equals("光影摄影"));
        // The studio pager is visited in the order intro (1), notices (2), services (0), checking
        // each page's content as it resumes.
        PhotographyIntroFragment intro = page(studio, 1, PhotographyIntroFragment.class);
        assertEquals("专业服装平拍、模特拍摄。",
                ((TextView) intro.getView().findViewById(R.id.tv_content)).getText().toString());
        PhotographyDynamicFragment dynamic = page(studio, 2, PhotographyDynamicFragment.class);
        await("notices", () -> rows(dynamic.getView()).getAdapter().getItemCount() == 2);
        assertEquals("动态", ((Notice) ((RecyclerViewAdapter<?>) rows(dynamic.getView()).getAdapter()).getItem(0)).getType());
        PhotographyServiceListFragment services = page(studio, 0, PhotographyServiceListFragment.class);
        // The second service row opens PhotographyServiceDetailActivity for that service.
        tapRow(services.getView(), 2, 1);

        Activity service = next(studio);
        assertTrue(service instanceof PhotographyServiceDetailActivity);
        await("service", () -> text(service, R.id.tv_title).equals("模特棚拍"));
        assertEquals("¥60/款", text(service, R.id.tv_price));
        assertTrue(text(service, R.id.tv_content).contains("每款9张"));
        assertEquals(1, ((ViewGroup) service.findViewById(R.id.layout_images)).getChildCount());
        // The studio link starts a screen whose intent is expected to carry the id 3001.
        service.findViewById(R.id.tv_studio).performClick();
        assertEquals("3001", shadowOf(service).getNextStartedActivity().getStringExtra("id"));

        // The JS bridge opens a service by its id; an unknown one only says so.
        AppController.handleJsBridge(service, "photo", "99");
        // Clearing the toasts makes sure the awaited toast comes from the screen opened by the
        // bridge call, not from an earlier step.
        ShadowToast.reset();
        next(service);
        await("unknown service", () -> "服务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
