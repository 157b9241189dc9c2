/*
 * Robolectric tests of password recovery and change, and of mobile binding, run against the stub
 * server. The tests follow each chain of screens by replaying the intent a screen started into the
 * next one, with the start helper. They read SMS codes and captchas from the base class, and check
 * the login state through one shared UserSession. The flows covered are: forgotten password by
 * SMS, change by old password with logout, change by SMS that logs in again, and leaving or
 * finishing mobile binding.
 */
package com.qualedex.application.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.login.LoginActivity;
import com.qualedex.application.ui.login.StubServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.AppController;
import cn.k3.xinyu.R;
import user.UserSession;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends StubServerTestBase {

    /**
     * Read when JUnit constructs the test instance, before any login. The assertions rely on the
     * app returning this same object after logins and logouts.
     */
    private final UserSession session = K3Application.getInstance().getUserManager();

    @Test
    public void forgottenPasswordIsResetBySmsAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forget).performClick();
        PasswordForgetAccountActivity account = start(PasswordForgetAccountActivity.class, shadowOf(login).getNextStartedActivity());
        type(account, R.id.etUsername, "buyer1");
        // The captcha comes from the stub server through the base class.
        type(account, R.id.et_checkcode, fetchCaptcha());
        account.findViewById(R.id.btnSubmit).performClick();
        // The account screen finishes once the user is found, and then starts verification with
        // the bound mobile.
        await("user found", account::isFinishing);
        Intent toVerify = shadowOf(account).getNextStartedActivity();
        assertEquals("13800000001", toVerify.getStringExtra("mobile"));

        PasswordForgetVerifyActivity verify = start(PasswordForgetVerifyActivity.class, toVerify);
        assertEquals("验证码已发送，请注意查收", clickForToast(verify.findViewById(R.id.btnSmsCode)));
        String code = smsCode("13800000001");
        // Picks a code that must be wrong: 000001 if the real code is 000000, or 000000 otherwise.
        type(verify, R.id.etSmsCode, code.equals("000000") ? "000001" : "000000");
        // A wrong code is rejected, and the correct one is typed next.
        assertEquals("短信验证码错误", clickForToast(verify.findViewById(R.id.btnSubmit)));
        type(verify, R.id.etSmsCode, code);
        verify.findViewById(R.id.btnSubmit).performClick();
        await("code accepted", verify::isFinishing);

        PasswordForgetModifyActivity modify = start(PasswordForgetModifyActivity.class, shadowOf(verify).getNextStartedActivity());
        type(modify, R.id.etPassword, "654321");
        type(modify, R.id.et_again_password, "654321");
        modify.findViewById(R.id.btnSubmit).performClick();
        // Resetting the password logs the user in by itself.
        await("logged in with the new password", session::isLogin);
        assertEquals("buyer1", session.getUser().getUsername());
    }

    @Test
    public void changedPasswordLogsOutAndAsksToLogInAgain() {
        login("shop2");
        // A bare activity stands in as the screen that opens the password change.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        AppController.openPasswordModify(settings);
        PasswordModifyVerifyActivity verify = start(PasswordModifyVerifyActivity.class, shadowOf(settings).getNextStartedActivity());
        // The verify screen shows shop2's bound mobile already filled in.
        assertEquals("13900000002", ((TextView) verify.findViewById(R.id.et_mobile)).getText().toString());
        // This button leads to changing the password by the old one, not by SMS.
        verify.findViewById(R.id.btn_pwd_modify1).performClick();

        PasswordModifyActivity modify = start(PasswordModifyActivity.class, shadowOf(verify).getNextStartedActivity());
        type(modify, R.id.et_old_password, "111111");
        type(modify, R.id.etPassword, "654321");
        type(modify, R.id.et_again_password, "654321");
        // A wrong old password is rejected and the user stays logged in.
        assertEquals("原密码错误", clickForToast(modify.findViewById(R.id.btnSubmit)));
        assertTrue(session.isLogin());

        type(modify, R.id.et_old_password, "123456");
        assertEquals("修改成功，请重新登录", clickForToast(modify.findViewById(R.id.btnSubmit)));
        assertFalse(session.isLogin());
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the change, the user is logged out and sent to the main screen with the "login"
        // flag set.
        assertTrue(next.getBooleanExtra("login", false));
    }

    @Test
    public void passwordChangedBySmsAfterAnEarlierLoginKeepsTheNewPasswordScreen() {
        login("shop2");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        AppController.openPasswordModify(settings);
        PasswordModifyVerifyActivity verify = start(PasswordModifyVerifyActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("验证码已发送，请注意查收", clickForToast(verify.findViewById(R.id.btnSmsCode)));
        type(verify, R.id.etSmsCode, smsCode("13900000002"));
        verify.findViewById(R.id.btnSubmit).performClick();
        await("code accepted", verify::isFinishing);

        // Verifying by SMS leads to the forgotten-password modify screen, even though the user is
        // already logged in.
        PasswordForgetModifyActivity modify = start(PasswordForgetModifyActivity.class, shadowOf(verify).getNextStartedActivity());
        assertFalse(modify.isFinishing());
        type(modify, R.id.etPassword, "654321");
        type(modify, R.id.et_again_password, "654321");
        modify.findViewById(R.id.btnSubmit).performClick();
        // The screen logs in with the new password and closes once that login succeeds.
        await("logged in with the new password", modify::isFinishing);
        // The user who logs in again is still shop2.
        assertEquals("shop2", session.getUser().getUsername());
    }

    @Test
    public void unboundMobileIsBoundAfterACaptchaAndLeavingUnboundLogsOut() throws Exception {
        login("buyer2");
        // Started with a null intent, as this helper allows.
        BindMobile1Activity leave = start(BindMobile1Activity.class, null);
        // Going back from the unbound screen asks for confirmation. Confirming logs the user out
        // and finishes the screen.
        leave.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        assertFalse(session.isLogin());
        assertTrue(leave.isFinishing());

        login("buyer2");
        BindMobile1Activity bind = start(BindMobile1Activity.class, null);
        type(bind, R.id.et_mobile, "13700000022");
        assertEquals("验证码已发送，请注意查收", clickForToast(bind.findViewById(R.id.btnSmsCode)));
        // The first SMS request went through, and a second tap asks for a captcha in a dialog.
        bind.findViewById(R.id.btnSmsCode).performClick();
        await("captcha dialog", () -> ShadowDialog.getLatestDialog() instanceof dialog.CaptchaDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.et_checkcode)).setText(fetchCaptcha());
        assertEquals("验证码已发送，请注意查收", clickForToast(captcha.findViewById(R.id.btn_dialog_positive)));

        type(bind, R.id.etSmsCode, smsCode("13700000022"));
        assertEquals("修改成功", clickForToast(bind.findViewById(R.id.btnSubmit)));
        // A successful bind marks the mobile as verified and stores the new number.
        assertTrue(session.getUser().isMobileVerified());
        assertEquals("13700000022", session.getUser().getMobile());
    }

    /**
     * The intent may be null, as the binding test passes.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
