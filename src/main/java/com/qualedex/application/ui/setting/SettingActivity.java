/*
 * Builds the settings screen and handles every row on it, filling in each row from the logged-in
 * user and from the device. initView runs all setup once: it points every row at one click handler
 * and fills in the cache size and version. It also reads the user's mobile number, the
 * role-specific QQ group and the agreement rows from the application's user manager, and mirrors
 * the push-service state in a switch. onClick dispatches on the tapped view's id to other screens,
 * web pages, confirm dialogs or clearCache. clearCache clears image memory and third-party logins
 * on the main thread, deletes disk caches on a background thread, then returns to the main thread
 * to reset the cache label.
 */
package com.qualedex.application.ui.setting;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import cn.k3.xinyu.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivitySettingBinding;
import com.qualedex.application.model.SellerInfo;
import com.qualedex.application.model.SupplierInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.update.UpdateChecker;
import com.qualedex.application.ui.user.BindMobile1Activity;
import com.qualedex.application.ui.user.MyProfileActivity;
import com.qualedex.application.ui.user.MyProfileStoreActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.CacheUtils;
import com.qualedex.application.util.SharePlatforms;

import app.navigation.AppController;
import dialog.DialogHelper;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.FileUriUtils;
import com.qualedex.application.util.MoneyFormatter;
import com.qualedex.application.util.PhoneUtils;

public class SettingActivity extends BaseBindingActivity<ActivitySettingBinding> implements View.OnClickListener {

    /**
     * Kept as a field because the lambda below reads isPressed() from it and the cancel callback
     * of the confirm dialog flips it back on.
     */
    private SwitchCompat noticeSwitch;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();

        setActionBarTitle("系统设置");

        // 商家信息
        findViewById(R.id.layoutStoreProfile).setOnClickListener(this);
        // 我的资料
        findViewById(R.id.btn_myprofile).setOnClickListener(this);

        // 安全中心
        findViewById(R.id.btn_bandmobile).setOnClickListener(this);
        findViewById(R.id.btn_modify_password).setOnClickListener(this);

