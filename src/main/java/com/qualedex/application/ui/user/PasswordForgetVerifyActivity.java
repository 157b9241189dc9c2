/*
 * Second recovery step: confirms through an SMS code that the user has the bound mobile. The
 * mobile from the account lookup is prefilled. The send button requests a code, and
 * SendCodeCallback handles the reply. On success that callback starts the countdown handler here.
 * When the server asks for a captcha, the callback's dialog calls resendSmsCode with the typed
 * captcha. Submit validates mobile and code and checks them on the server. On success it opens the
 * reset screen with the username and bound mobile and closes this one.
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

import com.qualedex.application.databinding.ActivityPasswordForgetVerifyBinding;
import com.qualedex.application.ui.base.BaseBindingActivity;

import com.qualedex.application.util.PhoneValidator;

public class PasswordForgetVerifyActivity extends BaseBindingActivity<ActivityPasswordForgetVerifyBinding> implements View.OnClickListener {

    private String username;
    private String mobile;

    /**
     * Message code for the countdown; SendCodeCallback sends it to this handler, and onDestroy
     * removes pending copies of it.
     */
    private final int countdownMessageWhat = 1;
    private int countdownSeconds = 60;
    private Handler countdownHandler = new CountdownHandler();
    /**
     * Bound to the looper of the thread that creates the activity; it updates the send button once
     * per tick.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == countdownMessageWhat) {
                // Each message decrements first. Starting from 60, the first tick shows 59 and
                // schedules the next one 1000 ms later. The tick that reaches 0 resets the count
                // to 60 and re-enables the button, so the button stays disabled for about 59
                // seconds.
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    countdownSeconds = 60;
                    binding.btnSmsCode.setEnabled(true);
                    binding.btnSmsCode.setText(R.string.register_check_code);
                } else {
                    binding.btnSmsCode.setEnabled(false);
                    binding.btnSmsCode.setText(countdownSeconds + getResources().getString(R.string.register_retry_code));
                    sendEmptyMessageDelayed(countdownMessageWhat, 1000);
                }
            }
        }
    }

    /**
     * Package-private hooks used by SendCodeCallback; the handler is null after onDestroy.
     */
    Handler getCountdownHandler() {
        return countdownHandler;
    }

    void resendSmsCode(int messageWhat, String mobile, String vc) {
        requestSmsCode(messageWhat, mobile, vc);
    }

    @Override
    protected void initData() {
        username = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("验证身份");

        binding.tvUsername.setText("用户名：" + username);
        binding.etMobile.setText(mobile);

        binding.btnSmsCode.setOnClickListener(this);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnSmsCode) {
            sendSmsCode();
        } else if (id == R.id.btnSubmit) {
            submitVerify();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops the handler from updating the views of a destroyed activity
        // a second later.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(countdownMessageWhat);
            countdownHandler = null;
        }

        super.onDestroy();
    }

    private void sendSmsCode() {
        String phone = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }

        // Only the length is checked here, while submitVerify uses PhoneValidator, so a number can
        // pass this check and still be rejected on submit.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        // The first request carries no captcha; SendCodeCallback asks for one if the server
        // replies with code 9999.
        requestSmsCode(countdownMessageWhat, phone, null);
    }

    private void submitVerify() {
        String mobile = binding.etMobile.getText().toString();
        String smsCode = binding.etSmsCode.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }

        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(smsCode)) {
            showToast("请输入短信验证码");
            return;
        }

        verifySmsCode(mobile, smsCode);
    }

    private void requestSmsCode(final int messageWhat, String mobile, String vc) {
        // The same request serves the first send and the captcha retry; vc is null on the first
        // and holds the typed captcha on the retry.
        final ApiRequest<String> request = new GetVerificationCodeRequest(mobile, "change", vc);
        request.setCallback(new SendCodeCallback(this, messageWhat, mobile));
        request.execute(this);
    }

    private void verifySmsCode(String mobile, String smsCode) {
        ApiRequest<String> request = new VerifyCodeRequest(mobile, smsCode);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String t) {
                Intent intent = new Intent(getActivity(), PasswordForgetModifyActivity.class);
                intent.putExtra("username", username); //用户名
                // The field is named explicitly because the mobile parameter shadows it, so the
                // reset screen gets the mobile from the lookup, not the typed one.
                intent.putExtra("mobile", PasswordForgetVerifyActivity.this.mobile); //绑定的手机号码
                startActivity(intent);

                finish();
            }
        });
        request.execute(this);
    }

    @NonNull
    @Override
    protected ActivityPasswordForgetVerifyBinding createBinding() {
        return ActivityPasswordForgetVerifyBinding.inflate(getLayoutInflater());
    }

}
