package com.qualedex.application.ui.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.User;

/**
 * App-scoped login and user changes, fed by AppDataNotifier.
 */
public class UserViewModel extends ViewModel implements ViewModelMarker, UserInfoListener {

    private final MutableLiveData<User> loginResult = new LoginEvent();
    private final MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    private final MutableLiveData<User> userData = new MutableLiveData<>();

    public UserViewModel() {
        AppDataNotifier.getInstance().addUserInfoUpdateListener(this);
    }

    /**
     * The user once a login has completed, null after logout. A screen observing it hears only of
     * the logins and logouts after it started observing, so a screen opened later does not close
     * at once.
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

    /** Hands each value only to the observers that were already there when it was set. */
    private static class LoginEvent extends MutableLiveData<User> {
        private int version;

        @Override
        public void setValue(User value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super User> observer) {
            int seen = version;
            super.observe(owner, user -> {
                if (version > seen) {
                    observer.onChanged(user);
                }
            });
        }
    }
}
