/*
 * Verifies the account's bound mobile by SMS before a forgotten password can be reset. The number
 * arrives as an intent extra, and when it is empty a tips layout replaces the verification form.
 * Requesting a code sends a GetVerificationCodeRequest. On success its SmsCodeCallback posts
 * message 1 to CountdownHandler, which reposts itself each second to drive the resend button's
 * countdown. Submitting the typed code sends a VerifyCodeRequest and, on success, moves on to
 * PasswordForgetModifyActivity and finishes this screen.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import api.request.GetVerificationCodeRequest;
import api.request.VerifyCodeRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivityPasswordModifyVerifyBinding;
import com.qualedex.application.ui.base.BaseBindingActivity;

import com.qualedex.application.util.PhoneValidator;

/**
 * 忘记密码-> 手机验证
 */
public class PasswordModifyVerifyActivity extends BaseBindingActivity<ActivityPasswordModifyVerifyBinding> implements View.OnClickListener {

    /**
     * Message 'what' that drives the countdown; requestSmsCode passes it as the type
     * SmsCodeCallback later posts, and CaptchaCallback passes the same literal 1.
     */
    private final int smsCountdownMessage = 1;
    private Handler countdownHandler;
    /**
     * Seconds left before the resend button re-enables; set back to 60 when the count reaches
     * zero.
     */
    private int countdownSeconds = 60;

    private String username;
    private String mobile;          //绑定手机号

    public PasswordModifyVerifyActivity() {
        countdownHandler = new CountdownHandler();
    }

    // Accessors used by the SMS code callbacks
    static Handler getCountdownHandler(PasswordModifyVerifyActivity activity) {
        return activity.countdownHandler;
    }

    /**
     * Lets CaptchaCallback retry the private sendSms with the captcha ticket it obtained.
     */
    static void invokeSendSms(PasswordModifyVerifyActivity activity, int messageWhat, String mobile, String captchaTicket) {
        activity.sendSms(messageWhat, mobile, captchaTicket);
    }

    @Override
    protected void readIntentExtras() {
        username = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("修改密码");
        // An empty bound number leaves nothing to verify, so only the tips layout is shown.
        if (mobile.isEmpty()) {
            binding.layoutVerify.setVisibility(View.GONE);
            binding.layoutVerifyTips.setVisibility(View.VISIBLE);
        } else {
            binding.layoutVerify.setVisibility(View.VISIBLE);
            binding.layoutVerifyTips.setVisibility(View.GONE);
            binding.phone.setText(mobile);
        }
        findViewById(R.id.btnSmsCode).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btn_pwd_modify1).setOnClickListener(this);
        findViewById(R.id.btn_pwd_modify2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnSmsCode) {
            requestSmsCode();
        } else if (i == R.id.btnSubmit) {
            submitVerifyCode();
        } else if (i == R.id.btn_pwd_modify1 || i == R.id.btn_pwd_modify2) {
            startActivity(new Intent(getActivity(), PasswordModifyActivity.class));
            finish();
        }
    }

    private void requestSmsCode() {
        // Reads the displayed number rather than the extra; only its length is checked here, so
        // any 11-character text is sent.
        String mobile = binding.phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        // The first attempt has no captcha ticket; a ticket is only supplied when the server
        // answers 9999 and CaptchaCallback retries.
        sendSms(smsCountdownMessage, mobile, null);
    }

    private void submitVerifyCode() {
        String mobile = binding.phone.getText().toString();
        String verifyCode = binding.verify.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入短信验证码");
            return;
        }
        verifySmsCode(mobile, verifyCode);
    }

    private void sendSms(int messageWhat, String mobile, String captchaTicket) {
        ApiRequest<String> request = new GetVerificationCodeRequest(mobile, "reset", captchaTicket);
        // messageWhat travels in the callback as its type and is what the countdown handler
        // receives on success.
        request.setCallback(new SmsCodeCallback(this, messageWhat, mobile));
        request.execute(this);
    }

    private void verifySmsCode(String mobile, String verifyCode) {
        ApiRequest<String> request = new VerifyCodeRequest(mobile, verifyCode);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onFailure(int err, String msg) {
                showToast(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(getActivity(), PasswordForgetModifyActivity.class);
                intent.putExtra("username", username);
                // Forwards the bound number from the intent, not the text in the phone field,
                // which the local variable shadows.
                intent.putExtra("mobile", PasswordModifyVerifyActivity.this.mobile);
                startActivity(intent);
                finish();
            }
        });
        request.execute(this);
    }

    @Override
    @NonNull
    protected ActivityPasswordModifyVerifyBinding createBinding() {
        return ActivityPasswordModifyVerifyBinding.inflate(getLayoutInflater());
    }

    /**
     * Each message decrements the count. While the count stays above zero, it disables the button,
     * shows the remaining seconds and reposts itself after 1000 ms. For example, the first message
     * shows 59, and sixty messages later the button re-enables with its original text and the
     * count is back at 60.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == smsCountdownMessage) {
                countdownSeconds -= 1;
                if (countdownSeconds <= 0) {
                    countdownSeconds = 60;
                    binding.btnSmsCode.setEnabled(true);
                    binding.btnSmsCode.setText(R.string.register_check_code);
                } else {
                    binding.btnSmsCode.setEnabled(false);
                    binding.btnSmsCode.setText(countdownSeconds + getResources().getString(R.string.register_retry_code));
                    this.sendEmptyMessageDelayed(smsCountdownMessage, 1000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued countdown messages keeps the handler from touching the binding after the
        // activity is gone.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(smsCountdownMessage);
            countdownHandler = null;
        }
        super.onDestroy();
    }
}
