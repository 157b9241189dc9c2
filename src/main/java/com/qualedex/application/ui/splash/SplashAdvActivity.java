/*
 * Shows a launch advert as a standalone screen that simply closes when done, reusing the splash
 * layout. loadData asks the server for AD_APPKP adverts, and a random one is shown with a five
 * second countdown. An empty list or a failed request hands the screen to the SplashAD SDK
 * instead. It does no initialization or navigation; canJump only tells onResume to finish the
 * activity, for example after the user returns from an ad page.
 */
package com.qualedex.application.ui.splash;

import network.ApiRequest;
import network.ResponseCallback;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import api.request.AdvertListRequest;

import app.navigation.AppController;

import com.qualedex.application.databinding.ActivitySplashBinding;
import com.qualedex.application.http.model.AdvInfoResponse;
import com.qualedex.application.model.AdvChannelInfo;
import com.qualedex.application.model.Advert;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.ImageLoaderExt;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.qualedex.application.util.DisplayUtils;

import config.AdConfig;

import com.qualedex.application.util.LogUtil;

public class SplashAdvActivity extends BaseBindingActivity<ActivitySplashBinding> {

    /**
     * Set by the ad callbacks and tap handlers; once true, the next onResume closes the activity.
     */
    public boolean canJump = false;
    /**
     * SDK fetch timeout and the minimum display time when no ad is returned.
     */
    private final int adTimeoutMillis = 3000;
    private final int splashDurationMillis = 5000;
    private SplashAD splashAD;
    private Advert advert;
    private CountDownTimer countDownTimer;
    private long requestStartTime = 0L;

    @Override
    protected void initListeners() {
    }

    /**
     * Exit paths end here, so this screen just returns to the activity beneath it in the task.
     */
    private void closeActivity() {
        this.finish();
    }

    @Override
    protected void loadData() {
        List<AdvChannelInfo> param = new ArrayList<>();
        // Requests the same channel as the launch splash, but with 5 instead of 10.
        param.add(new AdvChannelInfo("AD_APPKP", 5));
        final ApiRequest<AdvInfoResponse> apiRequest = new AdvertListRequest(param);
        apiRequest.setCallback(new ResponseCallback<AdvInfoResponse>() {
            @Override
            public void onSuccess(AdvInfoResponse result) {
                if (result.AD_APPKP != null && result.AD_APPKP.items.size() > 0) {
                    List<Advert> lt = result.AD_APPKP.items;

                    Random rand = new Random();
                    // The size is checked above, so nextInt gets a positive bound; for example,
                    // two adverts give index 0 or 1.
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

    private void handleAdType(String type) {
        LogUtil.log(TAG, "加载广告:type=" + type);
        switch (type) {
            case "YouLiangHui":
                showSplashAd(this, binding.adContainer);
                break;
            case "app":
                showAdvert();
                break;
            // Any other type closes the screen without showing an ad.
            default:
                closeActivity();
                break;
        }
    }

    @Override
    protected ActivitySplashBinding createBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    /**
     * 显示广告
     */
    private void showAdvert() {
        if (advert != null) {
            // Closes the screen after five seconds unless skipped or destroyed first.
            countDownTimer = new CountDownTimer(splashDurationMillis, 1000) {
                @Override
                public void onFinish() {
                    EventTracker.onEvent(getActivity(), "click2jump");
                    canJump = true;
                    closeActivity();
                }

                @Override
                public void onTick(long millisUntilFinished) {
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
                    closeActivity();
                }
            });
            binding.advertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Advert taps cancel the countdown and hand the advert to AppController; the
                    // screen closes on the next onResume.
                    skipSplash();
                }
            });
            binding.advertContainer.setVisibility(View.VISIBLE);
        } else {
            closeActivity();
        }
    }

    /**
     * 打开开屏广告
     */
    private void skipSplash() {
        canJump = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (advert != null) {
            AppController.handleAdvertClick(getActivity(), advert);
        } else {
            this.closeActivity();
        }
    }

    /**
     * 显示优量汇广告
     */
    private void showSplashAd(Activity activity, ViewGroup adContainer) {
        // 展示广告
        binding.bottomLayout.setVisibility(View.VISIBLE);
        // Recorded so onNoAD can pad the wait up to adTimeoutMillis.
        requestStartTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, AdConfig.SPLASH_POS_ID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtil.log(TAG, "广告关闭");
                // Unlike the launch splash, there is no pause check; dismissal closes the screen
                // at once.
                canJump = true;
                closeActivity();
            }

            @Override
            public void onNoAD(AdError error) {
                LogUtil.log(TAG, error.getErrorCode() + "  " + error.getErrorMsg());
                long elapsedMillis = System.currentTimeMillis() - requestStartTime;
                // Same padding as the launch splash: a failure at 2000 ms waits 1000 ms more
                // before closing.
                long leftDelayMillis = elapsedMillis > adTimeoutMillis ? 0L : adTimeoutMillis - elapsedMillis;
                DisplayUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canJump = true;
                        closeActivity();
                    }
                }, leftDelayMillis);
            }

            @Override
            public void onADPresent() {
                LogUtil.log(TAG, "onADPresent");
                // Lets onResume close the screen if the ad opened another page and the user comes
                // back.
                canJump = true;
            }

            @Override
            public void onADClicked() {
                LogUtil.log(TAG, "广告被点击");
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
            }
        }, adTimeoutMillis);
        splashAD.showFullScreenAd(adContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes once an ad callback or tap handler has set canJump.
        if (canJump) {
            closeActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Keeps the countdown's onFinish from calling closeActivity after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.adContainer.removeAllViews();
    }
}
