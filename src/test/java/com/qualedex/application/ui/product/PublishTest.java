/*
 * Robolectric tests for publishing products: fast publish to chosen shops, refusal without
 * balance, choosing followed products on the publish-more screen, and saving pictures for Moments.
 * Each test starts the app as the detail tests do and waits for the cached filter menu. The row
 * helper forces a layout pass so that RecyclerView rows exist before they are clicked or read.
 * Publish-more hands its selection to fast publish as comma-separated product ids.
 */
package com.qualedex.application.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.product.publish.FastPublishActivity;
import com.qualedex.application.ui.setting.PublishMoreActivity;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.k3.xinyu.R;
import dialog.NoticeDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends StubServerTestBase {

    @Before
    public void startApp() {
        PrefsUtils.putBoolean("privacy_agreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await("filter menu", () -> K3Application.getInstance().getCacheManager().getFilterMenu() != null);
    }

    /**
     * The ids go in the "productId" extra, comma-separated for several products. The balance text
     * is awaited because it fills in only after the screen's data has loaded.
     */
    private static FastPublishActivity openFastPublish(String productIds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastPublishActivity.class).putExtra("productId", productIds);
        FastPublishActivity publish = Robolectric.buildActivity(FastPublishActivity.class, intent).setup().get();
        TextView balance = publish.findViewById(R.id.tv_balance);
        await("balance", () -> balance.getText().length() > 0);
        return publish;
    }

    /** The row's view, after a layout pass places the rows the list has got. */
    private static View row(RecyclerView list, int position) {
        // With a fixed measure and layout of 480 by 1600 the RecyclerView binds the rows that fit.
        // Without this pass no holders exist and findViewHolderForAdapterPosition returns null.
        // Rows below that height stay unbound, so the positions used must fit on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // A position that is not bound gives a null holder, and this line then throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String shopState(RecyclerView shops, int position) {
        // The layout runs again on every call, so the label reflects the row's latest binding.
        return ((TextView) row(shops, position).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void fastPublishGoesToAuthorisedShopsOnly() {
        login("buyer1");
        FastPublishActivity publish = openFastPublish("101");
        RecyclerView shops = publish.findViewById(R.id.rv_shops);
        // buyer1 has three shops in the stub data.
        await("shops", () -> shops.getAdapter().getItemCount() == 3);
        // Publishing with no shop chosen is refused before anything is sent.
        assertEquals("请选择要发布的店铺", clickForToast(publish.findViewById(R.id.btn_publish)));

        // The second Taobao shop's authorisation has expired: it cannot be chosen.
        assertEquals("店铺授权已过期，请重新授权", clickForToast(row(shops, 1)));
        assertEquals("授权过期", shopState(shops, 1));
        // The first shop is authorised, so a tap selects it and its label changes.
        row(shops, 0).performClick();
        assertEquals("已选", shopState(shops, 0));

        publish.findViewById(R.id.btn_publish).performClick();
        await("publish result", () -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
        String result = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
        // The result dialog lists each shop with the product's article number and its outcome. The
        // message is passed to assertTrue so a failure shows the actual text.
        assertTrue(result, result.contains("小林的淘宝店：HY-8801 发布成功"));
    }

    @Test
    public void withoutBalanceNothingIsPublished() {
        // buyer2 has too little balance, so the balance line shows the warning instead of an
        // amount.
        login("buyer2");
        FastPublishActivity publish = openFastPublish("101");
        assertTrue(((TextView) publish.findViewById(R.id.tv_balance)).getText().toString().contains("账户余额不足"));
        // No entry with the "fast publish by user " prefix was logged, so nothing reached the
        // server.
        assertEquals(null, lastLogged("fast publish by user "));
        TextView certified = Robolectric.buildActivity(PublishMoreActivity.class).setup().get().findViewById(R.id.tv_certified);
        // For buyer2, the publish-more screen asks for the identity check first.
        await("the identity check", () -> certified.getText().toString().equals("请先完成实名认证后再发布"));
    }

    @Test
    public void publishMoreSendsTheChosenFollowedProducts() {
        login("buyer1");
        PublishMoreActivity more = Robolectric.buildActivity(PublishMoreActivity.class).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerView);
        TextView certified = more.findViewById(R.id.tv_certified);
        // The hint string appears only once the identity check has passed, so both conditions must
        // hold before choosing products.
        await("followed products and the identity check", () -> list.getAdapter().getItemCount() >= 2
                && certified.getText().toString().equals(more.getString(R.string.publish_more_hint)));
        assertEquals("请选择要发布的商品", clickForToast(more.findViewById(R.id.btn_publish)));
        row(list, 0).performClick();
        row(list, 1).performClick();
        more.findViewById(R.id.btn_publish).performClick();
        // Both choices reach fast publish as one comma-separated "productId" string, so splitting
        // it gives two ids.
        String ids = shadowOf(more).getNextStartedActivity().getStringExtra("productId");
        assertEquals(2, ids.split(",").length);
    }

    @Test
    public void momentsSavesThePicturesAndRecordsTheDownload() {
        login("buyer1");
        String picture = server.getBaseUrl() + "/img/p1.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductPublishWechatMomentsActivity.class)
                .putExtra("id", "101").putExtra("content", "红叶&HY-8801")
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(picture)));
        ProductPublishWechatMomentsActivity moments = Robolectric.buildActivity(ProductPublishWechatMomentsActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO);
        RecyclerView images = moments.findViewById(R.id.rv_images);
        // The only picture starts out selected, so this first tap deselects it and publishing is
        // refused. The second tap selects it again.
        row(images, 0).performClick();
        assertEquals("请至少选择一张图片", clickForToast(moments.findViewById(R.id.btn_publish)));

        row(images, 0).performClick();
        String saved = clickForToast(moments.findViewById(R.id.btn_publish));
        // startsWith is used because the toast goes on after the count.
        assertTrue(saved, saved.startsWith("已保存1张图片"));
    }
}
