/*
 * Shows a merchant's store profile read-only. The shop id comes from the intent extra "id" in
 * initData. initView sends a supplier detail request for that id, and a non-null reply is stored
 * and bound to the views: avatar, badges, names, QQ, a tappable phone and one row per address.
 * loadMerchant reads shopId, so initData has to have run before initView.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.request.SupplierDetailRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivityMerchantProfileBinding;
import com.qualedex.application.map.MapAddress;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.ImageLoaderExt;

import java.util.List;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.MoneyFormatter;

import app.navigation.AppController;

import com.qualedex.application.util.ImageLoader;

public class MyProfileStoreActivity extends BaseBindingActivity<ActivityMerchantProfileBinding> {

    private Merchant merchant;
    /**
     * Taken from the intent extra "id". It is null if the extra is missing, and it is passed to
     * both the detail request and the contact request.
     */
    private String shopId;

    @Override
    protected void initData() {
        shopId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("店铺资料");
        loadMerchant();
    }

    @NonNull
    @Override
    protected ActivityMerchantProfileBinding createBinding() {
        return ActivityMerchantProfileBinding.inflate(getLayoutInflater());
    }

    private void loadMerchant() {
        ApiRequest<Merchant> request = new SupplierDetailRequest(shopId);
        request.setCallback(new ResponseCallback<Merchant>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(Merchant entity) {
                // A null reply leaves the screen unbound without a toast. Loading is still
                // dismissed in onFinish.
                if (entity == null) {
                    return;
                }
                // Kept in a field because the address buttons pass it on when clicked.
                merchant = entity;
                bindMerchantViews();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }

    private void bindMerchantViews() {
        ImageLoader.loadImage(getActivity(), binding.ivAvatar, merchant.getAvatar(), R.mipmap.global_default);
        ImageLoaderExt.displayImage(getActivity(), binding.ivLevel, merchant.getLevel_pic());
        binding.tvName.setText(merchant.getTitle());
        binding.tvTitle.setText(merchant.getTitle());
        binding.tvBrand.setText(merchant.getBrand());
        // Star and advance are exclusive: the advance badge shows only when the star is not shown.
        if (merchant.isIs_star()) {
            binding.ivStar.setVisibility(View.VISIBLE);
        } else if (merchant.isIs_advance()) {
            binding.ivAdvance.setVisibility(View.VISIBLE);
        }
        if (merchant.isIs_gold_medal()) {
            binding.ivGoldMedal.setVisibility(View.VISIBLE);
        }
        if (merchant.isIs_certified()) {
            binding.ivCertified.setVisibility(View.VISIBLE);
        }
        // The former-title row is shown only when there is a history title. It is formatted
        // through the merchant_alter_info string.
        if (!TextUtils.isEmpty(merchant.getHistory_title())) {
            binding.tvHistoryTitle.setText(getString(R.string.merchant_alter_info, "曾用店招", merchant.getHistory_title()));
            binding.layoutHistoryTitle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutHistoryTitle.setVisibility(View.GONE);
        }

        binding.tvMerchantType.setText("生产厂家");

        binding.tvQq.setText(merchant.getQq());
        // The phone is shown through formatMobile. Tapping it asks the base activity for contact
        // info for this shop.
        binding.tvPhone.setText(MoneyFormatter.formatMobile(merchant.getPhone()));
        binding.tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContactInfo(shopId, null);
            }
        });

        // 店铺地址
        binding.layoutAddress.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Rows are cleared just above so a second bind does not duplicate them. A null list leaves
        // the section empty.
        List<MapAddress> addresses = merchant.getAddress();
        if (addresses != null) {
            MapAddress mapAddress;
            for (int i = 0, size = addresses.size(); i < size; i++) {
                mapAddress = addresses.get(i);
                // Skipped entries still use up their index, so labels, margins and the navigation
                // index follow the position in the full list. If entry 0 is empty, the first row
                // shown gets the second-address label.
                if (TextUtils.isEmpty(mapAddress.getAddress())) {
                    continue;
                }
                ViewGroup viewItem = (ViewGroup) inflater.inflate(R.layout.layout_my_profile_store_address_item, null);
                TextView tvAddressTitle = viewItem.findViewById(R.id.tvAddressTitle);
                TextView btnNavAddress = viewItem.findViewById(R.id.btnNavAddress);
                TextView tvAddress = viewItem.findViewById(R.id.tvAddress);

                // 第一个地址当成拿货地址，第二个地址当成生产地址
                if (i == 0) {
                    tvAddressTitle.setText("拿货地址");
                } else if (i == 1) {
                    tvAddressTitle.setText("生产厂家地址");
                } else {
                    // Entries from the third on are numbered by index, for example i = 2 gives
                    // "拿货地址2".
                    tvAddressTitle.setText(String.format("拿货地址%d", i));
                }

                // Copied to a final local so each button opens the map list at its own entry.
                final int index = i;
                tvAddress.setText(mapAddress.getAddress());
                btnNavAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppController.showMerchantAddresses(getActivity(), merchant, index);
                    }
                });
                // Rows after position 0 get a 10 dp top margin. Row 0 keeps the inflater's default
                // params because it was inflated without a parent.
                if (i > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = DisplayUtils.dp2px(10f);
                    viewItem.setLayoutParams(layoutParams);
                }
                binding.layoutAddress.addView(viewItem);
            }
        }
    }
}
