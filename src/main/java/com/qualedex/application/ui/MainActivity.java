/*
 * Hosts the main screen: a ViewPager2 of five fixed fragments, changed only through the bottom
 * navigation, with ad, collapsed and VIP banners on top. The pager callback and onNavItemSelected
 * keep the page index and the nav selection in step, and each page change also updates the
 * banners. The ad banner switches between expanded and collapsed through adVisibleMode,
 * refreshBannerState and a delayed hideHandler message. Incoming intents either open a deep link
 * or pick a page and may open the login screen.
 */
package com.qualedex.application.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.k3.xinyu.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMainBinding;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.home.HomeFragment;
import com.qualedex.application.ui.merchant.MerchantFragment;
import com.qualedex.application.ui.mine.PersonalCenterFragment;
import com.qualedex.application.ui.product.NewFragment;
import com.qualedex.application.ui.product.ProductFragment;
import com.qualedex.application.ui.update.UpdateChecker;
import com.qualedex.application.ui.user.BindMobile1Activity;
import com.qualedex.application.util.AppUtils;

import dialog.BindMobileDialog;

import app.navigation.AppController;

import user.UserSession;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.LogUtil;

/**
 * 功能:主界面
 */

public class MainActivity extends BaseBindingActivity<ActivityMainBinding> {

    /**
     * The order is home, new, product, merchant, me. Positions 0 to 4 must match both switch
     * statements, and index 4 is also where the VIP banner is hidden for guests.
     */
    private final List<Fragment> fragments = new ArrayList<>(5);
    private int currentIndex = 0;

    /**
     * True while the full ad banner should show, false for the collapsed strip. Leaving page 0
     * hides both banners without changing this flag.
     */
    private boolean adVisibleMode = true;

