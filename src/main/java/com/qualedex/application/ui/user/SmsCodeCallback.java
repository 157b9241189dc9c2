/*
 * Handles the response to an SMS code request for PasswordModifyVerifyActivity. At start it
 * disables the button and shows loading, and on success it posts the stored type to the countdown
 * handler. On failure it re-enables the button, and for error 9999 it opens a captcha dialog whose
 * ticket triggers a retry.
 */
package com.qualedex.application.ui.user;

import network.ResponseCallback;

import cn.k3.xinyu.R;

import dialog.CaptchaDialog;

class SmsCodeCallback extends ResponseCallback<String> {

    final PasswordModifyVerifyActivity activity;
    final int type;
    final String mobile;

    SmsCodeCallback(PasswordModifyVerifyActivity activity, int type, String mobile) {
        this.activity = activity;
        this.type = type;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(String response) {
        activity.showToast("验证码已发送，请注意查收");
        PasswordModifyVerifyActivity.getCountdownHandler(activity).sendEmptyMessage(type);
    }

    @Override
    public void onFailure(int err, String msg) {
        // 9999 is answered with a captcha; CaptchaCallback reuses this callback's activity and
        // mobile for the resend.
        if (err == 9999) {
            CaptchaDialog dialog = new CaptchaDialog(activity.getActivity());
            dialog.setResultListener(new CaptchaCallback(this));
            dialog.show();
        } else {
            activity.showToast(msg);
        }
        activity.binding.btnSmsCode.setEnabled(true);
        activity.binding.btnSmsCode.setText(R.string.register_check_code);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.binding.btnSmsCode.setEnabled(false);
        activity.showLoading();
    }

}
