/*
 * Passes the captcha typed into the dialog back to the verify activity, which requests the SMS
 * code again for the stored message code and mobile.
 */
package com.qualedex.application.ui.user;

import dialog.CaptchaDialog;

class CaptchaVerifyCallback implements CaptchaDialog.CaptchaResultListener {

    final SendCodeCallback sendCodeCallback;

    CaptchaVerifyCallback(SendCodeCallback sendCodeCallback) {
        this.sendCodeCallback = sendCodeCallback;
    }


    @Override
    public void onResult(String captcha) {
        sendCodeCallback.activity.resendSmsCode(sendCodeCallback.messageWhat, sendCodeCallback.mobile, captcha); //重新发送验证码
    }

}
