/*
 * Runs profile and identity screens against the stub server, each test logging in as a seeded
 * account (shop1, shop2, buyer1, buyer2) and driving activities that Robolectric builds. Results
 * are read from three places: toasts, the state of form fields, and the user kept by UserManager
 * or lines in the server's log. The `pick` helper stands in for the photo picker. It grants media
 * permissions, writes a small file for each tile, clicks the tile and answers the
 * started-for-result intent with that file's URI. On OCR screens it also waits until the server
 * log gains a new OCR line.
 */
package com.qualedex.application.ui.user;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.login.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import cn.k3.xinyu.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndIdentityTest extends StubServerTestBase {

    @Test
    public void merchantProfileShowsAndSavesWithTheLockAndNameCheck() {
        login("shop1");
        ActivityController<MyProfileActivity> profile = Robolectric.buildActivity(MyProfileActivity.class).setup();
        // The mobile is read only after UserManager's supplierInfo has arrived, because
        // tvSupplierMobile is checked right after.
        await("supplier info", () -> K3Application.getInstance().getUserManager().supplierInfo != null);
        assertEquals("13900000001", text(profile.get(), R.id.tvSupplierMobile));
        // Pausing and resuming checks that coming back to the front leaves the supplier mobile on
        // screen.
        profile.pause().resume();
        assertEquals("13900000001", text(profile.get(), R.id.tvSupplierMobile));

        // The store screen takes the shop id through the "id" extra; 2001 is the same id the
        // supplier certification later logs for shop1.
        MyProfileStoreActivity store = Robolectric.buildActivity(MyProfileStoreActivity.class,
                new Intent().putExtra("id", "2001")).setup().get();
        await("shop profile", () -> text(store, R.id.tvName).equals("红叶服饰"));

        MyProfileModifyActivity modify = Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get();
        // Once tvTips shows the lock text, the blocked-field rules have loaded: for this merchant
        // etQq is shown, etEmail is hidden and etAddress cannot be edited.
        await("blocks", () -> text(modify, R.id.tvTips).startsWith("地址已锁定"));
        assertTrue(modify.findViewById(R.id.etQq).isShown());
        assertFalse(modify.findViewById(R.id.etEmail).isShown());
        assertFalse(modify.findViewById(R.id.etAddress).isEnabled());
        // A name saved before its check has run is checked first, so the short name follows it.
        type(modify, R.id.etName, "新风服饰");
        assertEquals("店招检测通过", clickForToast(modify.findViewById(R.id.btnSubmit)));
        // etBrand was never typed; it is filled from the check that ran on submit.
        assertEquals("新风", text(modify, R.id.etBrand));
        type(modify, R.id.etName, "青松男装");
        // Clearing earlier toasts means the await below can only match a toast raised by this
        // name's check.
        ShadowToast.reset();
        // Advancing the looper clock 1100 ms lets the delayed name check fire without any submit.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        await("name check", () -> "店铺名称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected name leaves etBrand empty, so submit now stops at the empty short-name
        // message.
        assertEquals("店招简称名不能为空", clickForToast(modify.findViewById(R.id.btnSubmit)));

        type(modify, R.id.etName, "红叶女装");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        // An accepted name fills etBrand from the delayed check, again without a submit.
        await("brand from the name check", () -> text(modify, R.id.etBrand).equals("红叶"));
        assertEquals("修改成功", clickForToast(modify.findViewById(R.id.btnSubmit)));
        // A successful save is written to the stored user's title.
        assertEquals("红叶女装", K3Application.getInstance().getUserManager().getUser().getTitle());
        // Reopened, the form shows the saved name before the server's answer comes.
        MyProfileModifyActivity again = Robolectric.buildActivity(MyProfileModifyActivity.class).create().get();
        assertEquals("红叶女装", text(again, R.id.etName));
    }

    @Test
    public void buyerWithoutQqFillsTheQqAndEmailRowsAndSaves() {
        login("buyer2");
        MyProfileModifyActivity modify = Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get();
        assertTrue(modify.findViewById(R.id.etQq).isShown());
        assertTrue(modify.findViewById(R.id.etEmail).isShown());
        // buyer2 has no value stored for etQq, so an empty etQq is the first thing submit rejects.
        assertEquals("QQ号必须填写！", clickForToast(modify.findViewById(R.id.btnSubmit)));
        type(modify, R.id.etQq, "123456");
        type(modify, R.id.etEmail, "ming@mail.test");
        assertEquals("修改成功", clickForToast(modify.findViewById(R.id.btnSubmit)));
        // The saved etQq value is written to the stored user.
        assertEquals("123456", K3Application.getInstance().getUserManager().getUser().getQq());
    }

    @Test
    public void sellerSendsThreeIdPhotos() throws Exception {
        login("buyer1");
        // A buyer's profile form has no locked fields: saving it is all that answers.
        MyProfileModifyActivity modify = Robolectric.buildActivity(MyProfileModifyActivity.class).setup().get();
        assertEquals("修改成功", clickForToast(modify.findViewById(R.id.btnSubmit)));
        IdentityAuthActivity auth = Robolectric.buildActivity(IdentityAuthActivity.class).setup().get();
        // With ocr false, pick does not wait for any recognition line between tiles.
        pick(auth, false, R.id.layout_card_1, R.id.layout_card_2, R.id.layout_card_3);
        auth.findViewById(R.id.btnSubmit).performClick();
        await("certification", () -> lastLogged("seller certification submitted by user ") != null);
        // 1001 is the id the server logs for buyer1's submission.
        assertEquals("1001", lastLogged("seller certification submitted by user "));
    }

    @Test
    public void merchantTypesWhatOcrCannotReadAndSendsTheCertification() throws Exception {
        login("shop1");
        MerchantIdentityAuthActivity auth = Robolectric.buildActivity(MerchantIdentityAuthActivity.class).setup().get();
        // The licence tile is the last one picked, and recognition finds nothing on its three-byte
        // file, so the toast asks for manual entry and every field below is typed.
        pick(auth, true, R.id.layout_card_1, R.id.layout_card_2, R.id.layout_card_3, R.id.layout_license);
        assertEquals("未识别到执照信息，请手动填写", ShadowToast.getTextOfLatestToast());
        type(auth, R.id.etUsername, "林红");
        type(auth, R.id.et_cardNo, "11010519491231002X");
        type(auth, R.id.et_idValidDate, "2040-01-01");
        type(auth, R.id.et_merchantName, "红叶服饰商行");
        type(auth, R.id.et_merchantAddress, "东区东一楼301");
        type(auth, R.id.et_merchantLegal, "林红");
        type(auth, R.id.et_taxNo, "91440101MA5CXXXX1X");
        type(auth, R.id.et_validDate, "长期");
        auth.findViewById(R.id.btnSubmit).performClick();
        await("certification", () -> lastLogged("supplier certification submitted by user ") != null);
        assertEquals("2001", lastLogged("supplier certification submitted by user "));
    }

    @Test
    public void merchantRenewsTheExpiredLicence() throws Exception {
        login("shop2");
        MerchantUpdateLicenseIdentityAuthActivity renew =
                Robolectric.buildActivity(MerchantUpdateLicenseIdentityAuthActivity.class).setup().get();
        pick(renew, true, R.id.layout_license);
        // With only the licence picture and no typed fields, submit stops at the licence-info
        // message.
        assertEquals("请填写营业执照信息", clickForToast(renew.findViewById(R.id.btnSubmit)));
        type(renew, R.id.et_merchantLegal, "青松");
        type(renew, R.id.et_merchantName, "青松男装商行");
        type(renew, R.id.et_taxNo, "91440101MA5CYYYY2Y");
        type(renew, R.id.et_validDate, "2035-06-30");
        renew.findViewById(R.id.btnSubmit).performClick();
        // Renewal is confirmed by the log line carrying shop2's supplier id 2002.
        await("renewal", () -> "2002".equals(lastLogged("certification renewed for supplier ")));
    }

    /** Taps each photo tile and answers the picker with a fresh picture; with ocr, waits for its recognition. */
    private void pick(Activity activity, boolean ocr, int... tiles) throws Exception {
        // Granting both media permissions up front keeps the tile click from stopping at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        for (int tile : tiles) {
            // There is one file per tile, named from the tile id; its three arbitrary bytes only
            // have to exist for the picker's answer.
            File picture = new File(activity.getCacheDir(), "p" + tile + ".png");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            // Counting before the click lets the await below see a new OCR line as a rise above
            // this number.
            long recognised = ocrCount();
            activity.findViewById(tile).performClick();
            // This takes the intent the tile started for a result, then answers it with RESULT_OK
            // and the file URI as data, as a picker would.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // No recognition wait is made for layout_card_3; only the other tiles are expected to
            // add an OCR log line.
            if (ocr && tile != R.id.layout_card_3) {
                await("recognition", () -> ocrCount() > recognised);
            }
            // A fixed 300 ms of wall-clock time, waited out through await, lets each picture be
            // handled before the next tile is clicked.
            long until = System.currentTimeMillis() + 300;
            await("picture kept", () -> System.currentTimeMillis() > until);
        }
    }

    private long ocrCount() {
        // Counts every server log line containing "OCR ", so each recognition call adds one.
        return server.getLog().stream().filter(line -> line.contains("OCR ")).count();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
