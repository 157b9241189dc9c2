/*
 * Builds the personal center page for MJ users. It has a header with avatar and name, several
 * counters, three icon grids, a banner ad, and buttons that open other screens or web pages.
 * initView wires the views and starts the ad load, while initData and a user data observer fill
 * the header from the user manager. onResume updates the browse count and, at most once every 30
 * seconds, reloads the seller info, whose items fill the service grid. Changing the avatar chains
 * three requests: fetch an upload URL, upload the file, then update the avatar. The loading
 * indicator stays up from the first start until the chain ends or a step fails.
 */
package com.qualedex.application.ui.mine;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.FileUploadRequest;
import api.request.SellerInfoRequest;
import api.request.UpdateAvatarRequest;
import api.request.UploadUrlRequest;

import app.navigation.AppController;
import app.navigation.UiHelper;
import app.store.AppDataStore;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.FragmentPersonalCenterMjBinding;
import com.qualedex.application.model.ItemsBean;
import com.qualedex.application.model.SellerInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BasePickImageFragment;
import com.qualedex.application.ui.browser.MyBrowseProductListActivity;
import com.qualedex.application.ui.follow.MyFollowMerchantListActivity;
import com.qualedex.application.ui.follow.MyFollowProductListActivity;
import com.qualedex.application.ui.setting.PublishMoreActivity;
import com.qualedex.application.ui.setting.SettingActivity;
import com.qualedex.application.ui.user.MyProfileActivity;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.component.widget.recyclerview.GridItemDecoration;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import com.qualedex.application.util.DisplayUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualedex.application.util.ViewPaddingUtils;

import config.AdConfig;

public class PersonalCenterMJFragment extends BasePickImageFragment<FragmentPersonalCenterMjBinding> implements View.OnClickListener {

    /**
     * Holds four fixed order links that are built in initView.
     */
    private MoreAppAdapter orderAdapter;
    /**
     * Starts empty and is filled only from the item list in loadSellerInfo.
     */
    private MoreAppAdapter serviceAdapter;
    /**
     * Created only in legacy mode; otherwise it stays null.
     */
    private MoreAppAdapter promoAdapter;
    /**
     * Created and attached in initView, then destroyed and cleared in onDestroyView.
     */
    private UnifiedBannerView bannerView;
    /**
     * Wall-clock millis of the last seller info request. Starting at 0 means the first onResume
     * while logged in always sends the request.
     */
    private long lastRefreshTime = 0;

    private UserViewModel userViewModel;

