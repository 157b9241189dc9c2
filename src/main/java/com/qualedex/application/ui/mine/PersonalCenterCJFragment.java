/*
 * Shows a merchant's own centre and gates its management entries on server state. initData fills
 * the name and avatar from the stored user. Each onResume while logged in fetches SupplierInfo,
 * keeps it in supplierInfo and on the user manager, and redraws the header, VIP, service-fee,
 * grade, certificate and counter views from it. Every listed view sends its click to onClick,
 * which routes by view id. Product management goes through openProductManage, which checks that
 * the info is loaded, then the fee, then the certificates before opening ProductManageActivity
 * with state 1 or 0.
 */
package com.qualedex.application.ui.mine;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import api.request.SupplierInfoRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.FragmentPersonalCenterCjBinding;
import com.qualedex.application.model.SupplierInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingFragment;
import com.qualedex.application.ui.manage.ActiveSellerActivity;
import com.qualedex.application.ui.manage.ProductManageActivity;
import com.qualedex.application.ui.setting.SettingActivity;
import com.qualedex.application.ui.user.MerchantIdentityAuthActivity;
import com.qualedex.application.ui.user.MerchantUpdateIdentityAuthAllActivity;
import com.qualedex.application.ui.user.MerchantUpdateLicenseIdentityAuthActivity;
import com.qualedex.application.ui.user.MyProfileActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.util.ViewPaddingUtils;

import dialog.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Merchant centre (user type other than 0): shop header, 加V (VIP) state, service fee, grade and
 * star, certificate expiry, counters and the shop management entries. An unpaid or expired service
 * fee and an expired ID card or licence block product management until they are settled.
 */
public class PersonalCenterCJFragment extends BaseBindingFragment<FragmentPersonalCenterCjBinding> implements View.OnClickListener {

    /**
     * Null until the first SupplierInfoRequest succeeds; onClick, openProductManage and
     * renewCertificates read it and either do nothing or show a loading toast while it is null.
     */
    private SupplierInfo supplierInfo;

    /**
     * Kept for the fragment's lifetime, so the fee-due dialog shows at most once even though every
     * onResume reloads the info.
     */
    private boolean feeReminderShown;

    @Override
    protected FragmentPersonalCenterCjBinding createBinding() {
        return FragmentPersonalCenterCjBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();
        // A top padding equal to the status bar height keeps the toolbar below the status bar.
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        // Each of these views sends its click to onClick, which tells them apart by id.
        View[] clickables = {binding.btnSetting, binding.btnServer, binding.btnMyProfile, binding.profileLayout,
                binding.btnCopyPhone, binding.btnCopyFreeQQ, binding.vipLayout, binding.uploadProfileLayout,
                binding.btnUploadProfile, binding.publishProductLayout, binding.btnProduct, binding.btnSourceManage,
                binding.btnRestManage, binding.activeLayout, binding.btnActiveManage, binding.btnHome,
                binding.btnMessage};
        for (View view : clickables) {
            view.setOnClickListener(this);
        }
        // No screen exists for these entries, and the operator list model carries no fields.
        binding.btnFollow.setVisibility(View.GONE);
        binding.btnCoupon.setVisibility(View.GONE);
        binding.btnOrderAdv.setVisibility(View.GONE);
        binding.btnSettingAdv.setVisibility(View.GONE);
        binding.marketPersonnelLayout.setVisibility(View.GONE);
        binding.adContainerLayout.setVisibility(View.GONE);
        // The certificate notice starts hidden; showSupplierInfo shows it when a certificate has
        // expired.
        binding.noIdentityLayout.setVisibility(View.GONE);
    }

