/*
 * Runs the launch screen. It applies the status bar mode, runs app-wide initialization and clears
 * notifications, then holds everything behind a stored privacy agreement. Once agreed, it fills
 * caches with category, filter menu and user requests and asks the server for a launch advert. A
 * server advert is shown with its own five second countdown; when there is none, or the request
 * fails, the SplashAD SDK fills adContainer instead. Every path ends in navigateNext, whose
 * canJump flag is shared with the ad callbacks, onPause and onResume, so a move that cannot happen
 * while the user is on an ad page completes when the activity resumes.
 */
package com.qualedex.application.ui.splash;

import network.ApiRequest;
import network.ResponseCallback;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import api.request.AdvertListRequest;
import api.request.FilterMenuRequest;
import api.request.ProductCategoryRequest;
import api.request.UserInfoRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivitySplashBinding;
import com.qualedex.application.http.model.AdvInfoResponse;
import com.qualedex.application.model.AdvChannelInfo;
import com.qualedex.application.model.Advert;
import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.ProductCategory;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.ImageLoaderExt;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import dialog.PrivacyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.MoneyFormatter;
import com.qualedex.application.util.PhoneUtils;
import com.qualedex.application.util.PrefsUtils;

import config.AdConfig;

import com.qualedex.application.util.LogUtil;

import startup.AppInitializer;

public class SplashActivity extends BaseBindingActivity<ActivitySplashBinding> {

    /**
     * Two-step flag for navigateNext: while false, a call only sets it; ad callbacks and click
     * handlers set it true so the next navigateNext or onResume leaves the screen.
     */
    public boolean canJump = false;
    /**
     * Used twice: as the fetch timeout passed to SplashAD and as the minimum time the screen stays
     * up when the SDK reports no ad.
     */
    private final int adTimeoutMillis = 3000;
    /**
     * Length of the server advert countdown; with 1000 ms ticks the skip label counts whole
     * seconds down from it.
     */
    private final int splashDurationMillis = 5000;
    private SplashAD splashAD;
    private Advert advert;
    private CountDownTimer countDownTimer;
    /**
     * Wall-clock time when the SDK request began, read by onNoAD to work out the remaining wait.
     */
    private long requestStartTime = 0L;
    /**
     * True between onPause and onResume, so onADDismissed leaves navigation to onResume while an
     * ad page covers this screen.
     */
    private boolean paused = false;

    /**
     * Leaves the splash only when canJump is already true; otherwise it only sets the flag, so a
     * later call, often from onResume, performs the move. Example: showAdvert with no advert calls
     * this while canJump is false, which only arms the flag.
     */
    private void navigateNext() {
        if (canJump) {
            // First-run users go to the main screen with the guide; others reuse the launch
            // intent, so its extras and data reach MainActivity.
            if (K3Application.getInstance().needShowGuide()) {
                AppController.openMainAndGuide(this);
                AppController.closeActivity(getActivity());
            } else {
                Intent intent = getIntent();
                intent.setClass(this, MainActivity.class);
                // setFlags replaces any flags the launch intent carried with SINGLE_TOP alone, so
                // an existing MainActivity at the top of the task is reused.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                AppController.closeActivity(getActivity());
            }
        } else {
            canJump = true;
        }
    }

    /**
     * Chooses the ad source: the SDK, the server advert, or, for any other value, setting canJump
     * before navigateNext so the screen is left at once.
     */
    private void handleAdType(String type) {
        LogUtil.log(TAG, "加载广告:type=" + type);
        if ("YouLiangHui".equals(type)) {
            showSplashAd(this, binding.adContainer);
        } else if ("app".equals(type)) {
            showAdvert();
        } else {
            canJump = true;
            navigateNext();
        }
    }

    /**
     * 打开开屏广告
     */
    private void skipSplash() {
        // Only arms navigation and stops the countdown; the move itself is left to onResume, since
        // nothing here calls navigateNext.
        canJump = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (advert != null) {
            AppController.handleAdvertClick(getActivity(), advert);
        }
    }