    @Override
    public void onPictureSelected(Uri resultUri, int requestCode) {
        // The picked image's URI path is used as a local file path, and it starts the three-step
        // avatar upload.
        uploadImage(resultUri.getPath());
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void initView() {
        super.initView();

        // Pads the toolbar top by the status bar height so that its content sits below the status
        // bar.
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQrScan();
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hiding the notice lasts only as long as this view, since nothing is stored here.
                binding.llNotice.setVisibility(View.GONE);
            }
        });

        // All of these views share onClick, which dispatches on the clicked view's id.
        binding.btnSetting.setOnClickListener(this);
        binding.btnServer.setOnClickListener(this);
        binding.btnMyprofile.setOnClickListener(this);
        binding.ivHeadimg.setOnClickListener(this);
        binding.llFollowProduct.setOnClickListener(this);
        binding.llFollowMerchant.setOnClickListener(this);
        binding.llBand.setOnClickListener(this);
        binding.llBrowse.setOnClickListener(this);
        binding.btnDaifa.setOnClickListener(this);
        binding.btnPublish.setOnClickListener(this);

        // 订单按钮列表
        orderAdapter = new MoreAppAdapter(getActivity());
        // The order items are fixed, and tapping one opens its URL through openWebUrl.
        orderAdapter.addItem(new ItemsBean("订单管理", R.mipmap.ic_my_df3, "https://app.service.example/other/order/order_list.html"));
        orderAdapter.addItem(new ItemsBean("导入订单", R.mipmap.ic_my_df4, "https://app.service.example/other/order/taobao_user.html"));
        orderAdapter.addItem(new ItemsBean("发货单", R.mipmap.ic_my_df2, "https://app.service.example/other/order/dispatch_bill.html"));
        orderAdapter.addItem(new ItemsBean("充值提现", R.mipmap.ic_my_df1, "https://app.service.example/other/order/voucher.html"));
        orderAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ItemsBean bean = orderAdapter.getItem(position);
                AppController.openWebUrl(getActivity(), bean.getUrl());
            }
        });

        RecyclerView orderList = binding.rvOrder;
        // A fixed size and no nested scrolling keep the grid from scrolling on its own inside the
        // page. The service and promotion grids repeat the same setup.
        orderList.setHasFixedSize(true);
        orderList.setNestedScrollingEnabled(false);
        orderList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The decoration's span count matches the layout's 4 columns.
        orderList.addItemDecoration(new GridItemDecoration(getActivity(), 4, 8, false));
        orderList.setAdapter(orderAdapter);

        // 服务列表
        serviceAdapter = new MoreAppAdapter(getActivity());
        // The grid stays empty until loadSellerInfo supplies items.
        serviceAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ItemsBean bean = serviceAdapter.getItem(position);
                AppController.openWebUrl(getActivity(), bean.getUrl());
            }
        });

        RecyclerView myServiceList = binding.rvService;
        myServiceList.setHasFixedSize(true);
        myServiceList.setNestedScrollingEnabled(false);
        myServiceList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myServiceList.addItemDecoration(new GridItemDecoration(getActivity(), 4, 8, false));
        myServiceList.setAdapter(serviceAdapter);

        // 推广列表
        if (UiHelper.isLegacyModeEnabled()) {
            binding.llMoreApp.setVisibility(View.VISIBLE);
            promoAdapter = new MoreAppAdapter(getActivity());
            promoAdapter.setList(UiHelper.getAppDownloadItems());
            promoAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    ItemsBean bean = promoAdapter.getItem(position);
                    AppController.openWebUrl(getActivity(), bean.getUrl());
                }
            });

            RecyclerView myPromoList = binding.rvMoreApp;
            myPromoList.setHasFixedSize(true);
            myPromoList.setNestedScrollingEnabled(false);
            myPromoList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            myPromoList.addItemDecoration(new GridItemDecoration(getActivity(), 4, 10, false));
            myPromoList.setAdapter(promoAdapter);
        } else {
            binding.llMoreApp.setVisibility(View.GONE);
        }

        //广告
        bannerView = createBannerAd();
        // The ad starts loading at once. If no ad is available or the ad is closed, the listener
        // hides the container.
        bannerView.loadAD();
        
        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // This fragment is the lifecycle owner, so the observer needs no manual removal. Each
        // non-null value redraws the header from the user manager, not from the emitted object.
        userViewModel.getUserData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                if (obj != null) {
                    showUserInfo();
                }
            }
        });
    }

    @Override
    protected FragmentPersonalCenterMjBinding createBinding() {
        return FragmentPersonalCenterMjBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        // 显示用户信息
        showUserInfo();
    }

    /**
     * Also assigns the field and attaches the view to its container. The view is as wide as the
     * screen and its height is that width divided by 6.4, rounded: a 1080 px screen gives 168.75,
     * so 169.
     */
    private UnifiedBannerView createBannerAd() {
        bannerView = new UnifiedBannerView(getActivity(), AdConfig.BANNER_POS_ID, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Without an ad the container is hidden. When an ad arrives, the container keeps
                // the visible state set below.
                binding.bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                binding.bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADLeftApplication() {
            }
        });
        // 横幅高度按屏幕宽度的 1/6.4 计算
        int width = DisplayUtils.getScreenWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, Math.round(width / 6.4f));
        // The container is made visible before loading, and only the no-ad and closed callbacks
        // hide it again.
        binding.bannerContainer.setVisibility(View.VISIBLE);
        binding.bannerContainer.addView(bannerView, layoutParams);
        return bannerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed together with this view, and the next initView creates a fresh
        // one.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnServer: {
                EventTracker.onEvent(this.getActivity(), "sellercentermsg");
                AppController.openContactUs(getActivity());
            }
            break;

            case R.id.btnSetting: {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
            break;

            case R.id.btn_daifa:
                AppController.openWebUrl(getActivity(), "https://app.service.example/android/Order/OrderList");
                break;

            case R.id.btn_myprofile:
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;

            case R.id.btn_publish:
                startActivity(new Intent(getActivity(), PublishMoreActivity.class));
                break;

            case R.id.iv_headimg: {
                EventTracker.onEvent(getActivity(), "headportrait");
                // 123 comes back to onPictureSelected, which ignores it.
                pickImage(123, true);
            }
            break;

            case R.id.ll_band:
                AppController.openWebUrl(getActivity(), "https://app.service.example/android/User/AuthList");
                break;

            case R.id.ll_browse: {
                startActivity(new Intent(getActivity(), MyBrowseProductListActivity.class));
            }
            break;

            case R.id.ll_follow_merchant: {
                startActivity(new Intent(getActivity(), MyFollowMerchantListActivity.class));
            }
            break;

            case R.id.ll_follow_product: {
                startActivity(new Intent(getActivity(), MyFollowProductListActivity.class));
            }
            break;
            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The counters and the seller info are only refreshed while a user is logged in.
        if (K3Application.getInstance().getUserManager().isLogin()) {
            // 数量超过 50 时只显示 50 并清理
            int fcount = AppDataStore.instance.getProductCount();
            // A count of 73 displays 50 and calls clearOldProducts. A count of exactly 50 displays
            // 50 and clears nothing.
            if (fcount > 50) {
                binding.tvBrowseNum.setText(String.valueOf(50));
                AppDataStore.instance.clearOldProducts();
            } else {
                binding.tvBrowseNum.setText(String.valueOf(fcount));
            }

            // 刷新卖家信息
            long nowTime = System.currentTimeMillis();
            // The window is 30 * 1000 = 30000 ms: a resume 20 s after the last request skips it,
            // while one 31 s after it requests again. The timestamp is set before sending, so a
            // failed request also holds off retries for 30 s.
            if ((nowTime - lastRefreshTime) > 30 * 1000) {
                lastRefreshTime = nowTime;
                loadSellerInfo();
            }
        }
    }

    /**
     * First step of the avatar chain: it fetches a URL string and passes it, together with the
     * local path, to uploadAvatar. On failure it hides the loading indicator and shows the server
     * message.
     */
    private void uploadImage(String path) {
        ApiRequest<String> request = new UploadUrlRequest();
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // On success the loading indicator is left up, because the next step's request
                // continues the chain.
                uploadAvatar(result, path);
            }
        });
        request.execute(this);
    }

    /**
     * Last step of the avatar chain: it sends the URL returned by the file upload. onFinish hides
     * the loading indicator whatever the result, and on success showAvatar redraws the image from
     * the user manager.
     */
    private void updateAvatar(String url) {
        ApiRequest<String> request = new UpdateAvatarRequest(url);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                showToast("头像修改成功");
                showAvatar();
            }
        });
        request.execute(this);
    }

    /**
     * Stores the result on the user manager, hides the placeholder and fills three counters. The
     * item list replaces the service grid only when it is non-null, so a null list leaves the
     * earlier items in place.
     */
    private void loadSellerInfo() {
        ApiRequest<SellerInfo> request = new SellerInfoRequest();
        request.setCallback(new ResponseCallback<SellerInfo>() {

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(SellerInfo result) {
                K3Application.getInstance().getUserManager().sellerInfo = result;

                binding.placeholderLayout.setVisibility(View.GONE);
                // Concatenating with "" turns each count into text before setText.
                binding.tvFollowMerchantNum.setText("" + result.getFollowing_supplier_num());
                binding.tvFollowProductNum.setText("" + result.getFollowing_product_num());
                binding.tvOauthShopNum.setText("" + result.getOauth_shop_num());

                if (result.getItems() == null) {
                    return;
                }

                serviceAdapter.setList(result.getItems());
            }
        });
        request.execute(this);
    }

    /**
     * Middle step of the avatar chain: it uploads the local file to the given URL. On failure it
     * only hides the loading indicator, without a message.
     */
    private void uploadAvatar(String url, String path) {
        ApiRequest<String> request = new FileUploadRequest(url, path);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "error" is missing, so a JSON reply without that field
                    // counts as success.
                    int error = jsonObject.optInt("error");
                    if (error == 0) {
                        String imgpath = jsonObject.optString("img");
                        // The reply's own "url" field, not the earlier upload URL, is what gets
                        // passed to updateAvatar.
                        String uploadUrl = jsonObject.optString("url");

                        User user = K3Application.getInstance().getUserManager().getUser();
                        // The avatar path is stored on the local user before the update request is
                        // sent. showAvatar reads it from here once that request succeeds.
                        user.setAvatar(imgpath);

                        updateAvatar(uploadUrl);
                    } else {
                        dismissLoading();
                        showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissLoading();
                    showToast("上传失败");
                }
            }
        });
        request.execute(this);
    }

    /**
     * Redraws only the avatar image, and does nothing when no user is stored.
     */
    private void showAvatar() {
        User user = K3Application.getInstance().getUserManager().getUser();
        if (user != null) {
            ImageLoaderExt.displayImage(getActivity(), binding.ivHeadimg, user.getAvatar());
        }
    }

    /**
     * Fills the avatar, the username and a fixed seller-type label. A null user leaves the header
     * unchanged.
     */
    private void showUserInfo() {
        User user = K3Application.getInstance().getUserManager().getUser();
        if (user != null) {
            ImageLoaderExt.displayImage(getActivity(), binding.ivHeadimg, user.getAvatar());
            binding.tvUsername.setVisibility(View.VISIBLE);
            binding.tvUsername.setText(user.getUsername());
            binding.tvUserType.setText("网销卖家");
        }
    }
}
