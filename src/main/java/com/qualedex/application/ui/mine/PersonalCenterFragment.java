/*
 * Hosts the personal center and fills its content area with one child fragment chosen by login
 * state. A logged-in user of type TYPE_MJ gets the MJ child, any other logged-in user gets the CJ
 * child, and a logged-out user gets the login child. The swap runs once in initData. It runs again
 * each time the shared user view model's login state emits a non-null value while this fragment is
 * attached. That observer has no lifecycle owner, so onDestroy removes it by hand.
 */
package com.qualedex.application.ui.mine;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseFragment;
import com.qualedex.application.ui.login.LoginFragment;
import com.qualedex.application.ui.viewmodel.UserViewModel;

public class PersonalCenterFragment extends BaseFragment {

    private UserViewModel userViewModel;

    private Observer<Object> loginObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initData() {
        replaceContent();

        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // If initData runs again, dropping the earlier observer first prevents two observers that
        // would each replace the content.
        if (loginObserver != null) {
            userViewModel.getLoginState().removeObserver(loginObserver);
        }
        loginObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                // The forever observer can fire after this fragment is detached. The child
                // fragment manager is only usable while the fragment is attached, hence the
                // isAdded check.
                if (obj != null && PersonalCenterFragment.this.isAdded()) {
                    replaceContent();
                }
            }
        };
        // observeForever keeps this observer active whatever state the fragment is in. It stays
        // registered until the removal in onDestroy.
        userViewModel.getLoginState().observeForever(loginObserver);
    }

    @Override
    public void onDestroy() {
        if (userViewModel != null && loginObserver != null) {
            userViewModel.getLoginState().removeObserver(loginObserver);
            loginObserver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    private void replaceContent() {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        if (K3Application.getInstance().getUserManager().isLogin()) {
            if (K3Application.getInstance().getUserManager().getUser().getType() == User.TYPE_MJ) {
                fragment = new PersonalCenterMJFragment();
            } else {
                fragment = new PersonalCenterCJFragment();
            }
        } else {
            fragment = new LoginFragment();
        }
        fragmentTransaction.replace(R.id.ll_content, fragment);
        // commitAllowingStateLoss does not throw when the fragment's state has already been saved.
        // This matters when the login state changes while the screen is in the background, though
        // such a swap may be lost if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
