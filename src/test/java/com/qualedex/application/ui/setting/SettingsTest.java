/*
 * Robolectric tests of the settings screen and the screens it opens, account closing, and the rate
 * prompt. The next helper checks which activity a screen started and builds it from that intent.
 * The rate prompt is driven by the "score_date" and "score_enable" preferences: the tests set the
 * stored date back by some days and check whether AppUtils or the main screen shows a RateDialog.
 */
package com.qualedex.application.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.igexin.sdk.PushManager;
import com.qualedex.application.K3Application;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.k3.xinyu.R;
import dialog.RateDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StubServerTestBase {

    /**
     * Clicks the positive button of the newest dialog, so no other dialog may appear between the
     * action and this call.
     */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    /**
     * The intent is replayed so the started screen keeps its extras. If nothing was started,
     * getComponent is called on null and throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void settingsTurnOffPushClearCacheSendFeedbackShowDeviceInfoAndCheckForUpdate() {
        login("buyer1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat push = settings.findViewById(R.id.noticeSwitch);
        assertTrue(push.isChecked());
        // The switch is set pressed before the click, as a real touch would be.
        push.setPressed(true);
        push.performClick();
        // The settings dialog puts its confirming button on the left.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings));

        // Clearing the cache answers at once with a toast.
        assertEquals("缓存已清除", clickForToast(settings.findViewById(R.id.btn_clean_cache)));

        settings.findViewById(R.id.btn_feedback).performClick();
        FeedbackActivity feedback = next(settings, FeedbackActivity.class);
        assertEquals("请填写反馈内容", clickForToast(feedback.findViewById(R.id.btnSubmit)));
        type(feedback, R.id.et_content, "希望增加按颜色筛选");
        assertEquals("感谢您的反馈", clickForToast(feedback.findViewById(R.id.btnSubmit)));
        // lastLogged returns the logged text after the given prefix, here the typed feedback.
        assertEquals("希望增加按颜色筛选", lastLogged("feedback: "));

        settings.findViewById(R.id.btn_platform_sdk).performClick();
        next(settings, PlatformSDKActivity.class);
        settings.findViewById(R.id.btn_phoneInfo).performClick();
        PhoneInfoActivity info = next(settings, PhoneInfoActivity.class);
        assertTrue(((TextView) info.findViewById(R.id.tv_model)).getText().toString().startsWith("设备型号："));

        // The last button closes the app (the user stays logged in), and says so.
        assertEquals("退出应用", ((TextView) settings.findViewById(R.id.btn_exit)).getText().toString());

        settings.findViewById(R.id.btn_update).performClick();
        // The update offer is a fragment tagged "update_dialog", and it appears only after an
        // asynchronous check.
        await("update offer", () -> settings.getSupportFragmentManager().findFragmentByTag("update_dialog") != null);
    }

    @Test
    public void closingTheAccountNeedsItsOwnMobileAndLogsOut() {
        login("buyer1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_account_close).performClick();
        AccountCloseApplyActivity close = next(settings, AccountCloseApplyActivity.class);
        type(close, R.id.et_mobile, "13800000009");
        type(close, R.id.et_reason, "不再使用");
        close.findViewById(R.id.btnSubmit).performClick();
        // Toasts are reset so that the await sees only the toast shown after confirming.
        ShadowToast.reset();
        confirm();
        await("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号与账号绑定的手机号不一致", ShadowToast.getTextOfLatestToast());
        // A refused close leaves the user logged in.
        assertTrue(K3Application.getInstance().getUserManager().isLogin());

        type(close, R.id.et_mobile, "13800000001");
        close.findViewById(R.id.btnSubmit).performClick();
        confirm();
        await("logged out", () -> !K3Application.getInstance().getUserManager().isLogin());
    }

    @Test
    public void ratePromptComesAWeekAfterTheFirstStartAndNotAfterRating() {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call only records the current time as "score_date" and shows no prompt.
        AppUtils.showScoreDialog(activity);
        assertTrue(PrefsUtils.getLong("score_date") > 0);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

        // The date is moved back 8 days, past the one-week wait.
        PrefsUtils.putLong("score_date", System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L);
        AppUtils.showScoreDialog(activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.findViewById(R.id.btn_dialog_positive).performClick();
        // After the positive button, "score_enable" is 2, and a further call shows nothing.
        assertEquals(2, PrefsUtils.getInt("score_enable"));

        // The record of shown dialogs is reset so that a null afterwards means no new dialog.
        ShadowDialog.reset();
        AppUtils.showScoreDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Opens the main screen days after the stored prompt date and returns the rate prompt it shows, if any. */
    private static Dialog ratePromptOnMainScreen(int daysSinceLastPrompt) {
        // The days times 86400 is worked out in int and then widened by 1000L. For 30 days that is
        // 2,592,000, then 2,592,000,000 ms as a long. More than about 24,855 days would overflow
        // the int part.
        PrefsUtils.putLong("score_date", System.currentTimeMillis() - daysSinceLastPrompt * 24 * 60 * 60 * 1000L);
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // All shown dialogs are searched, since the main screen may show others after the prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof RateDialog) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void aDeclinedRatePromptAsksOnceMoreAfterTwoWeeksAndADeclineThereEndsIt() {
        // Trace: at 8 days the prompt shows and declining sets 1. At 10 days there is none, inside
        // two weeks. At 15 it shows again and declining sets 2. At 30 it never shows again.
        ratePromptOnMainScreen(8).findViewById(R.id.btn_dialog_negative).performClick();
        assertEquals(1, PrefsUtils.getInt("score_enable"));

        assertNull(ratePromptOnMainScreen(10));
        ratePromptOnMainScreen(15).findViewById(R.id.btn_dialog_negative).performClick();
        assertEquals(2, PrefsUtils.getInt("score_enable"));
        assertNull(ratePromptOnMainScreen(30));
    }
}