    /**
     * The name and avatar come from the stored user first, so the header is filled before the
     * supplier info arrives and overwrites them.
     */
    @Override
    protected void initData() {
        User user = K3Application.getInstance().getUserManager().getUser();
        if (user != null) {
            binding.merchantName.setText(user.getTitle());
            ImageLoaderExt.displayImage(getActivity(), binding.headImage, user.getAvatar());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The info is fetched again on every resume while logged in, so changes made on screens
        // opened from here show when the user returns.
        if (K3Application.getInstance().getUserManager().isLogin()) {
            loadSupplierInfo();
        }
    }

    private void loadSupplierInfo() {
        ApiRequest<SupplierInfo> request = new SupplierInfoRequest();
        request.setCallback(new ResponseCallback<SupplierInfo>() {
            @Override
            public void onSuccess(SupplierInfo result) {
                // The result is also stored on the user manager, where other code can read the
                // latest supplier info.
                K3Application.getInstance().getUserManager().supplierInfo = result;
                supplierInfo = result;
                // Only the drawing is skipped when binding is null; the result is still stored in
                // both places.
                if (binding != null) {
                    showSupplierInfo(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
        request.execute(this);
    }

    private void showSupplierInfo(SupplierInfo info) {
        binding.merchantName.setText(info.getTitle());
        ImageLoaderExt.displayImage(getActivity(), binding.headImage, info.getAvatar());
        binding.authPhone.setText(info.getMobile());
        // The second argument is true only when is_supply equals 1.
        binding.tagList.setMerchantCenterTagList(info.getList_tags(), info.getIs_supply() == 1);

        // 加V认证
        boolean certified = info.isIs_certified();
        // merchantVipIcon and vipIcon show for a certified merchant, and vipOpenIcon for one that
        // is not.
        binding.merchantVipIcon.setVisibility(certified ? View.VISIBLE : View.GONE);
        binding.vipIcon.setVisibility(certified ? View.VISIBLE : View.GONE);
        binding.vipOpenIcon.setVisibility(certified ? View.GONE : View.VISIBLE);
        binding.tvVipValidTime.setText(certified ? R.string.profile_vip_on : R.string.profile_vip_off);

        // 服务费
        binding.supplierFeeLayout.setVisibility(needsServiceFee(info) ? View.VISIBLE : View.GONE);
        // The fee text and status are set only when the fee applies; an empty paid-up date shows
        // as "-".
        if (needsServiceFee(info)) {
            binding.tvServiceFee.setText(getString(R.string.profile_service_fee_until,
                    TextUtils.isEmpty(info.getService_fee_expired_at()) ? "-" : info.getService_fee_expired_at()));
            // Expiry is checked before the reminder flag, so an expired fee shows as expired even
            // when the server also asks for a reminder.
            if (isServiceFeeExpired(info)) {
                binding.tvServiceFeeStatus.setText(R.string.profile_service_fee_expired);
            } else if (info.isService_fee_reminder()) {
                binding.tvServiceFeeStatus.setText(R.string.profile_service_fee_due);
                if (!feeReminderShown) {
                    feeReminderShown = true;
                    DialogHelper.createAlertDialog(getActivity(), getString(R.string.ensure), null, "",
                            getString(R.string.profile_service_fee_due_tips, info.getService_fee_expired_at())).show();
                }
            } else {
                binding.tvServiceFeeStatus.setText(R.string.profile_service_fee_ok);
            }
        }

        // 等级与星级
        binding.tvGradeStore.setText(R.string.profile_grade);
        // A level of "3" shows as "LV3", and an empty level shows "-".
        binding.tGradeStoreFee.setText(TextUtils.isEmpty(info.getLevel()) ? "-" : "LV" + info.getLevel());
        binding.tGradeStoreValidTime.setText(info.isIs_advance() ? getString(R.string.profile_advance) : "");
        binding.supplierStarFeeLayout.setVisibility(info.isIs_star() ? View.VISIBLE : View.GONE);
        binding.tvStarStore.setText(R.string.profile_star);
        binding.tStarStoreFee.setText(info.isIs_gold_medal() ? getString(R.string.profile_gold_medal) : "");
        binding.tvStarStoreValidTime.setText("");

        // 证件到期
        boolean idExpired = info.getId_card_is_expired() == 1;
        // For either certificate, only the value 1 counts as expired.
        boolean licenseExpired = info.getLicense_is_expired() == 1;
        if (idExpired || licenseExpired) {
            binding.noIdentityLayout.setVisibility(View.VISIBLE);
            // If both certificates have expired, the combined text is used; otherwise the ID card
            // text when only that one expired, else the licence text.
            binding.tvIdentityTitle.setText(idExpired && licenseExpired ? R.string.profile_both_expired
                    : idExpired ? R.string.profile_id_expired : R.string.profile_license_expired);
            binding.tvUploadIdentityTitle.setText(R.string.profile_upload_again);
        } else {
            binding.noIdentityLayout.setVisibility(View.GONE);
        }

        binding.publishProductNum.setText(numberOrZero(info.getProductNum()));
        binding.followNum.setText(numberOrZero(info.getFollowNum()));
        binding.activeNum.setText(numberOrZero(info.getSalesNum()));
        binding.daifaNum.setText(numberOrZero(info.getDaifaNum()));
    }

    /**
     * Counters that arrive empty or null show as 0.
     */
    private static String numberOrZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    private static boolean needsServiceFee(SupplierInfo info) {
        return "1".equals(info.getNeed_service_fee());
    }

    /**
     * A fee that is due and has no paid-up date, or whose date lies before today, is expired.
     */
    private static boolean isServiceFeeExpired(SupplierInfo info) {
        // A merchant who owes no fee is never expired, whatever its date.
        if (!needsServiceFee(info)) {
            return false;
        }
        String expiredAt = info.getService_fee_expired_at();
        // Today is formatted in the same yyyy-MM-dd form, from the device clock, that the paid-up
        // date string is compared in.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Dates in the same form compare character by character, so a paid-up day earlier than
        // today sorts lower and counts as expired, while today itself does not.
        return TextUtils.isEmpty(expiredAt) || expiredAt.compareTo(today) < 0;
    }

    /**
     * Opens product management only for a loaded merchant whose service fee and certificates are in
     * force; otherwise says what must be settled first.
     */
    private void openProductManage(int state) {
        // The checks run in the order loaded, fee, certificates, so a merchant with both an
        // expired fee and an expired certificate sees only the fee dialog.
        if (supplierInfo == null) {
            showToast(getString(R.string.profile_loading));
            return;
        }
        if (isServiceFeeExpired(supplierInfo)) {
            DialogHelper.createConfirmDialog(getActivity(), getString(R.string.cancel), null,
                    getString(R.string.profile_contact_service), v -> AppController.openContactUs(getActivity()),
                    "", getString(R.string.profile_service_fee_expired_tips)).show();
            return;
        }
        // The upload button of this dialog leads to renewCertificates, which picks the form.
        if (supplierInfo.getId_card_is_expired() == 1 || supplierInfo.getLicense_is_expired() == 1) {
            DialogHelper.createConfirmDialog(getActivity(), getString(R.string.cancel), null,
                    getString(R.string.profile_upload_now), v -> renewCertificates(),
                    "", getString(R.string.profile_expired_tips)).show();
            return;
        }
        // The state extra is 1 for products on sale and 0 for products off the shelf, as onClick
        // passes it.
        Intent intent = new Intent(getActivity(), ProductManageActivity.class);
        intent.putExtra("state", state);
        startActivity(intent);
    }

    /**
     * An expired ID card goes to the full form (ID card and licence); an expired licence alone to
     * the licence form.
     */
    private void renewCertificates() {
        if (supplierInfo == null) {
            return;
        }
        // The ID card is checked first, so when both certificates have expired the full form
        // opens.
        if (supplierInfo.getId_card_is_expired() == 1) {
            startActivity(new Intent(getActivity(), MerchantUpdateIdentityAuthAllActivity.class));
        } else if (supplierInfo.getLicense_is_expired() == 1) {
            startActivity(new Intent(getActivity(), MerchantUpdateLicenseIdentityAuthActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSetting) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.btnServer) {
            AppController.openContactUs(getActivity());
        } else if (id == R.id.btn_myprofile || id == R.id.ll_profile) {
            startActivity(new Intent(getActivity(), MyProfileActivity.class));
        } else if (id == R.id.btnCopyPhone) {
            // Copying needs loaded info and a non-empty value; otherwise the tap does nothing and
            // shows no toast.
            if (supplierInfo != null && !TextUtils.isEmpty(supplierInfo.getMobile())) {
                AppUtils.copyToClipboard(getActivity(), supplierInfo.getMobile());
                showToastById(R.string.copy_to_clip);
            }
        } else if (id == R.id.btnCopyFreeQQ) {
            if (supplierInfo != null && !TextUtils.isEmpty(supplierInfo.getQq_qun_num())) {
                AppUtils.copyToClipboard(getActivity(), supplierInfo.getQq_qun_num());
                showToastById(R.string.copy_to_clip);
            }
        } else if (id == R.id.layoutVip) {
            // Only an uncertified merchant is sent to identity authentication; a tap from a
            // certified one does nothing.
            if (supplierInfo != null && !supplierInfo.isIs_certified()) {
                startActivity(new Intent(getActivity(), MerchantIdentityAuthActivity.class));
            }
        } else if (id == R.id.uploadProfileLayout || id == R.id.btnUploadProfile) {
            renewCertificates();
        } else if (id == R.id.layout_publish_product || id == R.id.btn_product || id == R.id.btnSourceManage) {
            // Three entries open products on sale (state 1), and the rest entry opens products off
            // the shelf (state 0); both go through the same checks.
            openProductManage(1);
        } else if (id == R.id.btnRestManage) {
            openProductManage(0);
        } else if (id == R.id.layout_active || id == R.id.btn_active_manage) {
            startActivity(new Intent(getActivity(), ActiveSellerActivity.class));
        } else if (id == R.id.btn_home) {
            // The merchant's own page opens by its uid once the info has loaded.
            if (supplierInfo != null) {
                AppController.openMerchantById(getActivity(), supplierInfo.getUid());
            }
        } else if (id == R.id.btn_message) {
            AppController.openMessages(getActivity());
        }
    }
}
