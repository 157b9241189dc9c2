/*
 * Validates the mobile and the reason, asks for confirmation in a dialog, then sends both with
 * CancelAccountRequest. The loading indicator follows the request's onStart and onFinish. On
 * success the user is logged out locally before the main screen opens, and this screen finishes.
 */
package com.qualedex.application.ui.setting;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.widget.EditText;

import api.request.CancelAccountRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.PhoneValidator;

import dialog.DialogHelper;

/**
 * 账号注销: after confirmation the account's bound mobile and a reason are sent; once the server
 * accepts, the user is logged out and taken to the main screen's login.
 */
public class AccountCloseApplyActivity extends BaseActivity {

    private EditText etMobile;
    private EditText etReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_close_apply;
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("账号注销");
        etMobile = findViewById(R.id.et_mobile);
        etReason = findViewById(R.id.et_reason);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // A guest has no account to close, so the user is sent to login and nothing else runs.
        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }
        String mobile = etMobile.getText().toString().trim();
        String reason = etReason.getText().toString().trim();
        // The trimmed mobile must pass PhoneValidator and the trimmed reason must be non-empty;
        // each failure shows a toast and stops before the dialog.
        if (!PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            showToast("请填写注销原因");
            return;
        }
        // Nothing is sent until the confirm button is tapped; the cancel button has no action.
        DialogHelper.createConfirmDialog(getActivity(), R.string.cancel, null, R.string.ensure,
                v -> submit(mobile, reason), "", getString(R.string.profile_close_confirm)).show();
    }

    private void submit(String mobile, String reason) {
        ApiRequest<String> request = new CancelAccountRequest(mobile, reason);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                showToast("注销申请已提交");
                // Logout comes before opening the main screen so that screen starts in its
                // logged-out, login state; finish then drops this screen.
                K3Application.getInstance().logout();
                AppController.openMainWithLogin(getActivity());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the screen stays open with both inputs kept, so the user can submit
                // again.
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }
}
