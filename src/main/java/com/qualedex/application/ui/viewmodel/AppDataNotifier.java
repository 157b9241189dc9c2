/*
 * Process-wide registry that fans out user and product change events to registered listeners.
 * Listeners stay in plain lists until removed. They are called synchronously, in registration
 * order, on whichever thread calls a notify method.
 */
package com.qualedex.application.ui.viewmodel;

import com.qualedex.application.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据变更通知
 * 监听用户信息更新、商品数据更新
 */
public class AppDataNotifier {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AppDataNotifier instance;

    private List<UserInfoListener> userInfoListeners;
    private List<ProductChangeListener> productListeners;

    private AppDataNotifier() {
        userInfoListeners = new ArrayList<>();
        productListeners = new ArrayList<>();
    }

    public static AppDataNotifier getInstance() {
        if (instance == null) {
            synchronized (AppDataNotifier.class) {
                if (instance == null) {
                    instance = new AppDataNotifier();
                }
            }
        }
        return instance;
    }

    public void addProductChangeListener(ProductChangeListener l) {
        if (l == null) return;
        // Duplicates are detected by equals, so registering the same listener twice still gives
        // one callback per event.
        if (productListeners.contains(l)) return;
        this.productListeners.add(l);
    }

    public void addUserInfoUpdateListener(UserInfoListener l) {
        if (l == null) return;
        if (userInfoListeners.contains(l)) return;
        this.userInfoListeners.add(l);
    }

    public void notifyProductChanged(String id) {
        for (ProductChangeListener l : productListeners) {
            l.onProductChanged(id);
        }
    }

    public void notifyUserInfoUpdated(User user) {
        for (UserInfoListener l : userInfoListeners) {
            l.onUserInfoUpdated(user);
        }
    }

    /**
     * Login state changes reuse the user-info listeners, so each UserInfoListener receives both
     * kinds of event.
     */
    public void notifyUserStatusChanged(boolean isLogin) {
        for (UserInfoListener l : userInfoListeners) {
            l.onUserStatusChanged(isLogin);
        }
    }

    public void removeProductChangeListener(ProductChangeListener l) {
        if (l == null) return;
        this.productListeners.remove(l);
    }

    /**
     * Removing a null or unregistered listener does nothing.
     */
    public void removeUserInfoUpdateListener(UserInfoListener l) {
        if (l == null) return;
        this.userInfoListeners.remove(l);
    }
}
