/*
 * Hosts the quick-login screen for a third-party platform sign-in, with two pager tabs: one to
 * create a new account and one to bind an existing one. The "type" intent extra (default 1) is
 * passed to a role-select dialog that is shown when data loads, and that dialog's back action
 * closes the whole screen. The screen closes itself when the app-wide user view model publishes a
 * non-null login result from either tab.
 */
package com.qualedex.application.ui.login;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import cn.k3.xinyu.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualedex.application.databinding.ActivityLoginPlatformBinding;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.view.ActionBarLayout;

import dialog.RoleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class LoginPlatformAuthActivity extends BaseBindingActivity<ActivityLoginPlatformBinding> {

    /**
     * Stays 1 when the intent carries no "type" extra; it is read by getLoginType and handed to
     * the role-select dialog.
     */
    private int loginType = 1;
    private UserViewModel userViewModel;

    public int getLoginType() {
        return loginType;
    }

    @NonNull
    @Override
    protected ActivityLoginPlatformBinding createBinding() {
        return ActivityLoginPlatformBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readIntentExtras() {
        loginType = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void loadData() {
        // The dialog gets the current loginType, and its back listener finishes the activity
        // rather than only dismissing the dialog.
        RoleSelectDialog dialog = new RoleSelectDialog(getActivity(), loginType);
        dialog.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void initView() {
        super.initView();

        ActionBarLayout actionBarLayout = createActionBarLayout("快捷登录");
        actionBarLayout.setRightImageIcon(R.drawable.ic_close_24, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 666 is set only on this close path; the login-success observer below
                // finishes without setting any result.
                setResult(666);
                finish();
            }
        });
        setActionBarView(actionBarLayout);

        // Each fragment is created once here and returned by position, while the page count comes
        // from titles, so both lists must keep the same length and order.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new LoginPlatformNewFragment());
        fragments.add(new LoginPlatformBindFragment());

        final String[] titles = new String[]{"创建新账号", "绑定已有账号"};
        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }
        });
        // Tab labels are matched to pages by the same position index the adapter uses, so
        // titles[0] labels the new-account page.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();

        // 订阅监听登录
        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // The view model is app-scoped, so a login finished in either tab reaches this observer;
        // null values are ignored and leave the screen open.
        userViewModel.getLoginResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object user) {
                // 登录成功
                if (user != null) {
                    finish();
                }
            }
        });
    }
}
