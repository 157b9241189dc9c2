/*
 * Tests the three login paths against the stub server: password login in LoginActivity, SMS login
 * on the me tab of MainActivity, and platform sign-in with a new account. Each test types into the
 * form with type, reads toasts with clickForToast and waits with await for the server's answer.
 * The field session reads the app's UserSession, so a login done by any screen shows up in the
 * checks. A finished login is expected to close its screen and start the next one, read from the
 * shadow's started intents.
 */
package com.qualedex.application.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.ShareUser;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.mine.PersonalCenterFragment;
import com.qualedex.application.ui.user.BindMobile1Activity;
import com.qualedex.application.util.SharePlatforms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.k3.xinyu.R;
import user.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends StubServerTestBase {

    /**
     * The app's shared session, read after each login to see which user the screens stored.
     */
    private final UserSession session = K3Application.getInstance().getUserManager();

    @Test
    public void passwordLoginSavesTheUserAndOpensTheJumpPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("jumpUrl", "http://m.shop.example/h5/order.html");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        type(activity, R.id.etUsername, "buyer1");
        type(activity, R.id.etPassword, "654321");
        // A wrong password yields the server's error toast and leaves nobody logged in.
        assertEquals("用户名或密码错误", clickForToast(activity.findViewById(R.id.btnLogin)));
        assertFalse(session.isLogin());

        type(activity, R.id.etPassword, "123456");
        activity.findViewById(R.id.btnLogin).performClick();
        await("login", activity::isFinishing);
        assertEquals("buyer1", session.getUser().getUsername());
        // A fresh UserSession is expected to read the same user, so the login must be stored and
        // not only held in memory.
        assertEquals("buyer1", new UserSession().getUser().getUsername());
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // The URL is also the failure message, so a mismatch shows the actual value.
        assertTrue(url, url.contains("h5/order.html") && url.contains("token="));
    }

    @Test
    public void smsLoginOnTheMeTabShowsTheMerchantCentre() {
        // Index 4 makes main open on the me tab, checked on the pager below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 4)).setup().get();
        ViewPager2 pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getCurrentItem());
        await("login form", () -> main.findViewById(R.id.tv_login_sms) != null);

        main.findViewById(R.id.tv_login_sms).performClick();
        // Ten digits are rejected before any code is sent; the eleven-digit number below is
        // accepted.
        type(main, R.id.et_mobile, "1390000000");
        assertEquals("请输入正确的手机号码", clickForToast(main.findViewById(R.id.btn_send_code)));

        type(main, R.id.et_mobile, "13900000001");
        assertEquals("验证码已发送，请注意查收", clickForToast(main.findViewById(R.id.btn_send_code)));
        // smsCode returns the code the stub server issued for that number.
        type(main, R.id.et_code, smsCode("13900000001"));
        main.findViewById(R.id.btnLogin).performClick();
        // Logging in as shop1 is expected to switch the me tab to the merchant centre.
        await("merchant centre", () -> "PersonalCenterCJFragment".equals(meTabChild(main)));
        assertEquals("shop1", session.getUser().getUsername());
    }

    private static String meTabChild(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) {
                // The me tab hosts its current page in ll_content; null until that child is added.
                Fragment child = f.getChildFragmentManager().findFragmentById(R.id.ll_content);
                return child == null ? null : child.getClass().getSimpleName();
            }
        }
        return null;
    }

    @Test
    public void platformSignInIsRefusedAndANewAccountGoesOnToBindAMobile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The WeChat button is expected to fail with the platform failure text and leave nobody
        // logged in.
        assertEquals(login.getString(R.string.login_platform_failed), clickForToast(login.findViewById(R.id.btn_weixin)));
        assertFalse(session.isLogin());

        // What a completed QQ sign-in leaves behind.
        ShareUser qqUser = new ShareUser();
        qqUser.setPlatformName(SharePlatforms.QQ);
        qqUser.setUserId("qq-openid-7");
        qqUser.setUserName("小七");
        // The share user holds the QQ platform and user id that the auth screen reads.
        session.setShareUser(qqUser);
        LoginPlatformAuthActivity auth = Robolectric.buildActivity(LoginPlatformAuthActivity.class).setup().get();
        Dialog role = ShadowDialog.getLatestDialog();
        // The positive button of the role question leads to the platform tabs.
        role.findViewById(R.id.btn_dialog_positive).performClick();
        await("platform tabs", () -> auth.findViewById(R.id.tv_user_name) != null);

        auth.findViewById(R.id.btnLogin).performClick();
        await("new account", auth::isFinishing);
        // The new account's username is "qq_" followed by the QQ user id.
        assertEquals("qq_qq-openid-7", session.getUser().getUsername());
        assertFalse(session.getUser().isMobileVerified());
        // Without a verified mobile the new account is sent on to bind one.
        assertEquals(BindMobile1Activity.class.getName(),
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }
}
