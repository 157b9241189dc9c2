/*
 * Last step of password recovery: it takes the new password twice, resets it on the server, then
 * logs in with the new credentials. initData reads the username and mobile extras passed by the
 * verify screen, and validateNewPassword must pass before resetPassword runs. A successful reset
 * leads straight into doLogin. A successful login saves the user, announces the login and closes
 * this screen. The login-result observer also closes the screen when a non-null login result is
 * posted.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import api.request.ForgetPasswordRequest;
import api.request.LoginRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityPasswordForgetModifyBinding;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.viewmodel.UserViewModel;

import app.navigation.AppController;

public class PasswordForgetModifyActivity extends BaseBindingActivity<ActivityPasswordForgetModifyBinding> implements View.OnClickListener {

    private UserViewModel userViewModel;

    private String username;
    private String mobile;

    @Override
    protected void initData() {
        // Either extra can be null if the activity starts without it; only mobile is passed into
        // the requests below.
        username = getIntent().getStringExtra("username");
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("重置密码");

        findViewById(R.id.btnSubmit).setOnClickListener(this);

        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        userViewModel.getLoginResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    finish(); //登录成功，关闭页面
                }
            }
        });
    }

    @NonNull
    @Override
    protected ActivityPasswordForgetModifyBinding createBinding() {
        return ActivityPasswordForgetModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            validateNewPassword();
        }
    }

    private void validateNewPassword() {
        String newPwd = binding.etNewPassword.getText().toString();
        String newPwd2 = binding.etConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }

        // Length is counted in chars, so 6 and 15 pass while 5 or 16 are rejected.
        if (newPwd.length() < 6 || newPwd.length() > 15) {
            showToast("请输入6-15位新密码");
            return;
        }

        if (TextUtils.isEmpty(newPwd2)) {
            showToast("请再次输入密码");
            return;
        }

        if (!newPwd2.equals(newPwd)) {
            showToast("两次密码输入不一致");
            return;
        }

        // The bound mobile, not the username field, is passed as the account argument of the reset
        // request.
        resetPassword(mobile, newPwd, "");
    }

    /**
     * Inside the callbacks, username and password are this method's parameters, so the later login
     * uses the same account value and new password that were just sent.
     */
    private void resetPassword(String username, String password, String vc) {
        ApiRequest<String> request = new ForgetPasswordRequest(username, password, vc);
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
                showToast("密码修改成功");
                // The login is a second request, so a successful reset followed by a failed login
                // leaves the user on this screen with the new password already in effect.
                doLogin(username, password);
            }
        });
        request.execute(this);
    }

    private void doLogin(String username, String password) {
        ApiRequest<User> request = new LoginRequest(username, password);
        request.setCallback(new ResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                saveUserAndLeave(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
        request.execute(this);
    }

    private void saveUserAndLeave(User user) {
        // Saving comes before notifyLoggedIn, so the stored user is in place when the login is
        // announced.
        K3Application.getInstance().getUserManager().saveUser(user);

        AppController.notifyLoggedIn();
        AppController.closeActivity(this);
    }

}
