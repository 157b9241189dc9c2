/*
 * Shows photography merchants grouped into tabs. loadData requests the category list and shows a
 * loading indicator from onStart until onFinish. On success, bindCategories creates one tab and
 * one PhotographyListFragment per category key. initView pads the toolbar below the status bar and
 * wires the back and contact-us buttons.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import api.request.PhotographyMarketRequest;

import com.google.android.material.tabs.TabLayoutMediator;
import com.qualedex.application.databinding.ActivityPhotographyListBinding;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.ui.base.BaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

import app.navigation.AppController;

public class PhotographyListActivity extends BaseBindingActivity<ActivityPhotographyListBinding> {

    /**
     * Called from the request's success callback with the category group.
     */
    private void bindCategories(Group<KeyValue> group) {
        List<KeyValue> keyValueList = group.getList();
        // A null list returns before any adapter is set, so the pager and tab bar stay empty; an
        // empty list sets an adapter with zero items.
        if (keyValueList == null) {
            return;
        }

        final List<Fragment> fragments = new ArrayList<>();
        // Tab count comes from the list, which also fills titles and fragments,
        // so every position has a title and a fragment.
        final String[] titles = new String[keyValueList.size()];
        for (int i = 0; i < keyValueList.size(); i++) {
            // For example, three categories give titles[0] to titles[2] from their names and three
            // fragments, each filtering by its own category key.
            KeyValue keyValue = keyValueList.get(i);
            titles[i] = keyValue.getName();
            fragments.add(PhotographyListFragment.newInstance(keyValue.getKey()));
        }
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
        // Attached after setAdapter, because TabLayoutMediator needs the ViewPager2 adapter in
        // place.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(titles[position])
        ).attach();
    }

    @Override
    protected void readIntentExtras() {
    }

    @NonNull
    @Override
    protected ActivityPhotographyListBinding createBinding() {
        return ActivityPhotographyListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void loadData() {
        ApiRequest<Group<KeyValue>> apiRequest = new PhotographyMarketRequest();
        apiRequest.setCallback(new ResponseCallback<Group<KeyValue>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with dismissLoading in onFinish.
                showLoading();
            }

            @Override
            public void onSuccess(Group<KeyValue> group) {
                bindCategories(group);
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                // A failure only shows the message, and no tabs are built.
                showToast(retMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        apiRequest.execute(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Push the toolbar below the status bar
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact-us screen through the app's navigation helper.
                AppController.openContactUs(getActivity());
            }
        });
    }
}