    /**
     * Only message 0 is used: it collapses the ad banner when handled. Each path that reschedules
     * or cancels removes message 0 first, so at most one hide is pending.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            disableAutoBanner();
        }
    };

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        AppUtils.showScoreDialog(getActivity());
        new UpdateChecker().checkUpdate(getActivity(), false);
    }

    @Override
    protected void initView() {
        super.initView();

        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        binding.bottomNav.setItemTextAppearanceActive(R.style.K3UI_BottomNavCheckedText);
        binding.bottomNav.setItemTextAppearanceInactive(R.style.K3UI_BottomNavNormalText);
        // This runs before the listener is attached, so it doesn't move the pager.
        binding.bottomNav.setSelectedItemId(R.id.product);
        binding.bottomNav.setOnItemSelectedListener(this::onNavItemSelected);

        HomeFragment homeFragment = new HomeFragment();
        NewFragment recommendFragment = new NewFragment();
        ProductFragment productFragment = new ProductFragment();
        MerchantFragment merchantFragment = new MerchantFragment();
        PersonalCenterFragment meFragment = new PersonalCenterFragment();

        fragments.add(homeFragment);
        fragments.add(recommendFragment);
        fragments.add(productFragment);
        fragments.add(merchantFragment);
        fragments.add(meFragment);

        // With swiping off, pages change only through the nav or setCurrentItem. A limit of 5
        // keeps all five fragments alive once they are created.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instances from the list rather than new ones.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                currentIndex = position;
                // Page 0 collapses the ad banner to its strip. Any other page cancels the pending
                // hide and hides both banners.
                if (currentIndex == 0) {
                    disableAutoBanner();
                } else {
                    hideHandler.removeMessages(0);
                    hideBanners();
                }

                updateVipBanner();

                // Keeps the nav in step when the page changes from code such as handleIntent; the
                // nav listener then asks for the page that is already current.
                switch (position) {
                    case 0:
                        binding.bottomNav.setSelectedItemId(R.id.home);
                        break;
                    case 1:
                        binding.bottomNav.setSelectedItemId(R.id.new_product);
                        break;
                    case 2:
                        binding.bottomNav.setSelectedItemId(R.id.product);
                        break;
                    case 3:
                        binding.bottomNav.setSelectedItemId(R.id.merchant);
                        break;
                    case 4:
                        binding.bottomNav.setSelectedItemId(R.id.me);
                        break;
                }
            }
        });

        binding.adBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppController.openContactUs(getActivity());
            }
        });

        // Tapping the collapsed strip expands the banner again and restarts the five-second timer.
        binding.collapsedBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enableAutoBanner();
            }
        });

        refreshBannerState();
    }

    private void hideBanners() {
        binding.adBanner.setVisibility(View.GONE);
        binding.collapsedBanner.setVisibility(View.GONE);
    }

    private void disableAutoBanner() {
        adVisibleMode = false;
        refreshBannerState();
    }

    private void enableAutoBanner() {
        hideHandler.removeMessages(0);

        adVisibleMode = true;
        refreshBannerState();
    }

    /**
     * Logged-in users never see the VIP banner. For guests it shows on every page except index 4,
     * and the login banner opens the login screen. It runs on each page change and in onResume, so
     * a login finished elsewhere hides the banner on return.
     */
    private void updateVipBanner() {
        UserSession userSession = K3Application.getInstance().getUserManager();
        if (userSession.isLogin()) {
            binding.vipBanner.setVisibility(View.GONE);
        } else {
            binding.loginBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppController.openLogin(getActivity());
                }
            });

            if (currentIndex == 4) {
                binding.vipBanner.setVisibility(View.GONE);
            } else {
                binding.vipBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The expanded state also arms the auto-collapse: message 0, 5,000 ms later, calls
     * disableAutoBanner, which ends in the else branch.
     */
    private void refreshBannerState() {
        if (adVisibleMode) {
            binding.adBanner.setVisibility(View.VISIBLE);
            binding.collapsedBanner.setVisibility(View.GONE);

            hideHandler.removeMessages(0);
            hideHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        } else {
            binding.adBanner.setVisibility(View.GONE);
            binding.collapsedBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edges count as inside. Example: a view at (0, 1500) sized 1080x200 spans y 1500 to 1700, so
     * a touch at y=1700 is inside and one at y=1701 is outside.
     */
    private Boolean isTouchInsideView(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();

        return !(e.getX() < left) && !(e.getX() > right) && !(e.getY() < top) && !(e.getY() > bottom);
    }

    /**
     * Always returns true so the nav shows the tapped item as selected. Passing false to
     * setCurrentItem jumps to the page without a smooth scroll.
     */
    private boolean onNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                binding.viewPager.setCurrentItem(0, false);
                break;
            case R.id.new_product:
                binding.viewPager.setCurrentItem(1, false);
                break;
            case R.id.product:
                binding.viewPager.setCurrentItem(2, false);
                break;
            case R.id.merchant:
                binding.viewPager.setCurrentItem(3, false);
                break;
            case R.id.me:
                binding.viewPager.setCurrentItem(4, false);
                break;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before children see the touch, so on page 0 any touch outside the expanded ad
        // collapses it, and the touch is still delivered normally.
        if (currentIndex == 0 && adVisibleMode) {
            if (!isTouchInsideView(binding.adBanner, ev)) {
                disableAutoBanner();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected ActivityMainBinding createBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending hide so the handler doesn't change views after the activity is
        // destroyed.
        hideHandler.removeMessages(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.log(TAG, "onCreate");
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtil.log(TAG, "onNewIntent");
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserSession userSession = K3Application.getInstance().getUserManager();
        // This is checked on every resume, so a logged-in user with no verified mobile gets the
        // bind dialog each time they return until it is verified.
        if (userSession.isLogin()) {
            User user = userSession.getUser();
            if (user != null && !user.isMobileVerified()) {
                BindMobileDialog bindMobileDialog = new BindMobileDialog(getActivity());
                bindMobileDialog.setActionListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), BindMobile1Activity.class);
                        startActivity(intent);
                    }
                });
                bindMobileDialog.show();
            }
        }

        updateVipBanner();
    }

    /**
     * A VIEW action goes to the deep-link handler. Any other intent reads the extras "index" (the
     * page, default 0) and "login" (default false). A null intent does nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                AppController.handleDeepLink(getActivity(), intent);
            } else {
                int index = intent.getIntExtra("index", 0);
                binding.viewPager.setCurrentItem(index, false);

                boolean login = intent.getBooleanExtra("login", false);
                if(login){
                    AppController.openLogin(getActivity());
                }
            }
        }
    }

    private long lastBackPressTime;

    /**
     * Back is consumed either way. A second press within 3000 ms of the stored one finishes the
     * activity, and otherwise the time is stored and a toast asks for another press. Example:
     * presses at 10,000 and 12,000 ms differ by 2,000, so the second press finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Before any press the field is 0, and mapping it to Long.MAX_VALUE makes the gap
            // huge, so the first press only shows the toast.
            long time = lastBackPressTime == 0 ? Long.MAX_VALUE : lastBackPressTime;
            if (Math.abs(time - System.currentTimeMillis()) < 3000) {
                finish();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                showToast("亲，再按一次退出系统!");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
