/*
 * Handles the reply to a verification-code request from PasswordForgetVerifyActivity. The send
 * button is disabled while the request runs and re-enabled on any failure. Success starts the
 * countdown with the stored message code. Failure code 9999 opens a captcha dialog whose result
 * requests the code again for the stored mobile.
 */
package com.qualedex.application.ui.user;

import network.ResponseCallback;

import cn.k3.xinyu.R;

import dialog.CaptchaDialog;

class SendCodeCallback extends ResponseCallback<String> {

    final PasswordForgetVerifyActivity activity;
    /**
     * Stored so the captcha retry and the countdown reuse the values of the first request.
     */
    final int messageWhat;
    final String mobile;


    SendCodeCallback(PasswordForgetVerifyActivity activity, int messageWhat, String mobile) {
        this.activity = activity;
        this.messageWhat = messageWhat;
        this.mobile = mobile;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.binding.btnSmsCode.setEnabled(false);
        activity.showLoading();
    }

    @Override
    public void onFailure(int code, String msg) {
        if (code == 9999) { //弹出图形码输入框
            CaptchaDialog dialog = new CaptchaDialog(activity.getActivity());
            dialog.setResultListener(new CaptchaVerifyCallback(this));
            dialog.show();
        } else {
            activity.showToast(msg);
        }

        //恢复重试
        activity.binding.btnSmsCode.setEnabled(true);
        activity.binding.btnSmsCode.setText(R.string.register_check_code);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(String o) {
        activity.showToast("验证码已发送，请注意查收");
        activity.getCountdownHandler().sendEmptyMessage(messageWhat);
    }
}
