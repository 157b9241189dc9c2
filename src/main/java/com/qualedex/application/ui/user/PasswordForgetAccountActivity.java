/*
 * Looks up the mobile number bound to an account when the user has forgotten the password. A
 * captcha image loads when the screen opens and again on each tap of that image. Submit checks
 * that account and captcha are non-empty, then sends both to the server. A blank mobile in the
 * reply shows a dialog and keeps the user on this form; a non-empty one opens the verify screen
 * with username and mobile extras and closes this one. A failed lookup reloads the captcha.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import api.request.CaptchaRequest;
import api.request.UserByNameRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivityPasswordForgetAccountBinding;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.util.ImageLoaderExt;

import com.qualedex.application.util.DateUtils;

public class PasswordForgetAccountActivity extends BaseBindingActivity<ActivityPasswordForgetAccountBinding> implements View.OnClickListener {

    private UserViewModel userViewModel;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("找回密码");

        findViewById(R.id.checkCodeImageView).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        // Observes the app-wide login result so this screen closes once a later step logs the user
        // in; null values are ignored.
        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        userViewModel.getLoginResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    finish(); //登录成功，关闭页面
                }
            }
        });

        loadCaptcha();
    }

    @NonNull
    @Override
    protected ActivityPasswordForgetAccountBinding createBinding() {
        return ActivityPasswordForgetAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btnSubmit) {
            validateAndSubmit();
        } else if (id == R.id.checkCodeImageView) {
            loadCaptcha();
        }
    }

    /**
     * The checks run in order and stop at the first empty field, so each tap shows at most one
     * toast.
     */
    private void validateAndSubmit() {
        String username = binding.etAccount.getText().toString();
        String captcha = binding.etCaptcha.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showToast("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(captcha)) {
            showToast("请输入图形码");
            return;
        }

        requestMobileByAccount(username, captcha);
    }

    /**
     * The key from DateUtils.getRandomKey goes into CaptchaRequest, and the request's full URL is
     * what the image view loads.
     */
    private String getCaptchaUrl() {
        String randomKey = DateUtils.getRandomKey();
        return new CaptchaRequest(randomKey).getFullUrl();
    }

    private void requestMobileByAccount(String username, String captcha) {
        ApiRequest<String> request = new UserByNameRequest(username, captcha);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                // The captcha is reloaded after any failure, so the next attempt uses a new image
                // instead of the one just submitted.
                showToast(msg);
                loadCaptcha();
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
            public void onSuccess(String mobile) {
                // An empty or null mobile means the account has no bound phone, so the dialog
                // leaves the form open and nothing is navigated.
                if (TextUtils.isEmpty(mobile)) {
                    showMessageDialog("未找到绑定手机号，请联系客服人员！");
                } else {
                    Intent intent = new Intent(getActivity(), PasswordForgetVerifyActivity.class);
                    intent.putExtra("username", username); //用户名
                    intent.putExtra("mobile", mobile); //手机号码
                    startActivity(intent);

                    // Finishing here removes this form from the back stack, so Back from the
                    // verify screen does not return to it.
                    finish();
                }
            }
        });
        request.execute(this);
    }

    private void loadCaptcha() {
        ImageLoaderExt.displayImage(getActivity(), binding.ivCaptcha, getCaptchaUrl());
    }

}
