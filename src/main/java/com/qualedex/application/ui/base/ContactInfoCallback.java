/*
 * Handles the response to BaseActivity.requestContactInfo: it shows the activity's loading dialog
 * while the request runs and the contact sheet on success. Failure bodies are parsed as JSON with
 * code, msg and data fields. Code 101 opens a captcha dialog whose answer resends the request
 * through ContactRetryCallback, code 111 shows a countdown using retry_after from data, and any
 * other code shows msg as a toast. It holds the activity and the supplier id so a retry can repeat
 * the same request.
 */
package com.qualedex.application.ui.base;

import network.ResponseCallback;

import com.qualedex.application.model.SupplierContactInfo;

import dialog.CaptchaDialog;
import dialog.CountdownDialog;

import util.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

class ContactInfoCallback extends ResponseCallback<SupplierContactInfo> {
    final BaseActivity activity;
    final String supplierId;

    ContactInfoCallback(BaseActivity activity, String id) {
        this.activity = activity;
        this.supplierId = id;
    }

    @Override
    public void onSuccess(SupplierContactInfo info) {
        BaseActivity.showContact(activity, info);
    }

    @Override
    public void onFailure(int code, String msg) {
    }

    @Override
    public void onFailureResponseBody(int statusCode, String responseString) {
        super.onFailureResponseBody(statusCode, responseString);
        // Nothing is shown once the activity is gone or finishing.
        if (activity.getActivity() == null || activity.getActivity().isFinishing()) {
            return;
        }
        try {
            JSONObject object = new JSONObject(responseString);
            // optInt yields 0 for a missing code, so such bodies fall to the toast branch, where
            // an empty msg shows nothing.
            int errcode = object.optInt("code");
            String errmsg = object.optString("msg");
            String data = object.optString("data");
            if (errcode == 101) {
                CaptchaDialog captchaDialog = new CaptchaDialog(activity.getActivity());
                captchaDialog.setResultListener(new ContactRetryCallback(this));
                captchaDialog.show();
            } else if (errcode == 111) {
                SupplierContactInfo info = JsonParser.parseObject(data, SupplierContactInfo.class);
                if (info != null) {
                    CountdownDialog countdownDialog = new CountdownDialog(activity.getActivity());
                    countdownDialog.setTitle("提示");
                    countdownDialog.setContent(errmsg);
                    countdownDialog.setCountdown(info.getRetry_after());
                    countdownDialog.show();
                }
            } else {
                activity.showToast(errmsg);
            }
        } catch (JSONException e) {
            // A body that does not parse only logs the stack trace, and the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }
}
