package com.qualedex.application.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.User;

/**
 * App-scoped login and user changes, fed by AppDataNotifier.
 */
public class UserViewModel extends ViewModel implements ViewModelMarker, UserInfoListener {

    private final MutableLiveData<User> loginResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    private final MutableLiveData<User> userData = new MutableLiveData<>();

    public UserViewModel() {
        AppDataNotifier.getInstance().addUserInfoUpdateListener(this);
    }

    /**
     * The user once a login has completed, null again after logout, so a login screen opened
     * later does not close at once.
     */
    public LiveData<User> getLoginResult() {
        return loginResult;
    }

    /**
     * True on each login, false on each logout.
     */
    public LiveData<Boolean> getLoginState() {
        return loginState;
    }

    /**
     * The user after a login or an update of the user's data.
     */
    public LiveData<User> getUserData() {
        return userData;
    }

    @Override
    public void onUserStatusChanged(boolean isLogin) {
        User user = isLogin ? K3Application.getInstance().getUserManager().getUser() : null;
        loginResult.postValue(user);
        loginState.postValue(isLogin);
        if (user != null) {
            userData.postValue(user);
        }
    }

    @Override
    public void onUserInfoUpdated(User user) {
        userData.postValue(user);
    }

    @Override
    protected void onCleared() {
        AppDataNotifier.getInstance().removeUserInfoUpdateListener(this);
    }
}
