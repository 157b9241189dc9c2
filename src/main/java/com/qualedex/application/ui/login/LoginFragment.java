/*
 * Two form modes share one login button: smsMode decides whether it sends account and password or
 * mobile and SMS code. Those two paths and the platform bind check all report through
 * LoginCallback, which shows a loading message, saves the returned user and calls
 * AppController.notifyLoggedIn. Sending an SMS code disables its button, and on success
 * CountdownHandler ticks once a second on the main thread until the button can be used again;
 * onDestroyView drops pending ticks. Platform logins first ask ShareSDK for the user, then ask the
 * server whether that platform account is bound.
 */
package com.qualedex.application.ui.login;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import api.request.BindCheckRequest;
import api.request.GetVerificationCodeRequest;
import api.request.LoginRequest;
import api.request.SmsLoginRequest;

import app.navigation.AppController;
import app.navigation.UiHelper;

import cn.k3.xinyu.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.FragmentLoginBinding;
import com.qualedex.application.model.ShareUser;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingFragment;
import com.qualedex.application.ui.user.PasswordForgetAccountActivity;
import com.qualedex.application.util.PhoneValidator;
import com.qualedex.application.util.SharePlatforms;

import dialog.CaptchaDialog;

import java.util.HashMap;

/**
 * Logs in with account and password, with mobile and SMS code, or through WeChat or QQ. The user
 * is stored and the login observers are told: LoginActivity then closes (opening its jump page)
 * and the personal-centre tab shows the buyer's or the merchant's centre.
 */
public class LoginFragment extends BaseBindingFragment<FragmentLoginBinding> implements View.OnClickListener {

    /**
     * The only message CountdownHandler acts on; any other is ignored.
     */
    private static final int MSG_COUNTDOWN = 1;

    /**
     * False until the SMS tab is chosen, so the login button starts in account mode.
     */
    private boolean smsMode;
    private boolean passwordVisible;
    /**
     * Seconds left before another code may be sent; reset to 60 when the countdown ends.
     */
    private int countdownSeconds = 60;
    private Handler countdownHandler = new CountdownHandler();

