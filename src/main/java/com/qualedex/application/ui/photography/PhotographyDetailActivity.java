/*
 * Shows one photography merchant's detail screen. readIntentExtras stores the "id" extra, loadData
 * requests the merchant by that id, and the success callback hands the result to bindPhotography.
 * bindPhotography fills the header, wires the contact button and builds three tabs in a ViewPager2
 * linked to a TabLayout. A failed request only shows the server message as a toast, so the header
 * and tabs stay empty.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import api.request.PhotographyDetailRequest;

import com.google.android.material.tabs.TabLayoutMediator;
import com.qualedex.application.databinding.ActivityPhotographyDetailBinding;
import com.qualedex.application.model.Photography;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.ImageLoaderExt;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

public class PhotographyDetailActivity extends BaseBindingActivity<ActivityPhotographyDetailBinding> {

    /**
     * Read from the intent and used by loadData and by the two tabs that load by id, so it must be
     * set before either runs.
     */
    private String photographyId;
    /**
     * Kept so the contact button reads the phone of the most recently bound merchant.
     */
    private Photography photography;
    private List<Fragment> fragments;

    /**
     * Runs on each successful load and creates a new fragment list, pager adapter and tab mediator
     * every time it is called.
     */
    private void bindPhotography(Photography photography) {
        this.photography = photography;
        ImageLoaderExt.displayImage(getActivity(), binding.ivAvatar, photography.getAvatar());
        binding.tvTitle.setText(photography.getTitle());
        // A certified_type of 0 hides the badge, and any other value, negatives included, shows
        // it.
        if (photography.getCertified_type() == 0) {
            binding.ivCertified.setVisibility(View.GONE);
        } else {
            binding.ivCertified.setVisibility(View.VISIBLE);
        }
        binding.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Splitting on commas turns two numbers joined by one comma into a two-element
                    // array for the dialog; a null phone throws inside the try and is only logged.
                    String[] callNumber = PhotographyDetailActivity.this.photography.getPhone().split(",");
                    // This screen passes no QQ value, unlike the contact button on the list
                    // screen.
                    AppUtils.showContactMerchantDialog(getActivity(), callNumber, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        String[] tabTitles = {"商家首页", "公司介绍", "商家动态"};
        // Positions 0, 1 and 2 match the three titles: the service list and the notices load by
        // photographyId, while the intro tab gets its text from the merchant already loaded.
        fragments = new ArrayList<>();
        fragments.add(PhotographyServiceListFragment.newInstance(photographyId));
        fragments.add(PhotographyIntroFragment.newInstance(photography.getIntroduce()));
        fragments.add(PhotographyDynamicFragment.newInstance(photographyId));
        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // Fixed at three, matching the three fragments added above.
                return tabTitles.length;
                                    }
        });
        // Attached after setAdapter, because TabLayoutMediator requires the ViewPager2 to have an
        // adapter when it attaches.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(tabTitles[position])
                                    ).attach();

    }

    @Override
    protected void readIntentExtras() {
        // Null if the extra is missing; nothing here checks it before it is sent in the request.
        photographyId = getIntent().getStringExtra("id");
    }

    @NonNull
    @Override
    protected ActivityPhotographyDetailBinding createBinding() {
        return ActivityPhotographyDetailBinding.inflate(getLayoutInflater());
                                    }

    @Override
    protected void loadData() {
        ApiRequest<Photography> apiRequest = new PhotographyDetailRequest(photographyId);
        apiRequest.setCallback(new ResponseCallback<Photography>() {
            @Override
            public void onSuccess(Photography photographyProject) {
                bindPhotography(photographyProject);
                                    }

            @Override
            public void onFailure(int retCode, String retMsg) {
                showToast(retMsg);
                                    }
        });
        apiRequest.execute(this);
                                    }

    @Override
    protected void initView() {
        super.initView();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                                    }
        });
        // Push the toolbar below the status bar
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
                                    }
                                }
