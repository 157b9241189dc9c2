/*
 * Robolectric tests that drive the product detail screen and the screens it opens against the stub
 * server of the base class. Before each test the privacy agreement is stored, the splash screen is
 * set up, and the test waits until the filter menu is cached. The helpers then open a product by
 * id, find views by their visible text, tap colour and size tags, and add an order from the
 * drop-ship sheet to read its toast. The tests cover following, sharing, publish targets,
 * clearance prices, orders and the contact captcha, saving from the image browser, and complaints.
 */
package com.qualedex.application.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.common.ImageBrowseActivity;
import com.qualedex.application.ui.dialog.ActionSheetDialog;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.search.SearchCameraActivity;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.ui.viewmodel.ProductViewModel;
import com.qualedex.application.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import app.navigation.AppController;
import app.store.AppDataStore;
import cn.k3.xinyu.R;
import dialog.AddressSelectDialog;
import dialog.CaptchaDialog;
import dialog.LoadingDialog;
import dialog.SaveResultDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends StubServerTestBase {

    @Before
    public void startApp() {
        // The flag is stored before the splash activity is built, because setup() runs its
        // lifecycle at once and startup must already see the agreement as accepted.
        PrefsUtils.putBoolean("privacy_agreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Startup loads the filter menu asynchronously, so each test waits for it here and begins
        // only after that load has finished.
        await("filter menu", () -> K3Application.getInstance().getCacheManager().getFilterMenu() != null);
    }

    /**
     * Passes the id as the "product_id" extra and returns only once the merchant name has text,
     * which marks the product's data as loaded. Callers can then read any detail field without
     * racing the load.
     */
    private static ProductDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("product_id", id);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        TextView merchant = detail.findViewById(R.id.tvMerchantName);
        // The merchant view is looked up once, outside the lambda, so every poll reads the same
        // view.
        await("product " + id, () -> merchant.getText().length() > 0);
        return detail;
    }

    /**
     * Depth-first search for the first TextView whose text equals the label exactly. contentEquals
     * also matches styled CharSequence text. For example, a sheet whose LinearLayout holds a
     * button labelled 加订单 is entered by the loop, and that button is returned. It returns null
     * when no view matches, so a caller that clicks the result throws NullPointerException if the
     * label is missing.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps an option by its label inside the tag group with the given view id. The order test
     * depends on a repeated tap undoing the first one.
     */
    private static void tap(ProductDetailActivity detail, int tags, String text) {
        findText(detail.findViewById(tags), text).performClick();
    }

    /** Opens the drop-ship sheet and taps 加订单, returning the toast. */
    private String addOrder(ProductDetailActivity detail) {
        // The latest dialog is taken to be the drop-ship sheet, so no other dialog may be shown
        // between this click and the lookup.
        detail.findViewById(R.id.btn_pb_daifa).performClick();
        return clickForToast(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加订单"));
    }

    @Test
    public void detailGoesToHistoryAndAFollowReachesOtherScreens() {
        login("buyer1");
        ProductDetailActivity detail = open("101");
        // Opening a product puts it first in the data store's product list, which is the history
        // this test checks.
        assertEquals("101", AppDataStore.instance.getProducts().get(0).getId());

        // The app-scoped view model is read so the test can check that the follow is announced
        // with the product id.
        ProductViewModel products = K3UIKit.getAppViewModel(ProductViewModel.class);
        detail.findViewById(R.id.btn_pb_follow).performClick();
        // The two awaits show that state 1 follows the first tap and state -1 follows the second,
        // so each tap on the same button toggles the follow.
        await("follow", () -> K3Application.getInstance().getFollowManager().getFollowState("101") == 1);
        await("follow notice", () -> "101".equals(products.getProductData().getValue()));
        // Following leaves the signed-in user as it was.
        assertEquals("buyer1", K3Application.getInstance().getUserManager().getUser().getUsername());

        detail.findViewById(R.id.btn_pb_follow).performClick();
        await("unfollow", () -> K3Application.getInstance().getFollowManager().getFollowState("101") == -1);

        detail.findViewById(R.id.btn_pb_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveResultDialog);
        detail.findViewById(R.id.btnNavAddress).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddressSelectDialog);

        // The publish list: Moments first, then the server's links, then fast publish.
        detail.findViewById(R.id.btn_pb_publish).performClick();
        GridView targets = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // Position 1 is the first server link after Moments at position 0. Its screen receives the
        // product in its "url" extra.
        targets.performItemClick(null, 1, 1);
        assertTrue(shadowOf(detail).getNextStartedActivity().getStringExtra("url").contains("id=101"));
        detail.findViewById(R.id.btn_pb_publish).performClick();
        // The grid is fetched again because the second tap shows a fresh dialog.
        targets = ShadowDialog.getLatestDialog().findViewById(R.id.grid);
        // The last position is fast publish, which receives the id as the "productId" extra.
        targets.performItemClick(null, targets.getCount() - 1, 0);
        assertEquals("101", shadowOf(detail).getNextStartedActivity().getStringExtra("productId"));

        // A marked product offers a search for similar styles by its picture instead.
        ProductDetailActivity marked = open("106");
        marked.findViewById(R.id.btn_pb_publish).performClick();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相似款").performClick();
        // Each poll advances the main looper by 100 ms, so that delayed posts from the picture
        // search can run before the started activity is checked.
        await("similar styles", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent search = shadowOf(marked).getNextStartedActivity();
            return search != null && search.getComponent().getClassName().equals(SearchCameraActivity.class.getName());
        });
        // The newest dialog is the loading dialog, and it has been dismissed by the time the
        // search screen starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clearanceShowsItsLabelAndTheOldPrice() {
        // Runs without a login. In the stub data, product 105 is the one on clearance.
        ProductDetailActivity detail = open("105");
        TextView state = detail.findViewById(R.id.tv_state);
        assertTrue(state.isShown());
        assertEquals("清仓中", state.getText().toString());
        TextView oldPrice = detail.findViewById(R.id.tv_original_price);
        assertTrue(oldPrice.isShown());
        // The old price carries a prefix and the yuan sign, and it is visible together with the
        // clearance label.
        assertEquals("原价:￥399", oldPrice.getText().toString());
    }

    @Test
    public void orderIsAddedAndContactAsksForACaptchaAfterThreeLookUps() {
        login("buyer1");
        ProductDetailActivity detail = open("102");
        // For product 102 the stub server reports the published count as 2.
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_published)).getText().toString());
        // The server wants the colour and size of the order.
        assertEquals("请选择商品的颜色和尺码", addOrder(detail));
        // A second tap clears a size or a colour, and the order asks for it again.
        tap(detail, R.id.tg_color, "蓝色");
        tap(detail, R.id.tg_size, "M");
        tap(detail, R.id.tg_size, "M");
        assertEquals("请选择商品的颜色和尺码", addOrder(detail));
        tap(detail, R.id.tg_size, "M");
        tap(detail, R.id.tg_color, "蓝色");
        assertEquals("请选择商品的颜色和尺码", addOrder(detail));
        // The refused attempts leave no entry with the "order " prefix in the stub server's log.
        assertNull(lastLogged("order "));
        tap(detail, R.id.tg_color, "蓝色");
        assertEquals("加订单成功", addOrder(detail));
        // The accepted order is logged with the product id and the colour and size joined by a
        // slash.
        assertTrue(lastLogged("order ").contains("product 102 蓝色/M"));

        // The previous dialog is captured so that each await needs a new sheet instance and cannot
        // match the one opened in the round before.
        for (int i = 0; i < 3; i++) {
            Dialog before = ShadowDialog.getLatestDialog();
            detail.findViewById(R.id.btn_pb_contact).performClick();
            await("contact sheet", () -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
        }
        // The fourth lookup shows a captcha dialog instead of a sheet.
        detail.findViewById(R.id.btn_pb_contact).performClick();
        await("captcha", () -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
    }

    @Test
    public void fullScreenImageIsSavedToTheGallery() {
        ProductDetailActivity detail = open("102");
        ArrayList<String> urls = new ArrayList<>();
        urls.add(server.getBaseUrl() + "/img/p1.png");
        urls.add(server.getBaseUrl() + "/img/p2.png");
        // Index 1 opens the second of the two pictures, so the indicator reads 2/2: the position
        // plus one, over the count.
        AppController.openImageBrowser(detail, urls, 1);
        ImageBrowseActivity browse = Robolectric.buildActivity(ImageBrowseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) browse.findViewById(R.id.tv_indicator)).getText().toString());

        // Both the media-images permission and the older storage permissions are granted, so the
        // save is not stopped by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browse.findViewById(R.id.btn_download).performClick();
        // The looper is idled on every poll so that the toast posted when the save finishes can
        // show.
        await("saved", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast());
        });

        // Opened without pictures, the viewer says so and closes.
        ImageBrowseActivity empty = Robolectric.buildActivity(ImageBrowseActivity.class).setup().get();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void complaintNeedsADescriptionAndReachesTheServer() {
        login("buyer1");
        // The complaint screen takes the product id and a display label as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductComplaintErrorActivity.class)
                .putExtra("id", "104").putExtra("product", "青松&QS-501");
        ProductComplaintErrorActivity complaint = Robolectric.buildActivity(ProductComplaintErrorActivity.class, intent).setup().get();
        // The empty description is rejected at once, even before the complaint types have loaded.
        assertEquals("请输入问题描述", clickForToast(complaint.findViewById(R.id.btnSubmit)));
        // The list's adapter is set only once the complaint types arrive, so typing and submitting
        // wait for that.
        await("types", () -> ((RecyclerView) complaint.findViewById(R.id.recyclerView)).getAdapter() != null);

        type(complaint, R.id.et_content, "图片与实物不符");
        complaint.findViewById(R.id.btnSubmit).performClick();
        await("complaint", () -> lastLogged("complaint on product ") != null);
        // The stub server logs the complaint with the product id first.
        assertTrue(lastLogged("complaint on product ").startsWith("104"));
        await("success dialog", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交成功") != null);
    }
}
