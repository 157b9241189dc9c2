/*
 * Exercises the follow and browse-history screens against the stub server after logging in through
 * StubServerTestBase's login helper. Each test builds the screen, waits with await until the
 * server's answer fills the list, acts through clicks and the action sheet, and checks both the
 * adapter rows and the app's follow state or local store. The helpers read rows straight from the
 * list's RecyclerViewAdapter and click rows by adapter position. The UI kit is initialised before
 * every test so the screens find it ready.
 */
package com.qualedex.application.ui.follow;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.browser.MyBrowseProductListActivity;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import api.request.FilterMenuRequest;
import app.store.AppDataStore;
import cn.k3.xinyu.R;
import network.ResponseCallback;

/**
 * Followed products and merchants (server lists, search, batch unfollow) and the browse history
 * kept in the local database, as buyer1 of the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndHistoryTest extends StubServerTestBase {

    @Before
    public void startUiKit() {
        // The splash does this once the privacy policy is accepted.
        new K3UIKit().init(RuntimeEnvironment.getApplication());
    }

    /**
     * All three screens keep their rows in a view with the same id, so one lookup serves each of
     * them.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * The cast trusts the caller's type argument; rows come from the adapter's own list, so they
     * reflect what the screen currently holds.
     */
    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(Activity activity) {
        return ((RecyclerViewAdapter<T>) list(activity).getAdapter()).getList();
    }

    private static void clickRow(Activity activity, int position) {
        // Idling first lets pending layout create the view holders; a row not laid out has no
        // holder to click.
        shadowOf(getMainLooper()).idle();
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Waits for the product's action sheet that the history screen opens once the product has loaded. */
    private static Dialog productDialog() {
        // Resetting first means a dialog left from an earlier click cannot satisfy the wait;
        // requiring tv_follow picks the product sheet.
        ShadowDialog.reset();
        await("product dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_follow) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void followedProductsAreUnfollowedTogether() {
        login("buyer1");
        // The splash caches the default filter menu that this screen starts from.
        FilterMenuRequest menuRequest = new FilterMenuRequest(1);
        // The callback caches the menu; a failure is ignored, which would leave the wait below to
        // time out.
        menuRequest.setCallback(new ResponseCallback<FilterMenu>() {
            @Override
            public void onSuccess(FilterMenu menu) {
                K3Application.getInstance().getCacheManager().setFilterMenu(menu);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        menuRequest.execute(this);
        await("filter menu", () -> K3Application.getInstance().getCacheManager().getFilterMenu() != null);
        MyFollowProductListActivity activity = Robolectric.buildActivity(MyFollowProductListActivity.class).setup().get();
        // buyer1 is expected to follow three products in the seed.
        await("followed products", () -> rows(activity).size() == 3);

        // Manage mode turns row clicks into check toggles, so the two clicks below mark rows 0 and
        // 1.
        activity.findViewById(R.id.btnManage).performClick();
        assertTrue(activity.findViewById(R.id.ll_manage).isShown());
        clickRow(activity, 0);
        clickRow(activity, 1);
        List<String> picked = new ArrayList<>();
        for (Product product : this.<Product>rows(activity)) {
            if (product.isChecked()) {
                picked.add(product.getId());
            }
        }
        assertEquals(2, picked.size());

        // The cancel button in the manage bar unfollows every checked product in one request.
        activity.findViewById(R.id.ll_manage).findViewById(R.id.btn_cancel).performClick();
        await("list without the unfollowed", () -> rows(activity).size() == 1);
        assertFalse(picked.contains(this.<Product>rows(activity).get(0).getId()));
        // -1 is the state the follow manager reports for a product no longer followed.
        assertEquals(-1, K3Application.getInstance().getFollowManager().getFollowState(picked.get(1)));
    }

    @Test
    public void followedMerchantsAreSearchedAndUnfollowed() {
        login("buyer1");
        MyFollowMerchantListActivity activity = Robolectric.buildActivity(MyFollowMerchantListActivity.class).setup().get();
        // buyer1 follows exactly one merchant in the seed.
        await("followed merchants", () -> rows(activity).size() == 1);
        assertEquals("红叶服饰", this.<Merchant>rows(activity).get(0).getTitle());

        // A keyword with no match empties the list; the matching keyword brings the single row
        // back.
        type(activity, R.id.et_keyword, "青松");
        activity.findViewById(R.id.btnSearch).performClick();
        await("no match", () -> rows(activity).isEmpty());
        type(activity, R.id.et_keyword, "红叶");
        activity.findViewById(R.id.btnSearch).performClick();
        await("match", () -> rows(activity).size() == 1);

        activity.findViewById(R.id.btnManage).performClick();
        // The select-all box checks every row, so the batch unfollow below leaves nothing.
        activity.findViewById(R.id.allCb).performClick();
        activity.findViewById(R.id.manageLayout).findViewById(R.id.btn_cancel).performClick();
        await("nothing followed", () -> rows(activity).isEmpty());
    }

    @Test
    public void browseHistoryIsGroupedByDayAndCanBeFollowedDeletedAndCleared() {
        login("buyer1");
        long now = System.currentTimeMillis();
        AppDataStore.instance.clearProducts();
        for (String[] row : new String[][]{{"104", "2"}, {"105", "1"}, {"101", "0"}}) {
            Product product = new Product();
            product.setId(row[0]);
            // 24 * 3600 * 1000 is 86,400,000 ms a day, so 104 is saved two days back, 105 one day
            // back and 101 now; the factor from Long.parseLong keeps the product in long.
            product.setSave_time(now - Long.parseLong(row[1]) * 24 * 3600 * 1000);
            AppDataStore.instance.saveProduct(product);
        }
        MyBrowseProductListActivity activity = Robolectric.buildActivity(MyBrowseProductListActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = list(activity);
        // Three days, one product each: header and product per day, newest day first.
        assertEquals(6, list.getAdapter().getItemCount());
        // Position 0 is the header of the newest day, today, and position 1 is product 101 saved
        // today.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // The more button on position 1 opens the action sheet of product 101.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_more).performClick();
        productDialog().findViewById(R.id.tv_follow).performClick();
        // The follow request goes to the server, so the test waits for state 1 instead of checking
        // at once.
        await("followed", () -> K3Application.getInstance().getFollowManager().getFollowState("101") == 1);

        // Position 3 is yesterday's product 105; deleting it removes its row and its day header, 6
        // items down to 4.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_more).performClick();
        productDialog().findViewById(R.id.tv_delete).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(2, AppDataStore.instance.getProductCount());

        // Reset so the latest dialog below is the clear question and not the earlier product
        // sheet.
        ShadowDialog.reset();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem clear = toolbar.getMenu().findItem(R.id.nav_delete);
        // The menu item is fired through the toolbar's menu, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(clear.getItemId(), 0);
        // The left button of this question is the one that clears.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(AppDataStore.instance.getProducts().isEmpty());
    }
}
