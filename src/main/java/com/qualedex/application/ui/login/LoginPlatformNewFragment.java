/*
 * Shows the pending QQ or WeChat identity held by the user manager and, when the button is tapped,
 * sends a login request built from it. initView fills the platform label, nickname and avatar from
 * the share user. createAccount reads the same share user again and builds either QqLoginRequest
 * or WeixinLoginRequest from the platform name. On success the returned user is saved, the mobile
 * binding screen opens if the mobile is unverified, and the login is announced through
 * AppController. A failure shows the server message, and a loading message covers the request from
 * onStart to onFinish.
 */
package com.qualedex.application.ui.login;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;

import api.request.QqLoginRequest;
import api.request.WeixinLoginRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.FragmentLoginPlatformNewBinding;
import com.qualedex.application.model.ShareUser;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingFragment;
import com.qualedex.application.ui.user.BindMobile1Activity;
import com.qualedex.application.util.ImageLoader;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.util.SharePlatforms;

/**
 * Creates a new account from the pending QQ or WeChat identity, without username or password, and
 * logs in with it. A new account has no mobile yet, so binding one follows.
 */
public class LoginPlatformNewFragment extends BaseBindingFragment<FragmentLoginPlatformNewBinding> {

    @Override
    protected FragmentLoginPlatformNewBinding createBinding() {
        return FragmentLoginPlatformNewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The pending identity may be null; the views then keep their layout defaults, but the
        // button is still wired.
        ShareUser shareUser = K3Application.getInstance().getUserManager().getShareUser();
        if (shareUser != null) {
            // Any platform name other than QQ is shown as WeChat, here and in createAccount.
            if (SharePlatforms.QQ.equals(shareUser.getPlatformName())) {
                binding.tvPlatform.setText(R.string.login_platform_new_qq);
            } else {
                binding.tvPlatform.setText(R.string.login_platform_new_weixin);
            }
            binding.tvNickname.setText(shareUser.getUserName());
            ImageLoaderExt.displayImageWithOptions(getActivity(), binding.ivAvatar, shareUser.getUserIcon(), ImageLoader.getPlaceholderOptions(R.mipmap.ic_head_img));
        }
        binding.btnLogin.setOnClickListener(v -> createAccount());
    }

    private void createAccount() {
        ShareUser shareUser = K3Application.getInstance().getUserManager().getShareUser();
        // The share user is read again at click time instead of being kept from initView; if there
        // is none by then, the tap does nothing.
        if (shareUser == null) {
            return;
        }
        ApiRequest<User> request;
        if (SharePlatforms.QQ.equals(shareUser.getPlatformName())) {
            request = new QqLoginRequest(shareUser.getUserId(), shareUser.getUserName(), shareUser.getUserGender(),
                    shareUser.getUserIcon(), "", "");
        } else {
            // Only the WeChat request carries the unionid; both requests get their last two
            // arguments as empty strings.
            request = new WeixinLoginRequest(shareUser.getUserId(), shareUser.getUnionid(), shareUser.getUserName(),
                    shareUser.getUserGender(), shareUser.getUserIcon(), "", "");
        }
        request.setCallback(new ResponseCallback<User>() {
            @Override
            public void onStart() {
                showLoadingMessage("登录中，请稍后...");
            }

            @Override
            public void onSuccess(User user) {
                // The user is saved before the bind screen opens and before notifyLoggedIn, so
                // both run with the new account already stored.
                K3Application.getInstance().getUserManager().saveUser(user);
                if (!user.isMobileVerified()) {
                    startActivity(new Intent(getActivity(), BindMobile1Activity.class));
                }
                AppController.notifyLoggedIn();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                // onFinish dismisses the loading message that onStart showed.
                dismissLoading();
            }
        });
        request.execute(this);
    }
}
