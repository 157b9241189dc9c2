/*
 * Shows one merchant's page: a header plus five tabbed fragments in a ViewPager2. initData reads
 * the merchant id; initView builds the toolbar and pager from the id alone; loadData then fetches
 * the merchant. On success, bindMerchant fills the header, wires the follow button and pushes the
 * categories into the category tab. The merchant field stays null until that load succeeds, so
 * search, QR code and follow do nothing before then. The id and selected tab are kept across
 * instance-state saves.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import api.request.SupplierDetailRequest;
import api.request.SupplierFollowRequest;

import app.navigation.AppController;
import app.navigation.UiHelper;

import cn.k3.xinyu.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMerchantDetailBinding;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.EventTracker;

import dialog.DetailMoreMenuDialog;

import com.qualedex.application.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

public class MerchantDetailActivity extends BaseBindingActivity<ActivityMerchantDetailBinding> {

    private String merchantId;
    /**
     * Null until loadMerchant succeeds; bindMerchant is the only place it is set.
     */
    private Merchant merchant;
    /**
     * Tracks the selected tab through the page callback. It is saved in onSaveInstanceState and
     * used when selecting the initial page.
     */
    private int currentIndex;
    /**
     * Order matches tabTitles; position i in the pager returns fragments.get(i).
     */
    private List<Fragment> fragments;
    private MerchantProductCategoryFragment categoryFragment;

    @Override
    protected void initData() {
        // The id comes from the "id" intent extra; every request and tab fragment here is keyed by
        // it.
        merchantId = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadData() {
        loadMerchant();
    }

    @Override
    protected void initView() {
        super.initView();

        // Pads the toolbar's top by the status bar height, so its content starts below the status
        // bar.
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_more:
                        showMoreOptions();
                        break;
                    case R.id.nav_search:
                        openProductSearch();
                        break;
                }
                // Both actions have already run by this point; returning false only reports the
                // click as not consumed.
                return false;
            }
        });

        setupViewPager();

        Map<String, String> params = new HashMap<>();
        params.put("uid", merchantId);
        EventTracker.onEvent(getActivity(), "enter_supplier_detail");
    }

    @NonNull
    @Override
    protected ActivityMerchantDetailBinding createBinding() {
        return ActivityMerchantDetailBinding.inflate(getLayoutInflater());
    }

    private void showMoreOptions() {
        // The selected index picks the action: 0 goes home, 1 opens contact us, 3 opens messages,
        // 4 shows the QR code. Any other index does nothing.
        new DetailMoreMenuDialog(getActivity(), 0, new DetailMoreMenuDialog.OnActionItemClickListener() {
            @Override
            public void onActionItemClick(int index) {
                switch (index) {
                    case 3:
                        AppController.openMessages(getActivity());
                        break;

                    case 4:
                        // The QR code needs the loaded title and subdomain URL, so it is skipped
                        // until the merchant is bound.
                        if (merchant != null) {
                            AppController.openMerchantQrCode(getActivity(), merchant.getTitle(), merchant.getSubdomain_url());
                        }
                        break;

                    case 0:
                        AppController.goHome(getActivity());
                        break;

                    case 1:
                        AppController.openContactUs(getActivity());
                        break;
                }
            }
        }).show();
    }

    private void openProductSearch() {
        // Search needs the loaded merchant, which is passed whole to the search screen, and then a
        // signed-in user.
        if (merchant == null) {
            return;
        }

        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), MerchantProductSearchActivity.class);
        intent.putExtra("merchant", merchant);
        getActivity().startActivity(intent);
    }

    private void toggleFollow() {
        if (merchant == null) {
            return;
        }

        // Like the lists: -1 unfollows a followed merchant, +1 follows. The request uses
        // merchantId, not a field of the loaded object.
        int adj = merchant.isFollow() ? -1 : 1;
        ApiRequest<String> request = new SupplierFollowRequest(merchantId, adj);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                // The flag is set to the requested state only after the server accepts the change,
                // then the button label is refreshed.
                if (adj < 0) {
                    merchant.setFollow(false);
                } else {
                    merchant.setFollow(true);
                }
                // Only the button text is refreshed; the header is not rebuilt.
                updateFollowButton(merchant);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
        request.execute(this);
    }

    /**
     * 获取商家详细信息
     */
    private void loadMerchant() {
        ApiRequest<Merchant> request = new SupplierDetailRequest(merchantId);
        request.setCallback(new ResponseCallback<Merchant>() {
            @Override
            public void onSuccess(Merchant merchant) {
                // A null body is ignored, leaving merchant null and the header empty.
                if (merchant != null) {
                    bindMerchant(merchant);
                }
            }

            @Override
            public void onStart() {
                super.onStart();

                // The loading indicator opened here is closed in onFinish, not in the success or
                // failure handlers.
                showLoading();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissLoading();
            }

        });
        request.execute(this);
    }

    /**
     * 更新关注状态
     */
    private void updateFollowButton(Merchant mMerchant) {
        if (mMerchant.isFollow()) {
            binding.btnFollow.setText(R.string.followed);
        } else {
            binding.btnFollow.setText(R.string.unfollow);
        }
    }

    private void bindMerchant(Merchant mMerchant) {
        // Stored first, so the menu actions, search and follow can use the merchant from here on.
        this.merchant = mMerchant;

        int icon = UiHelper.getMerchantBackground(mMerchant);
        // A value of -1 or less means there is no background for this merchant, so the header
        // image is hidden.
        if (icon > -1) {
            binding.topBg.setVisibility(View.VISIBLE);
            binding.topBg.setImageResource(icon);
        } else {
            binding.topBg.setVisibility(View.GONE);
        }

        ImageLoader.loadImage(getActivity(), binding.ivMerchantLogo, mMerchant.getAvatar(), R.mipmap.global_default);

        List<String> tagList = UiHelper.getMerchantTags(mMerchant, false, true);
        // The title becomes the first tag. This requires getMerchantTags to return a list that can
        // be added to.
        tagList.add(0, mMerchant.getTitle());
        binding.tgMerchant.setMerchantLimitTagList(tagList);

        // Set on each bind; a later bind replaces the listener rather than adding one.
        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });

        binding.tvAddress.setText(mMerchant.getFirstAddress());

        // categoryFragment was created in setupViewPager during initView, so it exists when this
        // callback runs. The filter menu and its category must be present in the response.
        categoryFragment.setCategories(merchant.getFilter_menu().getCategory().getItems());

        updateFollowButton(mMerchant);
    }

    private void setupViewPager() {
        getSupportFragmentManager().popBackStack();

        final String[] tabTitles = new String[]{"首页", "分类", "资料", "公告", "下架"};

        // Kept in a field as well as the list, so bindMerchant can give it the categories once
        // they arrive.
        categoryFragment = MerchantProductCategoryFragment.create(merchantId);

        fragments = new ArrayList<>();
        fragments.add(MerchantProductListFragment.newInstance(merchantId, null));
        fragments.add(categoryFragment);
        fragments.add(MerchantProfileFragment.newInstance(merchantId));
        fragments.add(MerchantNoticeFragment.newInstance(merchantId));
        fragments.add(MerchantSoldOutProductListFragment.newInstance(merchantId));

        // Stops the pager's view state from being saved with the parent's; the tab is brought back
        // through currentIndex instead.
        binding.viewPager.setSaveFromParentEnabled(false);
        // With five pages and a limit of 5, every page is within range of any selected page. For
        // example, from tab 0, tabs 1 to 4 are kept.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // The count comes from the titles, so tabTitles and fragments must both hold five
                // entries.
                return tabTitles.length;
            }
        });
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                currentIndex = position;
            }
        });

        binding.viewPager.getAdapter().notifyDataSetChanged();
        // Selects the tab held in currentIndex; before any tab change or restore this is 0, the
        // first tab.
        binding.viewPager.setCurrentItem(currentIndex);

        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Labels each tab with the title at the same index as its fragment.
                        tab.setText(tabTitles[position]);
                    }
                }).attach();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Both values are read back from the keys written in onSaveInstanceState.
        merchantId = savedInstanceState.getString("id");
        currentIndex = savedInstanceState.getInt("currentIndex");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both are stored through putSerializable; the int is boxed, and getInt still reads it
        // back by the same key.
        outState.putSerializable("id", merchantId);
        outState.putSerializable("currentIndex", currentIndex);
    }

    /**
     * Package-private accessor; it returns null until the merchant has loaded.
     */
    Merchant getMerchant() {
        return merchant;
    }
}
