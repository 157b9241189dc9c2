/*
 * Second step of changing the bound phone number: the user enters a new number, requests an SMS
 * code for it, then submits the number and code for server verification. On success it passes the
 * old and new numbers to BindMobile3Activity and closes itself. Requesting a code runs
 * validateAndSendSmsCode, then requestSmsCode; a successful send starts a one-second countdown on
 * CountdownHandler, which keeps the SMS button disabled until the count runs out. A failure with
 * code 9999 opens a captcha dialog whose result re-sends the same request with the captcha code.
 * onDestroy drops any pending countdown message so the repost loop stops.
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

import com.qualedex.application.databinding.ActivityMysettingBindMobile2Binding;
import com.qualedex.application.ui.base.BaseBindingActivity;

import dialog.CaptchaDialog;

import com.qualedex.application.util.PhoneValidator;

/**
 * 设置新手机号
 */
public class BindMobile2Activity extends BaseBindingActivity<ActivityMysettingBindMobile2Binding> implements View.OnClickListener {

    /**
     * Message "what" for countdown ticks; the same value is posted after a successful send and
     * removed in onDestroy.
     */
    private final int countdownWhat = 1;
    /**
     * Seconds left in the current countdown; set back to 60 when the countdown ends, so the next
     * send starts from 60 again.
     */
    private int countdownSeconds = 60;
    private String oldMobile;
    /**
     * Created with the activity, so ticks run on the thread that owns the binding views.
     */
    private Handler countdownHandler = new CountdownHandler();

    @NonNull
    @Override
    protected ActivityMysettingBindMobile2Binding createBinding() {
        return ActivityMysettingBindMobile2Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // Number from the previous step; not used here except to forward it to
        // BindMobile3Activity.
        oldMobile = getIntent().getStringExtra("old_mobile");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("换绑手机");
        // Both buttons route to onClick, which dispatches by view id.
        findViewById(R.id.btnSmsCode).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 倒计时
     */
    private class CountdownHandler extends Handler {
        /**
         * Each tick decrements the counter and reposts itself until it reaches zero. Example: the
         * first message arrives right after a send, so 60 becomes 59 and the button shows 59 plus
         * the retry suffix; after 58 more ticks the counter hits 0, the button is re-enabled and
         * the counter is reset.
         */
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other "what" are ignored.
            if (msg.what == countdownWhat) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    //倒计时结束
                    countdownSeconds = 60;
                    binding.btnSmsCode.setEnabled(true);
                    binding.btnSmsCode.setText(R.string.register_check_code);
                } else {
                    String countDown = countdownSeconds + getResources().getString(R.string.register_retry_code);
                    binding.btnSmsCode.setEnabled(false);
                    binding.btnSmsCode.setText(countDown);

                    // The only place later ticks are scheduled; the delayed repost is what keeps
                    // the countdown going.
                    sendEmptyMessageDelayed(countdownWhat, 1000);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSmsCode) {
            validateAndSendSmsCode();
        } else if (id == R.id.btnSubmit) {
            validateAndVerifyMobile();
        }
    }

    @Override
    protected void onDestroy() {
        if (countdownHandler != null) {
            // Removing the pending tick stops the repost chain, so no tick touches views after the
            // activity is gone.
            countdownHandler.removeMessages(countdownWhat);
            countdownHandler = null;
        }
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void validateAndSendSmsCode() {
        String mobile = binding.etMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        // Only the length is checked before sending a code; the full PhoneValidator check runs
        // when the form is submitted.
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        // No captcha code on the first attempt; the captcha path supplies one.
        requestSmsCode(countdownWhat, mobile, null);
    }

    private void requestSmsCode(final int what, final String mobile, String verifyCode) {
        ApiRequest<String> request = new GetVerificationCodeRequest(mobile, "change", verifyCode);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // Disabled while the request runs so it can't be sent twice; the failure branch or
                // the end of the countdown re-enables it.
                binding.btnSmsCode.setEnabled(false);
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                showToast("验证码已发送，请注意查收");
                // Sent with no delay, so the first tick (60 to 59) shows at once.
                countdownHandler.sendEmptyMessage(what);
            }

            @Override
            public void onFailure(int code, String msg) {
                // This failure code is answered with a captcha dialog instead of a toast; the
                // captcha result re-runs this method with the same number.
                if (code == 9999) {
                    CaptchaDialog dialog = new CaptchaDialog(getActivity());
                    dialog.setResultListener(new CaptchaDialog.CaptchaResultListener() {
                        @Override
                        public void onResult(String mobileCaptchaCode) {
                            //二次发送
                            requestSmsCode(countdownWhat, mobile, mobileCaptchaCode);
                        }
                    });
                    dialog.show();
                } else {
                    showToast(msg);
                }

                // Runs on both failure branches, so the button is usable again even while the
                // captcha dialog is open.
                binding.btnSmsCode.setEnabled(true);
                binding.btnSmsCode.setText(R.string.register_check_code);
            }
        });
        request.execute(this);
    }

    /**
     * 设置新手机号
     */
    private void validateAndVerifyMobile() {
        String mobile = binding.etMobile.getText().toString();
        String verifyCode = binding.etSmsCode.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        // Unlike the send path, the number must pass PhoneValidator, not just have 11 characters.
        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入短信验证码");
            return;
        }

        // Checks run in order (number present, number valid, code present), and only the first
        // failing one is reported.
        verifySmsCode(mobile, verifyCode);
    }

    private void verifySmsCode(final String mobile, String verifyCode) {
        // mobile is final so onSuccess can forward exactly the number that was verified.
        ApiRequest<String> request = new VerifyCodeRequest(mobile, verifyCode);
        request.setCallback(new ResponseCallback<String>() {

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
            public void onSuccess(String result) {
                Intent intent = new Intent(getActivity(), BindMobile3Activity.class);
                intent.putExtra("old_mobile", oldMobile);
                intent.putExtra("new_mobile", mobile);
                startActivity(intent);
                // Finishing removes this step from the back stack, so back from step three does
                // not return here.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the user stays on this screen with the inputs kept and can resubmit.
                showToast(msg);
            }
        });
        request.execute(this);
    }
}
