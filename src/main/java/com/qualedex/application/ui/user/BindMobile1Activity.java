/*
 * First step of binding a phone number or changing one already bound. Without a verified number,
 * the entered number and SMS code are bound in one request and the cached user is marked verified.
 * With a verified number, the number is fixed to the current one, the code is checked, and the
 * flow continues in BindMobile2Activity with that number. Sending a code goes through
 * SendCodeCallback, which opens a captcha on code 9999 and resends with its ticket; on success it
 * starts CountdownHandler, which keeps the send button disabled while it ticks. Leaving an unbound
 * account asks for confirmation and logs out.
 */
package com.qualedex.application.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import api.request.GetVerificationCodeRequest;
import api.request.MobileBindRequest;
import api.request.VerifyCodeRequest;

import network.ApiRequest;
import network.ResponseCallback;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMysettingBindMobile1Binding;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.view.ActionBarLayout;

import dialog.CaptchaDialog;
import dialog.DialogHelper;

import com.qualedex.application.util.PhoneValidator;

public class BindMobile1Activity extends BaseBindingActivity<ActivityMysettingBindMobile1Binding> implements View.OnClickListener {
    /**
     * Besides being passed to sendSmsCode, this value becomes the countdown message's what.
     * CountdownHandler only reacts to 1, so any other value would stop the countdown.
     */
    private final int codeType = 1;
    private CountdownHandler countdownHandler = new CountdownHandler();
    /**
     * Trace: the first message turns 60 into 59 and shows it, and each later message arrives a
     * second apart. When the count reaches 0 about 59 seconds later, it is reset to 60 and the
     * button is enabled again, ready for the next send.
     */
    private int countdownSeconds = 60;
    private Dialog exitDialog;

