/*
 * Checks the main screen's personal-centre tab for a buyer and for two merchants against the stub
 * server. Each test first logs in through the base class helper, then opens MainActivity at index
 * 4 and waits for a value that only the user's info answer sets. child returns the content
 * fragment that the personal-centre tab holds in ll_content, which the buyer test uses to feed a
 * picture to the avatar upload. The merchant tests follow the tab's buttons to the screens they
 * start, and build some of those screens from the captured intents.
 */
package com.qualedex.application.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.manage.ActiveSellerActivity;
import com.qualedex.application.ui.manage.ProductManageActivity;
import com.qualedex.application.ui.setting.SettingActivity;
import com.qualedex.application.ui.user.MerchantUpdateIdentityAuthAllActivity;
import com.qualedex.application.view.TabOptionToolbar;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import cn.k3.xinyu.R;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest extends StubServerTestBase {

    /**
     * Index 4 selects the personal-centre tab; by then the session is already logged in.
     */
    private MainActivity openMeTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 4)).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void buyerCentreShowsCountersHidesTheEmptyBannerAndChangesTheAvatar() throws Exception {
        login("buyer1");
        MainActivity main = openMeTab();
        // Only the followed-products counter is awaited. The other counters are read at once, so
        // they are expected from the same answer.
        await("seller info", () -> text(main, R.id.tv_follow_product).equals("3"));
        assertEquals("1", text(main, R.id.tv_follow_merchant));
        assertEquals("3", text(main, R.id.tv_band_num));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerViewPublish)).getAdapter().getItemCount());
        // buyer1 has no banner ads in the stub data, so the banner container is gone.
        assertEquals(View.GONE, main.findViewById(R.id.adContainerLayout).getVisibility());

        // Writes a three-byte file to the cache and passes its URI straight to onPictureSelected,
        // without any picker. After the upload, the session's avatar must point under the stub
        // server's /upload/img/ path.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        PersonalCenterMJFragment centre = (PersonalCenterMJFragment) child(main);
        ShadowToast.reset();
        centre.onPictureSelected(Uri.fromFile(picture), 123);
        await("avatar saved", () -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = K3Application.getInstance().getUserManager().getUser().getAvatar();
        assertTrue(avatar, avatar.startsWith(server.getBaseUrl() + "/upload/img/"));
    }

    @Test
    public void merchantCentreKeepsExpiredCertificatesAndFeesInForce() {
        // shop1 has an expired identity document and a service fee close to expiring in the stub
        // data.
        login("shop1");
        MainActivity main = openMeTab();
        await("supplier info", () -> main.findViewById(R.id.noIdentityLayout).getVisibility() == View.VISIBLE);
        assertEquals("身份证已过期", text(main, R.id.tvIdentityTitle));
        assertEquals("即将到期", text(main, R.id.tvServiceFeeStatus));
        // The shop's tags show, and a later answer without tags clears them.
        TagCloudView tags = main.findViewById(R.id.ll_profile).findViewById(R.id.tg_list);
        // Two tags show after the info answer. The list setter is then called directly with an
        // empty list.
        assertEquals(2, tags.getChildCount());
        tags.setMerchantCenterTagList(new ArrayList<>(), true);
        assertEquals(0, tags.getChildCount());

        // The way to the settings shows its image in the top bar.
        ImageView settings = main.findViewById(R.id.btnSetting);
        assertNotNull(settings.getDrawable());
        settings.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With expired documents, product management only shows a notice dialog and starts no
        // screen.
        main.findViewById(R.id.btn_product).performClick();
        assertEquals("证件已过期，重新上传后才能管理商品",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The upload button leads to the screen that updates all identity documents.
        main.findViewById(R.id.btnUploadProfile).performClick();
        assertEquals(MerchantUpdateIdentityAuthAllActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btn_active_manage).performClick();
        Intent toActive = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveSellerActivity.class.getName(), toActive.getComponent().getClassName());
        // The active-seller list shows two rows. onItemClick is called directly for row 0, and the
        // started intent's url must be that shop's address with a token parameter.
        ActiveSellerActivity active = Robolectric.buildActivity(ActiveSellerActivity.class, toActive).setup().get();
        RecyclerView sellers = active.findViewById(R.id.recyclerView);
        await("active sellers", () -> sellers.getAdapter().getItemCount() == 2);
        active.onItemClick(null, 0);
        String shop = shadowOf(active).getNextStartedActivity().getStringExtra("url");
        assertTrue(shop, shop.startsWith("https://xiaolin.taobao.com?token="));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void merchantInGoodStandingManagesOwnProducts() {
        // shop3 is in good standing with two published products. The manage button passes state 0,
        // and the test reuses that intent with state 1 to open the on-sale list.
        login("shop3");
        MainActivity main = openMeTab();
        await("supplier info", () -> text(main, R.id.tv_publish_product_num).equals("2"));
        main.findViewById(R.id.btnRestManage).performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(0, manage.getIntExtra("state", -1));

        ProductManageActivity onSale = Robolectric.buildActivity(ProductManageActivity.class,
                manage.putExtra("state", 1)).setup().get();
        RecyclerView list = onSale.findViewById(R.id.recyclerView);
        await("own products", () -> list.getAdapter().getItemCount() == 2);
        // Every listed product must carry uid 2003, so only the logged-in merchant's own products
        // are shown. The unchecked cast is why the method suppresses the warning.
        for (Product product : ((RecyclerViewAdapter<Product>) list.getAdapter()).getList()) {
            assertEquals("2003", product.getUid());
        }
        // Each row shows its product, under the category tabs 全部 + the categories.
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("&XX-301"));
        // The tab strip is reached through ll_content's first column and the TabOptionToolbar at
        // its top. Five children means 全部 plus four categories.
        ViewGroup column = (ViewGroup) ((ViewGroup) onSale.findViewById(R.id.ll_content)).getChildAt(0);
        ViewGroup tabs = (ViewGroup) ((TabOptionToolbar) column.getChildAt(0)).getChildAt(0);
        // The tabs fill in once the categories answer, which may come after the rows.
        await("category tabs", () -> tabs.getChildCount() == 5);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("女装", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The first page is asked for twice (on first show and for the signed-in user); both answer before a tap.
        long settled = System.currentTimeMillis() + 1000;
        await("first pages", () -> System.currentTimeMillis() > settled);
        tabs.getChildAt(1).performClick();
        // The 女装 category has no products of this shop. Tab 0 brings back both.
        await("no 女装 products", () -> list.getAdapter().getItemCount() == 0);
        tabs.getChildAt(0).performClick();
        await("all products again", () -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Searches the main screen's fragments for the personal-centre tab and returns the fragment
     * its child manager holds in ll_content. If no such tab is attached, the test fails with an
     * AssertionError.
     */
    private static Fragment child(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PersonalCenterFragment) {
                return tab.getChildFragmentManager().findFragmentById(R.id.ll_content);
            }
        }
        throw new AssertionError("no personal centre");
    }
}
