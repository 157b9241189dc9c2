/*
 * Changes the password of a logged-in user. Submit checks the old password, the new one and its
 * confirmation in order, stopping at the first failure. It then sends the old and new password to
 * the server. On success the app logs out and opens the main screen with login, so the user must
 * sign in again with the new password.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import api.request.UpdatePasswordRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityPasswordModifyBinding;
import com.qualedex.application.ui.base.BaseBindingActivity;

import app.navigation.AppController;

public class PasswordModifyActivity extends BaseBindingActivity<ActivityPasswordModifyBinding> implements View.OnClickListener {

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("修改密码");

        binding.btnSubmit.setOnClickListener(this);
    }

    @NonNull
    @Override
    protected ActivityPasswordModifyBinding createBinding() {
        return ActivityPasswordModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            validateAndSubmit();
        }
    }

    private void validateAndSubmit() {
        String oldPwd = binding.etOldPassword.getText().toString();
        String newPwd = binding.etNewPassword.getText().toString();
        String newPwd2 = binding.etConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入旧密码");
            return;
        }

        // Both passwords must be 6 to 15 chars; a 5-char old password is rejected here before any
        // request is made.
        if (oldPwd.length() < 6 || oldPwd.length() > 15) {
            showToast("请输入6-15位旧密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }

        if (newPwd.length() < 6 || newPwd.length() > 15) {
            showToast("请输入6-15位新密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd2)) {
            showToast("请再次输入密码");
            return;
        }

        // Only the two new entries are compared with each other; a new password equal to the old
        // one still passes.
        if (!newPwd2.equals(newPwd)) {
            showToast("两次密码输入不一致");
            return;
        }

        submitPasswordChange(oldPwd, newPwd);
    }

    private void submitPasswordChange(String oldPwd, String newPwd) {
        ApiRequest<String> request = new UpdatePasswordRequest(oldPwd, newPwd);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String msg) {
                showToast("修改成功，请重新登录");
                // Logout runs before navigation, so the main screen with login opens only after
                // the session has been cleared by that call.
                K3Application.getInstance().logout();
                AppController.openMainWithLogin(getActivity());
            }
        });
        request.execute(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
