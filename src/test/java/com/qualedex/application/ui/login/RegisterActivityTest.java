/*
 * Drives the sign-up screen in Robolectric against the stub server started by the base class, once
 * for each account kind. The seller path starts from the login screen's register dialog and builds
 * the sign-up screen from the intent that dialog started. The supplier path builds that intent
 * itself with user_type 1. Both share fillCommonFields, which asks the server for an SMS code and
 * then reads that code back from the server log. Login state and the new user's fields are read
 * from the application's user session.
 */
package com.qualedex.application.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.user.MerchantIdentityAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.k3.xinyu.R;
import user.UserSession;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends StubServerTestBase {

    /**
     * The application-wide user session, fetched once per test instance. The tests read login
     * state, user type and mobile from it after each submit.
     */
    private final UserSession session = K3Application.getInstance().getUserManager();

    @Test
    public void sellerChosenInTheRegisterDialogSignsUpOnceTheAgreementIsTicked() {
        // Choosing seller in the login screen's register dialog starts RegisterActivity. The
        // intent captured from the login activity's shadow carries the role, and it is reused to
        // build the sign-up screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_seller).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        // The sign-up screen opens its own role dialog on setup. Its title being the seller title
        // shows that the role came through the intent.
        TextView roleTitle = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals(register.getString(R.string.dlg_role_seller_title), roleTitle.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // Once confirmed, a seller gets no shop-name row.
        assertEquals(View.GONE, register.findViewById(R.id.layoutShopName).getVisibility());

        fillCommonFields(register, "13700000011");
        // A submit with the agreement unticked is refused with a toast before any request, so the
        // session stays logged out.
        assertEquals("请阅读并勾选协议", clickForToast(register.findViewById(R.id.btnSubmit)));
        assertFalse(session.isLogin());

        ((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
        register.findViewById(R.id.btnSubmit).performClick();
        // The signup answers on another thread, so the looper is idled until the session logs in.
        // Type 0 is what a seller signup yields here.
        await("seller signup", session::isLogin);
        assertEquals(0, session.getUser().getType());
        assertEquals("13700000011", session.getUser().getMobile());
    }

    @Test
    public void supplierNeedsAFreeShopNameAndGoesOnToIdentityVerification() {
        // Builds the intent directly with user_type 1, skipping the login screen's dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("user_type", 1);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();

        fillCommonFields(register, "13700000012");
        ((CheckBox) register.findViewById(R.id.cbAgreement)).setChecked(true);
        type(register, R.id.etAddress, "北区北一楼6号");
        type(register, R.id.etShopName, "红叶服饰");
        // The first shop name is one the stub server already holds, so submit stops at this toast.
        assertEquals("店铺名称已被使用", clickForToast(register.findViewById(R.id.btnSubmit)));

        type(register, R.id.etShopName, "新风服饰");
        // With a free name, the first submit only runs the sign check, after which the brand field
        // holds 新风. A second submit then does the signup.
        assertEquals("店招检测通过", clickForToast(register.findViewById(R.id.btnSubmit)));
        assertEquals("新风", ((TextView) register.findViewById(R.id.etBrand)).getText().toString());
        register.findViewById(R.id.btnSubmit).performClick();
        // A supplier signup finishes the screen instead of being checked through the session. The
        // next screen is matched by its simple class name.
        await("supplier signup", register::isFinishing);
        assertEquals(1, session.getUser().getType());
        assertTrue(shadowOf(register).getNextStartedActivity().getComponent().getClassName()
                .endsWith(MerchantIdentityAuthActivity.class.getSimpleName()));
    }

    /**
     * The code must be requested before typing it, because smsCode reads the last SMS the server
     * logged for this mobile and fails the test if there is none. Both password fields get the
     * same value so the confirmation matches.
     */
    private void fillCommonFields(RegisterActivity register, String mobile) {
        type(register, R.id.etPhone, mobile);
        assertEquals("验证码已发送，请注意查收", clickForToast(register.findViewById(R.id.btnSmsCode)));
        type(register, R.id.etSmsCode, smsCode(mobile));
        type(register, R.id.etPassword, "123456");
        type(register, R.id.ettpassword, "123456");
        type(register, R.id.etQq, "12345678");
    }
}
