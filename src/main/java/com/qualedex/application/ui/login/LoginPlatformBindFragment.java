/*
 * Links a QQ or WeChat identity, cached in the user manager as a share user, to an existing
 * account entered by username and password. initView fills the header with the platform label,
 * nickname and avatar, and wires the login and eye buttons to onClick. The login button validates
 * input, then sends a QQ or WeChat login request chosen by platform name. On success the user is
 * saved and, if the manager reports a login, the app goes home or asks the user to verify a bound
 * mobile number. passwordVisible is the only state kept between clicks.
 */
package com.qualedex.application.ui.login;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import api.request.QqLoginRequest;
import api.request.WeixinLoginRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.FragmentLoginPlatformBindBinding;
import com.qualedex.application.model.ShareUser;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingFragment;
import com.qualedex.application.ui.user.BindMobile1Activity;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.util.SharePlatforms;

import dialog.BindMobileDialog;

import com.qualedex.application.util.ImageLoader;

public class LoginPlatformBindFragment extends BaseBindingFragment<FragmentLoginPlatformBindBinding>
        implements View.OnClickListener {

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text.
     */
    private boolean passwordVisible;

    @Override
    protected FragmentLoginPlatformBindBinding createBinding() {
        return FragmentLoginPlatformBindBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ShareUser shareUser = K3Application.getInstance().getUserManager().getShareUser();
        if (shareUser != null) {
            // Any platform name other than QQ gets the WeChat label.
            if (shareUser.getPlatformName().equals(SharePlatforms.QQ)) {
                binding.tvBindPlatform.setText(R.string.login_platform_bind_qq);
            } else {
                binding.tvBindPlatform.setText(R.string.login_platform_bind_weixin);
            }
            binding.tvNickname.setText(shareUser.getUserName());
            // The head-image placeholder is shown while the avatar loads or when it cannot be
            // shown.
            ImageLoaderExt.displayImageWithOptions(getActivity(), binding.ivAvatar, shareUser.getUserIcon(), ImageLoader.getPlaceholderOptions(R.mipmap.ic_head_img));
        }

        binding.btnLogin.setOnClickListener(this);
        binding.ivSeePassword.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // This fragment listens to both buttons, so the clicked view's id picks the action.
        int i = v.getId();
        if (i == R.id.btnLogin) {
            checkAndBindAccount();

        } else if (i == R.id.ivSeePassword) {
            togglePasswordVisible();

        }
    }

    /**
     * Checks run in order and stop at the first failure: a name "abc" with password "12345" passes
     * both empty checks, then stops at the six-character minimum, so no request is sent.
     */
    private void checkAndBindAccount() {
        String username = binding.etUsername.getText().toString();
        String password = binding.etPassword.getText().toString();

        // 校验用户名或手机号
        if (TextUtils.isEmpty(username)) {
            showToast("请输入用户名或手机号");
            return;
        }

        // 校验密码
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }

        // 密码长度最少6位
        if (password.length() < 6) {
            showToast("密码不能小于6位");
            return;
        }

        bindAccount(username, password);
    }

    /**
     * 密码明文显示切换
     */
    private void togglePasswordVisible() {
        // Each tap flips the flag and swaps both the input type and the eye icon so they always
        // agree.
        if (passwordVisible) {
            passwordVisible = false;
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.ivSeePassword.setImageResource(R.mipmap.icon_close_eye);
        } else {
            passwordVisible = true;
            binding.etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            binding.ivSeePassword.setImageResource(R.mipmap.icon_eye);
        }
        // Changing the input type can move the cursor, so it is put back after the last character
        // when there is text.
        final String password = binding.etPassword.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            binding.etPassword.setSelection(password.length());
        }
    }

    /**
     * 使用账号绑定
     */
    private void bindAccount(final String username, final String password) {
        // The platform name picks the request: QQ sends the platform user id, name, gender and
        // icon with the typed credentials, and every other platform is sent as WeChat with the
        // unionid added.
        ShareUser shareUser = K3Application.getInstance().getUserManager().getShareUser();
        if (shareUser.getPlatformName().equals(SharePlatforms.QQ)) {
            ApiRequest<User> apiRequest = new QqLoginRequest(shareUser.getUserId(), shareUser.getUserName(), shareUser.getUserGender(),
                    shareUser.getUserIcon(), username, password);
            // onStart shows the loading message and onFinish hides it; success goes to
            // saveUserAndRoute, failure shows the server's message.
            apiRequest.setCallback(new ResponseCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    saveUserAndRoute(user);
                }

                @Override
                public void onFailure(int code, String message) {
                    showToast(message);
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoadingMessage("登录中，请稍后...");
                }
            });
            apiRequest.execute(this);

        } else {
            // Same callback flow as the QQ branch, so a change to one branch should be mirrored
            // here.
            ApiRequest<User> apiRequest = new WeixinLoginRequest(shareUser.getUserId(), shareUser.getUnionid(), shareUser.getUserName(), shareUser.getUserGender(),
                    shareUser.getUserIcon(), username, password);
            apiRequest.setCallback(new ResponseCallback<User>() {

                @Override
                public void onSuccess(User user) {
                    saveUserAndRoute(user);
                }

                @Override
                public void onFailure(int code, String message) {
                    showToast(message);
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onStart() {
                    showLoadingMessage("登录中，请稍后...");
                }
            });
            apiRequest.execute(this);
        }
    }

    /**
     * 登录成功保存用户信息
     */
    private void saveUserAndRoute(User user) {
        // The user is saved before the isLogin check, so routing depends on what the manager
        // concludes from this user; if it reports no login, nothing further happens and the screen
        // stays open.
        K3Application.getInstance().getUserManager().saveUser(user);

        if (K3Application.getInstance().getUserManager().isLogin()) {
            // 是否有手机绑定未验证
            if (user == null || user.isMobileVerified()) {
                AppController.notifyLoggedIn();
                AppController.goHome(getActivity());
            } else {
                // 用户绑定手机未验证
                BindMobileDialog bindMobileDialog = new BindMobileDialog(getActivity());
                bindMobileDialog.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog action opens mobile binding, marks the login, then finishes
                        // the host activity so going back does not return to this login screen.
                        Intent intent = new Intent(getActivity(), BindMobile1Activity.class);
                        startActivity(intent);
                        AppController.notifyLoggedIn();
                        getActivity().finish();
                    }
                });
                bindMobileDialog.show();
            }
        }
    }

}