    /**
     * 加载商品分类
     */
    private void loadProductCategories() {
        // Fire-and-forget: the result goes straight into the shared cache and failures are
        // ignored, so the splash flow never waits on it.
        ApiRequest<Group<ProductCategory>> apiRequest = new ProductCategoryRequest();
        apiRequest.setCallback(new ResponseCallback<Group<ProductCategory>>() {
            @Override
            public void onSuccess(Group<ProductCategory> result) {
                K3Application.getInstance().getCacheManager().setCategories(result.getList());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        apiRequest.execute(this);
    }

    /**
     * 加载筛选菜单
     */
    private void loadFilterMenus() {
        // Filter menus 1 and 2 are fetched separately and stored as the product and merchant menus.
        ApiRequest<FilterMenu> productMenuRequest = new FilterMenuRequest(1);
        productMenuRequest.setCallback(new ResponseCallback<FilterMenu>() {
            @Override
            public void onSuccess(FilterMenu result) {
                K3Application.getInstance().getCacheManager().setFilterMenu(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        productMenuRequest.execute(TAG);

        ApiRequest<FilterMenu> merchantMenuRequest = new FilterMenuRequest(2);
        merchantMenuRequest.setCallback(new ResponseCallback<FilterMenu>() {
            @Override
            public void onSuccess(FilterMenu result) {
                K3Application.getInstance().getCacheManager().setMerchantFilterMenu(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
        merchantMenuRequest.execute(TAG);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Skipped for guests; for a logged-in user the saved profile is replaced with the server
        // copy, and a failure changes nothing locally.
        if (K3Application.getInstance().getUserManager().isLogin()) {
            ApiRequest<User> apiRequest = new UserInfoRequest();
            apiRequest.setCallback(new ResponseCallback<User>() {
                @Override
                public void onSuccess(User result) {
                    K3Application.getInstance().getUserManager().saveUser(result);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                }
            });
            apiRequest.execute(this);
        }
    }

    @Override
    protected ActivitySplashBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // Runs on every launch, before the privacy check.
        AppUtils.setStatusBarMode(this, true);
        AppInitializer.init(getApplicationContext());

        // 删除所有通知消息
        final NotificationManager noMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted.
        noMgr.cancelAll();

        // The flag is stored once accepted, so the dialog appears only until the user agrees;
        // declining exits the whole app rather than just this screen.
        if (PrefsUtils.getBoolean("privacy_agreement")) {
            loadStartupData();
        } else {
            final PrivacyDialog dialog = new PrivacyDialog(getActivity());
            dialog.setAgreeActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefsUtils.putBoolean("privacy_agreement", true);
                    K3UIKit.onPrivacyAgreed();
                    loadStartupData();
                }
            });

            dialog.setNotAgreeActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    K3Application.getInstance().exit();
                }
            });
            dialog.show();
        }
    }

    /**
     * 加载启动数据
     */
    private void loadStartupData() {
        // A device id is read from the phone only when none is stored, then saved so later
        // launches reuse it.
        String deviceID = K3Application.getInstance().getUserManager().getDeviceId();
        LogUtil.log(TAG, "deviceID=" + deviceID);
        if (MoneyFormatter.isEmpty(deviceID)) {
            deviceID = PhoneUtils.getDeviceId(getActivity());
            LogUtil.log(TAG, "deviceID=" + deviceID);
            K3Application.getInstance().getUserManager().setDeviceId(deviceID);
        }
        // Reached only after the privacy agreement has been given, either stored earlier or just
        // accepted in the dialog.
        new K3UIKit().init(getApplication());
        loadProductCategories();
        loadFilterMenus();
        loadUserInfo();

        // 加载广告
        List<AdvChannelInfo> param = new ArrayList<>();
        // One channel entry is requested; the response exposes its adverts under the matching
        // AD_APPKP field.
        param.add(new AdvChannelInfo("AD_APPKP", 10));
        final ApiRequest<AdvInfoResponse> apiRequest = new AdvertListRequest(param);
        apiRequest.setCallback(new ResponseCallback<AdvInfoResponse>() {
            @Override
            public void onSuccess(AdvInfoResponse result) {
                // A missing or empty list falls back to the SDK ad, the same as a failed request.
                if (result.AD_APPKP != null && result.AD_APPKP.items.size() > 0) {
                    List<Advert> lt = result.AD_APPKP.items;

                    Random rand = new Random();
                    // nextInt(size) yields an index from 0 to size-1, and the size check above
                    // keeps the bound positive. Example: three adverts give index 0, 1 or 2 with
                    // equal chance.
                    advert = lt.get(rand.nextInt(lt.size()));

                    handleAdType("app");
                } else {
                    handleAdType("YouLiangHui");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                handleAdType("YouLiangHui");
            }
        });
        apiRequest.execute(this);
    }

    /**
     * 显示广告
     */
    private void showAdvert() {
        // advert is set only by the ad response, so reaching this with null just arms canJump
        // through navigateNext.
        if (advert != null) {
            EventTracker.onEvent(getActivity(), "open-screen-advertising");
            // Moves on automatically after five seconds unless the skip label, skipSplash or
            // onDestroy cancels the timer first.
            countDownTimer = new CountDownTimer(splashDurationMillis, 1000) {
                @Override
                public void onFinish() {
                    EventTracker.onEvent(getActivity(), "auto2jump");
                    canJump = true;
                    navigateNext();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 4300 ms left shows 4.
                    binding.skipText.setText("跳过" + millisUntilFinished / 1000 + "秒");
                }
            };
            countDownTimer.start();

            ImageLoaderExt.displayImage(this, binding.advertImage, advert.getImage());
            binding.skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    EventTracker.onEvent(getActivity(), "click2jump");
                    canJump = true;
                    navigateNext();
                }
            });
            // Tapping the advert image goes through skipSplash, which hands the advert to
            // AppController instead of moving on.
            binding.advertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipSplash();
                }
            });
            binding.advertContainer.setVisibility(View.VISIBLE);
        } else {
            navigateNext();
        }
    }

    /**
     * 显示优量汇广告
     */
    private void showSplashAd(Activity activity, ViewGroup adContainer) {
        // Recorded before the SDK call so onNoAD can measure how long the failed fetch took.
        requestStartTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, AdConfig.SPLASH_POS_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.log(TAG, "广告关闭");
                canJump = true;
                // While paused behind an ad page, onResume completes the move on return.
                if (!paused) {
                    navigateNext();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.log(TAG, error.getErrorCode() + "  " + error.getErrorMsg());
                // Pads the wait up to adTimeoutMillis: a failure after 1200 ms waits 1800 ms more,
                // while one after 3500 ms waits 0, so the splash stays up at least three seconds
                // from the request start.
                long elapsedMillis = System.currentTimeMillis() - requestStartTime;
                long leftDelayMillis = elapsedMillis > adTimeoutMillis ? 0L : adTimeoutMillis - elapsedMillis;
                DisplayUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canJump = true;
                        navigateNext();
                    }
                }, leftDelayMillis);
            }

            @Override
            public void onADPresent() {
                LogUtil.log(TAG, "onADPresent");
                binding.bottomLayout.setVisibility(View.VISIBLE);
                // Setting canJump here means that if the ad opens another page, returning to this
                // screen makes onResume leave the splash.
                canJump = true;
            }

            @Override
            public void onADClicked() {
                LogUtil.log(TAG, "广告被点击");
                // Lets onResume complete the move when the user returns after the click.
                canJump = true;
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                LogUtil.log(TAG, "onADTick millisUntilFinished:" + millisUntilFinished);
            }

            @Override
            public void onADExposure() {
                LogUtil.log(TAG, "onADExposure");
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtil.log(TAG, "onADLoaded time:" + expireTimestamp);
                binding.bottomLayout.setVisibility(View.VISIBLE);
            }
        }, adTimeoutMillis);
        // The ad renders full screen into adContainer, and onDestroy empties that same container.
        splashAD.showFullScreenAd(adContainer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, keeping the user on the splash until a navigation
        // path finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;

        // Completes any navigation armed while paused or set by an ad callback.
        if (canJump) {
            navigateNext();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops a pending countdown from calling navigateNext after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.adContainer.removeAllViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade-out replaces the default exit animation.
        this.overridePendingTransition(R.anim.none, R.anim.fade_out);
    }
}