        // 其他中心
        findViewById(R.id.btn_clean_cache).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
        findViewById(R.id.btn_mark).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);

        // 隐私政策、第三方SDK、账号注销、用户协议、ICP备案号
        findViewById(R.id.btn_privacy).setOnClickListener(this);
        findViewById(R.id.btn_platform_sdk).setOnClickListener(this);
        findViewById(R.id.btn_account_close).setOnClickListener(this);
        findViewById(R.id.btnSellerAgreement).setOnClickListener(this);
        findViewById(R.id.btnSupplierAgreement).setOnClickListener(this);
        findViewById(R.id.tv_privacy_code).setOnClickListener(this);

        // 设备信息
        findViewById(R.id.btn_phoneInfo).setOnClickListener(this);
        // 退出应用
        findViewById(R.id.btn_exit).setOnClickListener(this);

        // 复制官方QQ群
        findViewById(R.id.btnCopyOfficialQQ).setOnClickListener(this);

        //检查缓存大小
        binding.tvCacheSize.setText(CacheUtils.getTotalCacheSize(getActivity()));
        //显示版本
        binding.tvVersion.setText("当前版本：" + PhoneUtils.getVersionName(getActivity()));

        K3Application.getInstance().getUserManager();

        // 推送
        noticeSwitch = findViewById(R.id.noticeSwitch);
        // The checked state is set before the listener is attached, so showing the current push
        // state does not itself call turnOnPush or open the dialog.
        noticeSwitch.setChecked(PushManager.getInstance().isPushTurnedOn(this));
        noticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed() separates a user tap from a programmatic change: the cancel callback's
            // setChecked(true) arrives while the switch is not pressed, so it does not call
            // turnOnPush again.
            if (noticeSwitch.isPressed()) {
                if (isChecked) {
                    PushManager.getInstance().turnOnPush(getActivity());
                } else {
                    // Turning push off needs confirmation: confirm calls turnOffPush, and cancel
                    // re-checks the switch so it matches the service, which is still on.
                    DialogHelper.createConfirmDialog(
                            getActivity(),
                            R.string.ensure,
                            v -> PushManager.getInstance().turnOffPush(getActivity()),
                            R.string.cancel,
                            v -> noticeSwitch.setChecked(true),
                            "",
                            getString(R.string.setting_push_tips)).show();
                }
            }
        });

        // 已登录
        if (K3Application.getInstance().getUserManager().isLogin()) {
            // This assumes getUser() is non-null whenever isLogin() is true.
            User user = K3Application.getInstance().getUserManager().getUser();

            if (user.isMobileVerified()) {
                binding.tvBindMobile.setText("换绑手机");
            } else {
                binding.tvBindMobile.setText("绑定手机");
            }
            binding.tvMobile.setText(MoneyFormatter.formatMobile(user.getMobile()));

            // TYPE_MJ users get the buyer QQ group and the seller agreement; every other user type
            // takes the merchant branch.
            if (user.getType() == User.TYPE_MJ) { // 买家
                // 官方买家QQ群
                SellerInfo sellerInfo = K3Application.getInstance().getUserManager().sellerInfo;
                if (sellerInfo != null && !MoneyFormatter.isEmpty(sellerInfo.getQq_qun_num())) {
                    binding.layoutOfficialQQ.setVisibility(View.VISIBLE);
                    binding.tvOfficialQQLabel.setText(R.string.official_buyer_group_qq);
                    binding.tvOfficialQQ.setText(sellerInfo.getQq_qun_num());
                } else {
                    binding.layoutOfficialQQ.setVisibility(View.GONE);
                }
                binding.layoutStore.setVisibility(View.GONE);
                // The agreement buttons are only made visible inside the logged-in branch, so a
                // logged-out user sees whatever visibility the layout declares.
                findViewById(R.id.btnSellerAgreement).setVisibility(View.VISIBLE);
            } else { // 商家
                SupplierInfo supplierInfo = K3Application.getInstance().getUserManager().supplierInfo;
                // For merchants the store row is also gated on a non-empty QQ group number; with
                // no supplier info or an empty number, the store row keeps its layout-default
                // visibility.
                if (supplierInfo != null && !MoneyFormatter.isEmpty(supplierInfo.getQq_qun_num())) {
                    binding.layoutStore.setVisibility(View.VISIBLE);
                    binding.tvStoreBrand.setText(supplierInfo.getBrand());
                    binding.layoutOfficialQQ.setVisibility(View.VISIBLE);
                    binding.tvOfficialQQLabel.setText(R.string.official_merchant_group_qq);
                    binding.tvOfficialQQ.setText(supplierInfo.getQq_qun_num());
                } else {
                    binding.layoutOfficialQQ.setVisibility(View.GONE);
                }
                findViewById(R.id.btnSupplierAgreement).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @NonNull
    @Override
    protected ActivitySettingBinding createBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Each id registered in initView has a case here; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.layoutStoreProfile:
                SupplierInfo supplierInfo = K3Application.getInstance().getUserManager().supplierInfo;
                // Without supplier info the tap does nothing; otherwise the supplier's uid goes to
                // the store profile screen as the "id" extra.
                if (supplierInfo != null) {
                    Intent intent = new Intent(getActivity(), MyProfileStoreActivity.class);
                    intent.putExtra("id", supplierInfo.getUid());
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btn_myprofile:
                startActivity(new Intent(getActivity(), MyProfileActivity.class));
                break;
            case R.id.btn_bandmobile:
                startActivity(new Intent(getActivity(), BindMobile1Activity.class));
                break;
            case R.id.btn_modify_password:
                AppController.openPasswordModify(getActivity());
                break;
            case R.id.btn_clean_cache:
                clearCache();
                break;
            case R.id.btn_feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.btn_mark:
                AppUtils.openAppMarket(getActivity());
                break;
            case R.id.btn_about:
                AppController.openWebUrl(getActivity(), "https://app.example/android/User/AboutUs");
                break;
            case R.id.btn_privacy:
                AppController.openWebUrl(getActivity(), "http://notice.example/privocy.html");
                break;
            case R.id.btn_platform_sdk:
                startActivity(new Intent(this, PlatformSDKActivity.class));
                break;
            case R.id.btn_account_close:
                startActivity(new Intent(this, AccountCloseApplyActivity.class));
                break;
            case R.id.btn_update:
                new UpdateChecker().checkUpdate(getActivity(), true);
                break;
            case R.id.btn_phoneInfo:
                startActivity(new Intent(this, PhoneInfoActivity.class));
                break;
            case R.id.btn_exit:
                // Confirm calls the application's exit and then finishes this activity; no cancel
                // action is given.
                DialogHelper.createConfirmDialog(
                        getActivity(),
                        R.string.ensure,
                        v1 -> {
                            K3Application.getInstance().exit();
                            finish();
                        },
                        R.string.cancel,
                        null,
                        "",
                        getString(R.string.exit_app_tips)).show();
                break;
            case R.id.btnCopyOfficialQQ:
                // Chooses seller or supplier info with the same user-type split as initView, and
                // copies nothing if the matching info is null.
                if (K3Application.getInstance().getUserManager().getUser().getType() == User.TYPE_MJ) {
                    SellerInfo sellerInfo = K3Application.getInstance().getUserManager().sellerInfo;
                    if (sellerInfo != null) {
                        AppUtils.copyToClipboard(getActivity(), sellerInfo.getQq_qun_num());
                        showToastById(R.string.copy_to_clip);
                    }
                } else {
                    SupplierInfo supplierInfo1 = K3Application.getInstance().getUserManager().supplierInfo;
                    if (supplierInfo1 != null) {
                        AppUtils.copyToClipboard(getActivity(), supplierInfo1.getQq_qun_num());
                        showToastById(R.string.copy_to_clip);
                    }
                }
                break;
            case R.id.btnSellerAgreement:
                AppController.openAgreement(getActivity(), "seller");
                break;
            case R.id.btnSupplierAgreement:
                AppController.openAgreement(getActivity(), "supplier");
                break;
            case R.id.tv_privacy_code:
                AppController.openWebUrl(getActivity(), "https://beian.miit.gov.cn/#/home");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator first and hides it only at the end of the main-thread callback,
     * after all disk deletion has finished.
     */
    private void clearCache() {
        showLoading();
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the two calls sit on different threads here.
        Glide.get(getActivity()).clearMemory();

        // 清除第三方平台授权信息
        Platform wechatPlatform = ShareSDK.getPlatform(SharePlatforms.WECHAT);
        if (wechatPlatform != null) {
            // removeAccount(true) drops the stored authorization for that platform, so the next
            // share or login through it must authorize again.
            wechatPlatform.removeAccount(true);
        }

        Platform qqPlatform = ShareSDK.getPlatform(SharePlatforms.QQ);
        if (qqPlatform != null) {
            qqPlatform.removeAccount(true);
        }

        // 后台清理磁盘缓存，完成后回到主线程刷新界面
        DisplayUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // File deletion runs on the background thread so the screen stays responsive while
                // the loading indicator is shown.
                CacheUtils.clearAppCache(SettingActivity.this);

                Glide.get(getActivity()).clearDiskCache();
                CacheUtils.deleteRecursively(FileUriUtils.getCacheDirectory(getActivity()));

                DisplayUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Scans the external storage root so the media index catches up with files
                        // deleted above.
                        String[] paths = {Environment.getExternalStorageDirectory().toString()};
                        MediaScannerConnection.scanFile(getApplicationContext(), paths, null, null); // 通知刷新

                        dismissLoading();
                        // The label is set to "0KB" directly rather than recomputed with
                        // getTotalCacheSize.
                        binding.tvCacheSize.setText("0KB");
                        showToast("缓存已清除");
                    }
                });
            }
        });
    }
}
