/*
 * Retries the SMS code request once the captcha dialog yields a ticket, reusing the activity and
 * number of the SmsCodeCallback that raised it.
 */
package com.qualedex.application.ui.user;

import dialog.CaptchaDialog;

class CaptchaCallback implements CaptchaDialog.CaptchaResultListener {

    private final SmsCodeCallback smsCodeCallback;

    CaptchaCallback(SmsCodeCallback smsCodeCallback) {
        this.smsCodeCallback = smsCodeCallback;
    }

    @Override
    public void onResult(String captchaTicket) {
        PasswordModifyVerifyActivity.invokeSendSms(smsCodeCallback.activity, 1, smsCodeCallback.mobile,
                captchaTicket);
    }

}
