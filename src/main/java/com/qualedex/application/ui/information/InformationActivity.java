/*
 * Shows information (news) categories as swipeable tabs, one list page per category. initData
 * requests the category list with a loading indicator, and on success setupViewPager builds one
 * InformationListFragment per category keyed by its key. It then binds the fragments to a
 * ViewPager2 and mirrors the category names onto a TabLayout.
 */
package com.qualedex.application.ui.information;

import network.ApiRequest;
import network.ResponseCallback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import api.request.InformationCategoryRequest;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualedex.application.databinding.ActivityInformationBinding;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.InformationCategory;
import com.qualedex.application.ui.base.BaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends BaseBindingActivity<ActivityInformationBinding> {

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("资讯");
    }

    @NonNull
    @Override
    protected ActivityInformationBinding createBinding() {
        return ActivityInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initData() {
        // The tabs and pages exist only after this request succeeds, and before that the pager has
        // no adapter.
        loadCategories();
    }

    /**
     * 加载资讯分类
     */
    private void loadCategories() {
        ApiRequest<Group<InformationCategory>> apiRequest = new InformationCategoryRequest();
        apiRequest.setCallback(new ResponseCallback<Group<InformationCategory>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(Group<InformationCategory> group) {
                setupViewPager(group);
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        apiRequest.execute(this);
    }

    /**
     * 渲染资讯列表
     */
    private void setupViewPager(Group<InformationCategory> categoryGroup) {
        List<InformationCategory> categories = categoryGroup.getList();
        // Every category's fragment is created up front and kept in this list, so the adapter
        // returns an existing instance instead of building one per position.
        List<Fragment> fragments = new ArrayList<>();
        // The array length is the number of categories in the list and also drives getItemCount.
        String[] titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            InformationCategory category = categories.get(i);
            titles[i] = category.getName();
            fragments.add(InformationListFragment.newInstance(category.getKey()));
        }

        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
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

        // The mediator must be attached after the pager has its adapter, because
        // TabLayoutMediator.attach throws if the ViewPager2 has none. Tab titles come from the
        // same titles array by position.
        TabLayout tabLayout = binding.tabLayout;
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();
    }

}