    @Override
    protected FragmentLoginBinding createBinding() {
        return FragmentLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.tvLoginAccount.setOnClickListener(this);
        binding.tvLoginSms.setOnClickListener(this);
        binding.ivSeePassword.setOnClickListener(this);
        binding.btnSendCode.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.btnForget.setOnClickListener(this);
        binding.btnWeixin.setOnClickListener(this);
        binding.btnQq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_account) {
            showSmsMode(false);
        } else if (id == R.id.tv_login_sms) {
            showSmsMode(true);
        } else if (id == R.id.ivSeePassword) {
            togglePasswordVisible();
        } else if (id == R.id.btn_send_code) {
            sendSmsCode();
        } else if (id == R.id.btnLogin) {
            if (smsMode) {
                loginWithSmsCode();
            } else {
                loginWithPassword();
            }
        } else if (id == R.id.btn_register) {
            UiHelper.showRegisterTypeDialog(getActivity());
        } else if (id == R.id.btn_forget) {
            startActivity(new Intent(getActivity(), PasswordForgetAccountActivity.class));
        } else if (id == R.id.btn_weixin) {
            authorize(SharePlatforms.WECHAT);
        } else if (id == R.id.btn_qq) {
            authorize(SharePlatforms.QQ);
        }
    }

    private void showSmsMode(boolean sms) {
        smsMode = sms;
        binding.layoutLoginAccount.setVisibility(sms ? View.GONE : View.VISIBLE);
        binding.layoutLoginSms.setVisibility(sms ? View.VISIBLE : View.GONE);
        int selected = ContextCompat.getColor(requireContext(), R.color.common_theme);
        int normal = ContextCompat.getColor(requireContext(), R.color.c_666666);
        binding.tvLoginAccount.setTextColor(sms ? normal : selected);
        binding.tvLoginSms.setTextColor(sms ? selected : normal);
    }

    private void togglePasswordVisible() {
        passwordVisible = !passwordVisible;
        if (passwordVisible) {
            // Plain text shows the password; adding the password variation hides it again.
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.ivSeePassword.setImageResource(R.mipmap.icon_eye);
        } else {
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.ivSeePassword.setImageResource(R.mipmap.icon_close_eye);
        }
        // The cursor is put back after the last character once the input type has changed.
        binding.etPassword.setSelection(binding.etPassword.getText().length());
    }

    private void loginWithPassword() {
        // The username is trimmed and the password is not, so five letters and a space pass the
        // six-character check.
        String username = binding.etUsername.getText().toString().trim();
        String password = binding.etPassword.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名或手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (password.length() < 6) {
            showToast("密码不能小于6位");
        } else {
            ApiRequest<User> request = new LoginRequest(username, password);
            request.setCallback(new LoginCallback());
            request.execute(this);
        }
    }

    /**
     * Returns the mobile when it is a valid number, otherwise shows why and returns null.
     */
    private String checkedMobile() {
        String mobile = binding.etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return null;
        }
        // Format rules are PhoneValidator's; an empty field is caught first with its own message.
        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return null;
        }
        return mobile;
    }

    private void loginWithSmsCode() {
        String mobile = checkedMobile();
        if (mobile == null) {
            return;
        }
        // The code is only trimmed and checked for emptiness here; whether it matches is left to
        // the server.
        String code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }
        ApiRequest<User> request = new SmsLoginRequest(mobile, code);
        request.setCallback(new LoginCallback());
        request.execute(this);
    }

    private void sendSmsCode() {
        String mobile = checkedMobile();
        if (mobile != null) {
            // The first send carries no captcha.
            requestSmsCode(mobile, null);
        }
    }

    /**
     * captcha is null on the first send; when the server answers 9999 the captcha dialog asks for
     * one and the code is requested again with it.
     */
    private void requestSmsCode(final String mobile, String captcha) {
        // The code is requested for the login purpose.
        ApiRequest<String> request = new GetVerificationCodeRequest(mobile, "login", captcha);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                // The button stays disabled from here through the countdown; only a failure or the
                // countdown's end enables it again.
                binding.btnSendCode.setEnabled(false);
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                showToast("验证码已发送，请注意查收");
                // Starts the countdown at once: the first tick takes 60 to 59, then one tick
                // follows each second.
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On 9999 the same mobile is requested again with the captcha the dialog returns;
                // the button is re-enabled either way.
                if (code == 9999) {
                    CaptchaDialog dialog = new CaptchaDialog(getActivity());
                    dialog.setResultListener(captcha -> requestSmsCode(mobile, captcha));
                    dialog.show();
                } else {
                    showToast(msg);
                }
                binding.btnSendCode.setEnabled(true);
                binding.btnSendCode.setText(R.string.register_check_code);
            }

            @Override
            public void onFinish() {
                // Closes the loading view opened in onStart.
                dismissLoading();
            }
        });
        request.execute(this);
    }

    /**
     * Asks the platform for its user. The answer may come on another thread, so it is handled on
     * the main thread.
     */
    private void authorize(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
                // Platform callbacks are moved to the main thread before any view or request is
                // touched.
                runOnUiThread(() -> checkPlatformBinding(platform));
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                runOnUiThread(() -> showToastById(R.string.login_platform_failed));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(() -> showToastById(R.string.login_platform_cancelled));
            }
        });
        // The listener is set first, so the answer to this call reaches it.
        platform.showUser(null);
    }

    private void runOnUiThread(Runnable action) {
        // Does nothing when the fragment has no activity, so answers that come after it is
        // detached are dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(action);
        }
    }

    /**
     * Keeps the platform's user for the platform screens, then logs in when it is already bound to
     * an account; otherwise the user chooses to create a new account or bind an existing one.
     */
    private void checkPlatformBinding(Platform platform) {
        PlatformDb db = platform.getDb();
        ShareUser shareUser = new ShareUser();
        shareUser.setPlatformName(platform.getName());
        shareUser.setUserId(db.getUserId());
        shareUser.setUserName(db.getUserName());
        shareUser.setUserGender(db.getUserGender());
        shareUser.setUserIcon(db.getUserIcon());
        shareUser.setUnionid(db.get("unionid"));
        // Stored before the bind check, so the platform screens can read it when the account is
        // not bound.
        K3Application.getInstance().getUserManager().setShareUser(shareUser);

        // The platform user id and unionid are sent together with the platform name.
        ApiRequest<User> request = new BindCheckRequest(shareUser.getUserId(), shareUser.getUnionid(), platform.getName());
        request.setCallback(new LoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Any failure here, whatever its code, opens the platform login choice instead of
                // a toast; loading and success handling are inherited from LoginCallback.
                UiHelper.showPlatformLogin(getActivity());
            }
        });
        request.execute(this);
    }

    /**
     * Failure shows the server message as a toast; the bind-check callback replaces only that
     * failure handling.
     */
    private class LoginCallback extends ResponseCallback<User> {
        @Override
        public void onStart() {
            showLoadingMessage("登录中，请稍后...");
        }

        @Override
        public void onSuccess(User user) {
            // The user is saved before the observers are told, so they can read the new login.
            K3Application.getInstance().getUserManager().saveUser(user);
            AppController.notifyLoggedIn();
        }

        @Override
        public void onFailure(int code, String msg) {
            showToast(msg);
        }

        @Override
        public void onFinish() {
            dismissLoading();
        }
    }

    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // Example: 60 becomes 59 on the first tick; the tick that reaches 0 resets to 60
                // and enables the button instead of scheduling another.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    countdownSeconds = 60;
                    binding.btnSendCode.setEnabled(true);
                    binding.btnSendCode.setText(R.string.register_check_code);
                } else {
                    binding.btnSendCode.setEnabled(false);
                    binding.btnSendCode.setText(countdownSeconds + getString(R.string.register_retry_code));
                    // Each tick schedules the next one a second later.
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending ticks would otherwise reach binding after the view is gone.
        countdownHandler.removeMessages(MSG_COUNTDOWN);
        super.onDestroyView();
    }
}
