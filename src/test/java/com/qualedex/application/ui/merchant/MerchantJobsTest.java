/*
 * Exercises the merchant screens against the stub server: the merchant tab's type and district
 * filters, a shop's tabs and follow button, category listing and in-shop search, the QR code
 * screen, and contact requests from a shop's profile. The helpers read the adapter behind a view's
 * recyclerView, open a shop and wait until its merchant has loaded, and switch the shop's pager to
 * a page. Requests answer on other threads, so checks that depend on data go through await, which
 * idles the main looper. Where no visible change marks that answers are in, a test waits a fixed
 * second instead. Expected counts, ids and names come from the stub server's data.
 */
package com.qualedex.application.ui.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Notice;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.dialog.ActionSheetDialog;
import com.qualedex.application.ui.login.LoginActivity;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.util.PrefsUtils;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.navigation.AppController;
import cn.k3.xinyu.R;
import dialog.CaptchaDialog;
import dialog.LoadingDialog;
import dialog.CountdownDialog;
import dialog.SaveResultDialog;

@RunWith(RobolectricTestRunner.class)
public class MerchantJobsTest extends StubServerTestBase {

    /**
     * Casts the adapter of the root's recyclerView to the app's adapter type. A root whose list
     * uses another adapter fails with a ClassCastException.
     */
    private static RecyclerViewAdapter<?> listOf(View root) {
        return (RecyclerViewAdapter<?>) ((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Collects the titles of the loaded rows in list order, casting each item to Merchant.
     */
    private static List<String> titles(View root) {
        List<String> out = new ArrayList<>();
        for (Object m : listOf(root).getList()) {
            out.add(((Merchant) m).getTitle());
        }
        return out;
    }

    /**
     * The merchant stays null until the detail answer arrives, so callers can read it once this
     * returns. An id the server lacks would make this time out.
     */
    private static MerchantDetailActivity openShop(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class).putExtra("id", id);
        MerchantDetailActivity shop = Robolectric.buildActivity(MerchantDetailActivity.class, intent).setup().get();
        await("shop " + id, () -> shop.getMerchant() != null);
        return shop;
    }

    /** Selects the shop's tab and returns its page once it shows. */
    private static <F extends Fragment> F tab(MerchantDetailActivity shop, int index, Class<F> type) {
        ((ViewPager2) shop.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // The lambda cannot assign a local, so the match is collected in a list. The loop returns
        // on the first match, so the list holds exactly one page when await returns.
        List<F> found = new ArrayList<>();
        await("tab " + index, () -> {
            for (Fragment f : shop.getSupportFragmentManager().getFragments()) {
                // Requiring a view and the resumed state skips pages the pager has created but not
                // yet shown.
                if (type.isInstance(f) && f.getView() != null && f.isResumed()) {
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
    public void merchantTabFiltersByTypeAndDistrictAndOpensTheShopOrItsApp() {
        // With privacy agreed, the splash screen runs its setup, which fills the cached merchant
        // filter menu. The filter popups read that menu, so the main screen is built only once the
        // menu is there.
        PrefsUtils.putBoolean("privacy_agreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await("merchant filter menu", () -> K3Application.getInstance().getCacheManager().getMerchantFilterMenu() != null);
        // Index 3 opens the merchant tab. ViewPager2's fragment adapter tags each page "f" plus
        // its item id, which is why the page is found under f3.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3)).setup().get();
        View tab = main.getSupportFragmentManager().findFragmentByTag("f3").getView();
        await("merchants", () -> listOf(tab).getDataCount() == 4);

        tab.findViewById(R.id.btn_category).performClick();
        // The type button shows a popup window holding a ListView. Entry 3 is picked by building
        // its row and passing 3 as both position and id. The stub data has two merchants of that
        // type.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        await("gold merchants", () -> titles(tab).size() == 2);
        // The type menu's first entry clears the type again.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        await("merchants of every type", () -> titles(tab).size() == 4);
        types.performItemClick(types.getAdapter().getView(3, null, types), 3, 3);
        await("gold merchants again", () -> titles(tab).size() == 2);
        assertTrue(titles(tab).contains("红叶服饰") && titles(tab).contains("小象童装"));

        // The district popup holds a group list and a confirm button. Group 1 together with the
        // type filter still in force leaves one shop.
        tab.findViewById(R.id.btn_area).performClick();
        PopupWindow areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = areas.getContentView().findViewById(R.id.menu_listview);
        // The popup is not laid out here; its group list is, to tap a group.
        groups.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 300, 600);
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        areas.getContentView().findViewById(R.id.btn_sure).performClick();
        await("gold merchants of the east hall", () -> titles(tab).size() == 1);
        assertEquals("红叶服饰", titles(tab).get(0));

        // A row opens the shop; a merchant that has its own app opens that app instead.
        RecyclerView rows = tab.findViewById(R.id.recyclerView);
        // Tapping row 0 starts the shop screen with that merchant's id, 2001.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("id"));
        Merchant withApp = (Merchant) listOf(tab).getItem(0);
        // Giving the merchant a link to its own app makes openMerchant start an intent for that
        // app instead. Its data string names the app's package, and it doubles as the assertion
        // message.
        withApp.setThird_app("taobao://shop.example/2001");
        AppController.openMerchant(main, withApp);
        next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().contains("com.taobao.taobao"));
    }

    @Test
    public void shopShowsItsTabsAndFollowingIsKeptByTheServer() {
        // buyer1 already follows shop 2001 in the stub data, and a shop screen has five pages.
        login("buyer1");
        MerchantDetailActivity shop = openShop("2001");
        assertEquals(5, ((ViewPager2) shop.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        assertEquals("已关注", text(shop, R.id.btn_follow));

        // Page indices used here: 0 for products on sale, 2 for the profile, 3 for the notices and
        // 4 for the sold-out products. Each page loads its own list after it is shown.
        MerchantProductListFragment home = tab(shop, 0, MerchantProductListFragment.class);
        await("products on sale", () -> listOf(home.getView()).getDataCount() == 2);
        MerchantProfileFragment profile = tab(shop, 2, MerchantProfileFragment.class);
        await("profile", () -> "红叶服饰".equals(((TextView) profile.getView().findViewById(R.id.tvName)).getText().toString()));
        MerchantNoticeFragment notices = tab(shop, 3, MerchantNoticeFragment.class);
        await("notices", () -> listOf(notices.getView()).getDataCount() == 2);
        assertEquals("公告", ((Notice) listOf(notices.getView()).getItem(0)).getType());
        MerchantSoldOutProductListFragment soldOut = tab(shop, 4, MerchantSoldOutProductListFragment.class);
        await("sold out", () -> listOf(soldOut.getView()).getDataCount() == 1);
        assertEquals("HY-8803", ((Product) listOf(soldOut.getView()).getItem(0)).getArticle_number());

        // Each toggle is checked again on a newly opened shop screen, which reads the follow state
        // from the server instead of from this button.
        shop.findViewById(R.id.btn_follow).performClick();
        await("unfollowed", () -> text(shop, R.id.btn_follow).equals("关注"));
        assertEquals("关注", text(openShop("2001"), R.id.btn_follow));
        shop.findViewById(R.id.btn_follow).performClick();
        await("followed", () -> text(shop, R.id.btn_follow).equals("已关注"));
        assertEquals("已关注", text(openShop("2001"), R.id.btn_follow));

        // Two taps before an answer both ask to unfollow, and the button stays with the server.
        shop.findViewById(R.id.btn_follow).performClick();
        shop.findViewById(R.id.btn_follow).performClick();
        // The button text need not change between the two answers, so nothing visible marks the
        // end. The looper runs for a second before the button is read.
        long answered = System.currentTimeMillis() + 1000;
        await("both answers", () -> System.currentTimeMillis() > answered);
        assertEquals("关注", text(shop, R.id.btn_follow));
        assertEquals("关注", text(openShop("2001"), R.id.btn_follow));
    }

    @Test
    public void categoryListsItsProductsAndSearchInTheShopNeedsLogin() {
        // Shop 2002 has one category. The wait needs the row bound as well as counted, because
        // findViewHolderForAdapterPosition returns null until the row is laid out.
        MerchantDetailActivity shop = openShop("2002");
        MerchantProductCategoryFragment categories = tab(shop, 1, MerchantProductCategoryFragment.class);
        RecyclerView rows = categories.getView().findViewById(R.id.recyclerView);
        await("categories", () -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        // The category id travels as a string extra. The started product list shows the category's
        // three products inside containerFrameLayout.
        assertEquals("2", intent.getStringExtra("category_id"));
        MerchantProductListActivity products = Robolectric.buildActivity(MerchantProductListActivity.class, intent).setup().get();
        await("category products", () -> listOf(products.findViewById(R.id.containerFrameLayout)).getDataCount() == 3);

        // Without a login, search sends the user to the login screen. After the base class logs
        // in, the same button starts the search screen.
        products.findViewById(R.id.btnSearch).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
        login("buyer1");
        products.findViewById(R.id.btnSearch).performClick();
        Intent searchIntent = shadowOf(products).getNextStartedActivity();
        MerchantProductSearchActivity search = Robolectric.buildActivity(MerchantProductSearchActivity.class, searchIntent).setup().get();
        // The screen first loads the whole shop; a late answer to that would overwrite the search.
        await("first page", () -> text(search, R.id.tv_search_result).startsWith("共查找到"));
        // The keyword matches one product, QS-502. The list is reached from the decor view because
        // listOf looks up recyclerView under the given root.
        type(search, R.id.et_keyword, "羽绒服");
        search.findViewById(R.id.btn_search).performClick();
        await("search result", () -> text(search, R.id.tv_search_result).equals("共查找到1款产品"));
        assertEquals("QS-502", ((Product) listOf(search.getWindow().getDecorView()).getItem(0)).getArticle_number());
    }

    @Test
    public void qrCodeIsShownAndSavedToAFileAndTheGallery() {
        // A shop that has not loaded has no QR code to open yet.
        MerchantDetailActivity missing = Robolectric.buildActivity(MerchantDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantDetailActivity.class).putExtra("id", "9999")).setup().get();
        // Shop 9999 is not on the server, so loading ends in a toast and the merchant stays null.
        await("shop failure", () -> ShadowToast.getTextOfLatestToast() != null);
        ((Toolbar) missing.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.nav_more, 0);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.actionsheet_items);
        // The QR entry is the action sheet's last child. Tapping it starts nothing, since the shop
        // never loaded.
        TextView qrItem = (TextView) items.getChildAt(items.getChildCount() - 1);
        assertEquals("二维码", qrItem.getText().toString());
        qrItem.performClick();
        assertNull(shadowOf(missing).getNextStartedActivity());

        MerchantDetailActivity shop = openShop("2003");
        // Opens the QR screen with the loaded shop's title and subdomain URL. The title shows as
        // the caption and the image gets a drawable.
        AppController.openMerchantQrCode(shop, shop.getMerchant().getTitle(), shop.getMerchant().getSubdomain_url());
        Intent intent = shadowOf(shop).getNextStartedActivity();
        MerchantQrCodeActivity qr = Robolectric.buildActivity(MerchantQrCodeActivity.class, intent).setup().get();
        assertEquals("小象童装", text(qr, R.id.qrcode_desc));
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.qrcode_img)).getDrawable());

        // Share writes the image into the save directory and shows SaveResultDialog. The directory
        // must hold exactly that one file afterwards, so nothing else may be saved there earlier
        // in this test.
        qr.findViewById(R.id.qrcodeShare).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved instanceof SaveResultDialog && saved.isShowing());
        File dir = new File(config.AdConfig.getSaveDirectory());
        assertTrue(dir.listFiles() != null && dir.listFiles().length == 1);

        // The image permission is granted before save, and toasts are reset so only the save toast
        // counts. That toast is read without waiting, so the save shows it during the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowToast.reset();
        qr.findViewById(R.id.qrcodeSave).performClick();
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactFromTheProfileAsksForACaptchaThenForAWait() throws Exception {
        // Shop 2004's profile page. Tapping its phone number before any login goes to the login
        // screen.
        MerchantDetailActivity shop = openShop("2004");
        MerchantProfileFragment profile = tab(shop, 2, MerchantProfileFragment.class);
        View phone = profile.getView().findViewById(R.id.tvPhone);
        phone.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        login("buyer2");
        // As buyer2, six taps in a row get answered by an action sheet three times, then by a
        // captcha twice, then by a countdown. Each turn notes the latest dialog before tapping and
        // waits for a different one that shows and is not the loading dialog, which shows while
        // the request runs.
        for (int ask = 1; ask <= 6; ask++) {
            Dialog before = ShadowDialog.getLatestDialog();
            phone.performClick();
            await("answer " + ask, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                    && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
            Dialog answer = ShadowDialog.getLatestDialog();
            if (ask <= 3) {
                assertTrue("sheet " + ask, answer instanceof ActionSheetDialog);
            } else if (ask <= 5) {
                // The captcha text comes from the stub server's log of a freshly fetched image.
                // Confirming it leads on to the action sheet.
                assertTrue("captcha " + ask, answer instanceof CaptchaDialog);
                ((TextView) answer.findViewById(R.id.et_checkcode)).setText(fetchCaptcha());
                answer.findViewById(R.id.btn_dialog_positive).performClick();
                await("sheet after captcha " + ask, () -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog);
            } else {
                assertTrue("countdown", answer instanceof CountdownDialog);
                // The countdown text has to contain at least one digit.
                assertTrue(((TextView) answer.findViewById(R.id.tv_countdown)).getText().toString().matches(".*\\d+.*"));
            }
            // Each answer is dismissed, so the next tap's dialog is told apart from it.
            answer.dismiss();
        }
    }
}
