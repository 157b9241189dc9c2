package com.qualedex.application.ui.viewmodel;

import com.qualedex.application.model.User;

public interface UserInfoListener {

    /**
     * 用户登录状态变化
     * @param isLogin
     */
    void onUserStatusChanged(boolean isLogin);

    /**
     * 用户信息更新
     * @param user
     */
    void onUserInfoUpdated(User user);

}
