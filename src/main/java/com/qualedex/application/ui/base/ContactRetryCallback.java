/*
 * Resends the contact request for the same activity and supplier id, using the captcha the user
 * entered in the dialog opened for code 101.
 */
package com.qualedex.application.ui.base;

import dialog.CaptchaDialog;

class ContactRetryCallback implements CaptchaDialog.CaptchaResultListener {
    final ContactInfoCallback callback;

    ContactRetryCallback(ContactInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String captcha) {
        callback.activity.requestContactInfo(callback.supplierId, captcha);
    }
}