    // Counts down once per second until the SMS code button can be used again
    private class CountdownHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    countdownSeconds = 60;
                    binding.smsCodeButton.setEnabled(true);
                    binding.smsCodeButton.setText(R.string.register_check_code);
                } else {
                    binding.smsCodeButton.setEnabled(false);
                    binding.smsCodeButton.setText(countdownSeconds + getResources().getString(R.string.register_retry_code));
                    // Each tick schedules the next one; the chain stops at the branch above, which
                    // posts nothing.
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();

        findViewById(R.id.btnSmsCode).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        ActionBarLayout actionBar = new ActionBarLayout(this);
        User user = K3Application.getInstance().getUserManager().getUser();
        // An account with a verified number is in the change flow. The number is filled from the
        // account and locked, so the code is sent to and checked against the current number.
        if (user != null && user.isMobileVerified()) {
            actionBar.setTitle("换绑手机", v -> showExitDialog());
            binding.tipView.setVisibility(View.VISIBLE);
            binding.phoneEdit.setText(user.getMobile());
            binding.phoneEdit.setEnabled(false);

            binding.submitButton.setVisibility(View.VISIBLE);
            binding.submitButton.setText("下一步");
        } else {
            actionBar.setTitle("绑定手机", v -> showExitDialog());
            binding.tipView.setVisibility(View.GONE);
            binding.submitButton.setText("立即绑定");
        }
        setActionBarView(actionBar);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Back presses and the bar's back action both end here. With no logged-in user nothing
     * happens, and a verified user simply leaves. An unverified user must confirm, which logs out,
     * as the dialog message warns.
     */
    private void showExitDialog() {
        User user = K3Application.getInstance().getUserManager().getUser();
        if (user == null) {
            return;
        }
        if (user.isMobileVerified()) {
            finish();
        } else {
            // Without this check, repeated back presses while the dialog is up would stack copies
            // of it.
            if (exitDialog != null && exitDialog.isShowing()) return;
            exitDialog = DialogHelper.createConfirmDialog(getActivity(), "继续绑定", v -> {
            }, "确认返回", v -> {
                K3Application.getInstance().logout();
                finish();
            }, "", "当前未绑定成功，返回的话将导致账号无法使用，确认现在返回？");
            exitDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSmsCode) {
            validateAndSendSmsCode();
        } else if (id == R.id.btnSubmit) {
            submitBinding();
        }
    }

    /**
     * Before sending, the number is only checked for emptiness and a length of exactly 11
     * characters; the PhoneValidator check runs on submit.
     */
    private void validateAndSendSmsCode() {
        String mobile = binding.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (mobile.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        // The first send carries no captcha ticket; VerifyCallback supplies one on the retry.
        sendSmsCode(codeType, mobile, null);
    }

    private void submitBinding() {
        String mobile = binding.phoneEdit.getText().toString();
        String checkCode = binding.codeEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(checkCode)) {
            showToast("请输入短信验证码");
            return;
        }

        // The same verified flag that set up the screen picks the request: verify the current
        // number, or bind the entered one.
        User user = K3Application.getInstance().getUserManager().getUser();
        if (user.isMobileVerified()) {
            verifyCurrentMobile(mobile, checkCode);
        } else {
            bindNewMobile(mobile, checkCode);
        }
    }

    private void bindNewMobile(final String mobile, String checkCode) {
        ApiRequest<String> request = new MobileBindRequest(mobile, checkCode);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();

                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                // The cached user is updated in memory, so later checks such as showExitDialog
                // treat the account as bound.
                showToast("修改成功");
                User user = K3Application.getInstance().getUserManager().getUser();
                user.setMobile(mobile);
                user.setIs_mobile_verified(1);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissLoading();
            }
        });
        request.execute(this);
    }

    /**
     * The purpose sent to the server is always "change". The type is not sent; it only selects the
     * countdown message once the code has gone out.
     */
    private void sendSmsCode(int type, String mobile, String ticket) {
        ApiRequest<String> request = new GetVerificationCodeRequest(mobile, "change", ticket);
        request.setCallback(new SendCodeCallback(BindMobile1Activity.this, mobile, type));
        request.execute(this);
    }

    /**
     * A named static class holds the activity explicitly, so VerifyCallback can reach both the
     * activity and the mobile number for a retry.
     */
    static class SendCodeCallback extends ResponseCallback<String> {
        final BindMobile1Activity activity;
        final String mobile;
        final int type;

        SendCodeCallback(BindMobile1Activity activity, String mobile, int type) {
            this.activity = activity;
            this.mobile = mobile;
            this.type = type;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The button stays disabled during the request so the same code is not requested
            // twice. onFailure or the end of the countdown enables it again.
            activity.binding.smsCodeButton.setEnabled(false);
            activity.showLoading();
        }

        @Override
        public void onSuccess(String response) {
            activity.showToast("验证码已发送，请注意查收");
            activity.countdownHandler.sendEmptyMessage(type);
        }

        @Override
        public void onFailure(int code, String message) {
            // 9999 asks for a captcha; its result is sent along with a new request
            if (code == 9999) {
                CaptchaDialog captchaDialog = new CaptchaDialog(activity.getActivity());
                captchaDialog.setResultListener(new VerifyCallback(this));
                captchaDialog.show();
            } else {
                activity.showToast(message);
            }
            // This runs for both kinds of failure, so the button is usable again even while the
            // captcha dialog is open.
            activity.binding.smsCodeButton.setEnabled(true);
            activity.binding.smsCodeButton.setText(R.string.register_check_code);
        }

        @Override
        public void onFinish() {
            super.onFinish();

            activity.dismissLoading();
        }

        static class VerifyCallback implements CaptchaDialog.CaptchaResultListener {
            final SendCodeCallback sendCallback;

            VerifyCallback(SendCodeCallback sendCallback) {
                this.sendCallback = sendCallback;
            }

            @Override
            public void onResult(String ticket) {
                // The retry always uses type 1 rather than the original callback's type. It goes
                // through sendSmsCode again, so a second 9999 opens another captcha.
                sendCallback.activity.sendSmsCode(1, sendCallback.mobile, ticket);
            }
        }
    }

    private void verifyCurrentMobile(final String mobile, String checkCode) {
        ApiRequest<String> request = new VerifyCodeRequest(mobile, checkCode);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();

                showLoading();
            }

            @Override
            public void onSuccess(String response) {
                // Step two receives the verified current number as old_mobile, and this screen
                // finishes so back does not return to it.
                Intent i = new Intent(getActivity(), BindMobile2Activity.class);
                i.putExtra("old_mobile", mobile);
                startActivity(i);

                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissLoading();
            }
        });
        request.execute(this);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops handleMessage from touching the views after the activity is
        // gone.
        if(countdownHandler != null) {
            countdownHandler.removeMessages(1);
            countdownHandler = null;
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    protected ActivityMysettingBindMobile1Binding createBinding() {
        return ActivityMysettingBindMobile1Binding.inflate(getLayoutInflater());
    }
}
