/*
 * Final step of changing the bound phone number: it sets a new password. It reads the old and new
 * numbers from the intent extras, then asks for the new password twice. If the entries pass the
 * local checks, one ChangePasswordRequest carries both numbers and the password. On success the
 * app logs out and opens the main screen with login; on failure a toast shows the server message
 * and the screen stays open.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import api.request.ChangePasswordRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMysettingBindMobile3Binding;
import com.qualedex.application.ui.base.BaseBindingActivity;

/**
 * 设置新密码
 */
public class BindMobile3Activity extends BaseBindingActivity<ActivityMysettingBindMobile3Binding> implements View.OnClickListener {

    /**
     * Filled from the "old_mobile" extra set by BindMobile2Activity; null if the extra is absent,
     * and sent to the server as it is.
     */
    private String oldMobile;
    /**
     * Filled from the "new_mobile" extra; the number that passed SMS verification in the previous
     * step.
     */
    private String newMobile;

    @NonNull
    @Override
    protected ActivityMysettingBindMobile3Binding createBinding() {
        return ActivityMysettingBindMobile3Binding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        oldMobile = getIntent().getStringExtra("old_mobile");
        newMobile = getIntent().getStringExtra("new_mobile");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("换绑手机");
        // Only the submit button is wired; onClick handles nothing else.
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            validateAndSubmitPassword();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置新密码
     */
    private void validateAndSubmitPassword() {
        String newPassword = binding.etNewPassword.getText().toString();
        String confirmPassword = binding.etConfirmPassword.getText().toString();

        //设置新密码
        if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新密码");
            return;
        }
        // Inclusive range: 5 characters are rejected, while 6 or 15 pass.
        if (newPassword.length() < 6 || newPassword.length() > 15) {
            showToast("请输入6-15位新密码");
            return;
        }
        // The confirmation is checked for emptiness only after the new password passes, so just
        // one message shows at a time.
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast("请再次输入密码");
            return;
        }

        //验证密码是否一致
        if (!confirmPassword.equals(newPassword)) {
            showToast("两次密码输入不一致");
            return;
        }

        submitMobileChange(newPassword);
    }

    /**
     * 提交换绑手机号码
     */
    private void submitMobileChange(String newPassword) {
        // A single request carries both numbers and the new password.
        ApiRequest<String> request = new ChangePasswordRequest(oldMobile, newMobile, newPassword);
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
                // The session is cleared before the main screen opens, and that screen is opened
                // through the login route.
                showToast("换绑成功，请重新登录");

                //换绑后登出
                K3Application.getInstance().logout();

                AppController.openMainWithLogin(getActivity());
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure nothing is cleared, so the user can fix the entries and submit again.
                showToast(msg);
            }
        });
        request.execute(this);
    }
}
