/*
 * Shows the signed-in user's profile, choosing a personal or supplier layout from the user type.
 * bindProfile runs on every onResume, so returning from the edit screen opened by btnEdit rebinds
 * from the user manager. For suppliers it first shows the cached SupplierInfo, then fetches fresh
 * data and writes it back into that cache.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import api.request.SupplierInfoRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMyprofileBinding;
import com.qualedex.application.model.SupplierInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.ImageLoaderExt;

public class MyProfileActivity extends BaseBindingActivity<ActivityMyprofileBinding> {

    /**
     * Maps null or "" to "未设置"; any other text, even whitespace, is shown unchanged.
     */
    private String displayTextOrDefault(String value) {
        if (TextUtils.isEmpty(value)) {
            return "未设置";
        }
        return value;
    }

    /**
     * Called on each resume of a supplier profile, so every return to this screen issues a request
     * with a loading indicator.
     */
    private void loadSupplierInfo() {
        ApiRequest<SupplierInfo> request = new SupplierInfoRequest();
        request.setCallback(new ResponseCallback<SupplierInfo>() {
            @Override
            public void onSuccess(SupplierInfo response) {
                // A null response leaves both the cache and the already-bound cached values
                // untouched.
                if (response == null) return;
                // The cache is updated and the supplier fields are rebound with the fresh values.
                K3Application.getInstance().getUserManager().supplierInfo = response;
                // Title and brand are set without the default, so an empty value shows as blank.
                binding.tvShopTitle.setText(response.getTitle());
                binding.tvBrand.setText(response.getBrand());
                binding.tvSupplierQq.setText(displayTextOrDefault(response.getQq()));
                binding.tvSupplierPhone.setText(displayTextOrDefault(response.getPhone()));
                binding.tvSupplierMobile.setText(displayTextOrDefault(response.getMobile()));
                binding.tvAddress.setText(displayTextOrDefault(response.getAddress()));
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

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
        });
        request.execute(this);
    }

    private void bindProfile() {
        // The user is read from the user manager each time, so edits saved by
        // MyProfileModifyActivity appear on return.
        User userInfo = K3Application.getInstance().getUserManager().getUser();

        ImageLoaderExt.displayImage(getActivity(), binding.ivAvatar, userInfo.getAvatar());
        binding.tvUsername.setText(userInfo.getUsername());

        // Only TYPE_MJ users get the personal section; every other type gets the supplier section.
        if (userInfo.getType() == User.TYPE_MJ) {
            binding.layoutPersonal.setVisibility(View.VISIBLE);
            binding.layoutSupplier.setVisibility(View.GONE);

            binding.tvTitle.setText(displayTextOrDefault(userInfo.getTitle()));
            binding.ivSex.setVisibility(View.VISIBLE);
            // The literal comes first, so a null sex falls through to the else branch. Any value
            // other than "m" or "f" hides the icon and shows "未设置".
            if ("m".equals(userInfo.getSex())) {
                binding.ivSex.setImageResource(R.mipmap.ic_man);
                binding.tvSex.setText("男");
            } else if ("f".equals(userInfo.getSex())) {
                binding.ivSex.setImageResource(R.mipmap.ic_woman);
                binding.tvSex.setText("女");
            } else {
                binding.ivSex.setVisibility(View.GONE);
                binding.tvSex.setText("未设置");
            }
            binding.tvQq.setText(displayTextOrDefault(userInfo.getQq()));
            binding.tvPhone.setText(displayTextOrDefault(userInfo.getPhone()));
            binding.tvEmail.setText(displayTextOrDefault(userInfo.getEmail()));

        } else {
            binding.layoutPersonal.setVisibility(View.GONE);
            binding.layoutSupplier.setVisibility(View.VISIBLE);

            SupplierInfo userSupplierInfo = K3Application.getInstance().getUserManager().supplierInfo;
            // With no cached supplier, the fields keep their layout defaults until
            // loadSupplierInfo answers.
            if (userSupplierInfo != null) {
                binding.tvShopTitle.setText(userSupplierInfo.getTitle());
                binding.tvBrand.setText(userSupplierInfo.getBrand());
                binding.tvSupplierQq.setText(displayTextOrDefault(userSupplierInfo.getQq()));
                binding.tvSupplierPhone.setText(displayTextOrDefault(userSupplierInfo.getPhone()));
                binding.tvSupplierMobile.setText(displayTextOrDefault(userSupplierInfo.getMobile()));
                binding.tvAddress.setText(displayTextOrDefault(userSupplierInfo.getAddress()));
            }
            loadSupplierInfo();
        }
    }

    @Override
    protected void initData() {

    }

    @NonNull
    @Override
    protected ActivityMyprofileBinding createBinding() {
        return ActivityMyprofileBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        super.initView();

        setActionBarTitle("个人资料");

        binding.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyProfileModifyActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        bindProfile();
    }
}
