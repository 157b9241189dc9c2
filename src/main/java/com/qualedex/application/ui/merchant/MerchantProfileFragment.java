/*
 * Shows one merchant's profile, fetched by the id passed through the newInstance arguments.
 * readArguments stores the id. initView sets both contact fields to the reveal text and sends
 * their taps to requestContact. loadData sends SupplierDetailRequest, and bindMerchant writes a
 * non-null result into the views. bindMerchant rebuilds the address list on every call, giving
 * each non-empty address a title by its position and a navigation button that opens the merchant's
 * addresses at that index.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import api.request.SupplierDetailRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMerchantProfileBinding;
import com.qualedex.application.map.MapAddress;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseBindingFragment;
import com.qualedex.application.util.ImageLoader;
import com.qualedex.application.util.ImageLoaderExt;

import java.util.List;

/**
 * The "资料" tab of a merchant: logo, badges, names, type and addresses. The contacts stay hidden
 * until asked for; a tap on them asks the server (login required), which may answer with a
 * captcha or a wait.
 */
public class MerchantProfileFragment extends BaseBindingFragment<ActivityMerchantProfileBinding> {

    /**
     * Set from the arguments in readArguments and used for both the detail request and the contact
     * request.
     */
    private String merchantId;

    /**
     * The id travels under the "id" argument key, which readArguments reads back.
     */
    public static MerchantProfileFragment newInstance(String merchantId) {
        Bundle args = new Bundle();
        args.putString("id", merchantId);
        MerchantProfileFragment fragment = new MerchantProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ActivityMerchantProfileBinding createBinding() {
        return ActivityMerchantProfileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readArguments() {
        merchantId = getArguments().getString("id");
    }

    @Override
    protected void initView() {
        super.initView();

        View.OnClickListener contactListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestContact();
            }
        };
        binding.tvPhone.setText(R.string.merchant_contact_reveal);
        binding.tvQq.setText(R.string.merchant_contact_reveal);
        binding.tvPhone.setOnClickListener(contactListener);
        binding.tvQq.setOnClickListener(contactListener);
    }

    @Override
    protected void loadData() {
        ApiRequest<Merchant> request = new SupplierDetailRequest(merchantId);
        request.setCallback(new ResponseCallback<Merchant>() {
            @Override
            public void onSuccess(Merchant merchant) {
                // A null merchant leaves the views as they are; a failure only shows the server
                // message.
                if (merchant != null) {
                    bindMerchant(merchant);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }

    private void requestContact() {
        // A logged-out user is sent to login and nothing is requested, so the tap has to be
        // repeated after logging in.
        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }
        ((BaseActivity) getActivity()).requestContactInfo(merchantId, null);
    }

    private void bindMerchant(final Merchant merchant) {
        ImageLoader.loadImage(getActivity(), binding.ivAvatar, merchant.getAvatar(), R.mipmap.global_default);
        ImageLoaderExt.displayImage(getActivity(), binding.ivLevel, merchant.getLevel_pic());
        binding.tvName.setText(merchant.getTitle());
        binding.tvTitle.setText(merchant.getTitle());
        binding.tvBrand.setText(merchant.getBrand());
        // Star and advance exclude each other; star wins.
        binding.ivStar.setVisibility(merchant.isIs_star() ? View.VISIBLE : View.GONE);
        binding.ivAdvance.setVisibility(!merchant.isIs_star() && merchant.isIs_advance() ? View.VISIBLE : View.GONE);
        binding.ivGoldMedal.setVisibility(merchant.isIs_gold_medal() ? View.VISIBLE : View.GONE);
        binding.ivCertified.setVisibility(merchant.isIs_certified() ? View.VISIBLE : View.GONE);
        // The former shop name row shows only when history_title is non-empty, with "曾用店招" passed
        // into the format string as the label.
        if (!TextUtils.isEmpty(merchant.getHistory_title())) {
            binding.tvHistoryTitle.setText(getString(R.string.merchant_alter_info, "曾用店招", merchant.getHistory_title()));
            binding.layoutHistoryTitle.setVisibility(View.VISIBLE);
        } else {
            binding.layoutHistoryTitle.setVisibility(View.GONE);
        }
        // Only the string "1" counts as a manufacturer; any other value, null included, shows the
        // stall type.
        binding.tvMerchantType.setText("1".equals(merchant.getIs_manufacturer())
                ? R.string.merchant_type_factory : R.string.merchant_type_stall);

        // The first address is where goods are picked up, the second the factory.
        binding.layoutAddress.removeAllViews();
        List<MapAddress> addresses = merchant.getAddress();
        // The old rows are cleared before this check, so a null list still empties the section;
        // returning here is safe because every badge and text is already set.
        if (addresses == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < addresses.size(); i++) {
            MapAddress address = addresses.get(i);
            // Empty addresses are skipped but i still counts them, so titles and the navigation
            // index follow the position in the full list. For example, if the first address is
            // empty, the second still gets the factory title.
            if (TextUtils.isEmpty(address.getAddress())) {
                continue;
            }
            View item = inflater.inflate(R.layout.layout_my_profile_store_address_item, binding.layoutAddress, false);
            TextView title = item.findViewById(R.id.tvAddressTitle);
            if (i == 0) {
                title.setText(R.string.merchant_address_pickup);
            } else if (i == 1) {
                title.setText(R.string.merchant_address_factory);
            } else {
                // From the third address on, the pickup title is numbered with i itself, so index
                // 2 shows number 2.
                title.setText(getString(R.string.merchant_address_pickup_n, i));
            }
            ((TextView) item.findViewById(R.id.tvAddress)).setText(address.getAddress());
            // The index is copied into a final local for the listener and matches the address's
            // place in merchant.getAddress().
            final int index = i;
            item.findViewById(R.id.btnNavAddress).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.showMerchantAddresses(getActivity(), merchant, index);
                }
            });
            binding.layoutAddress.addView(item);
        }
    }
}
