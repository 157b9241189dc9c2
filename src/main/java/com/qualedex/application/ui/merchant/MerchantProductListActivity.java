/*
 * Hosts one merchant's product list in a container, with the toolbar title taken from the desc
 * extra. The merchant, category ID and title arrive as intent extras. initData builds a
 * MerchantProductListFragment from the merchant's uid and the category, and the search button
 * opens MerchantProductSearchActivity for the same merchant. The merchant is also saved and
 * restored with the instance state.
 */
package com.qualedex.application.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMerchantProductListBinding;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseBindingActivity;

import app.navigation.AppController;

public class MerchantProductListActivity extends BaseBindingActivity<ActivityMerchantProductListBinding> {

    private Merchant merchant;
    private String categoryId;
    private String desc;

    @NonNull
    @Override
    protected ActivityMerchantProductListBinding createBinding() {
        return ActivityMerchantProductListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readIntentExtras() {
        merchant = getIntent().getParcelableExtra("merchant");
        categoryId = getIntent().getStringExtra("category_id");
        desc = getIntent().getStringExtra("desc");
    }

    @Override
    protected void initData() {
        // merchant is dereferenced here, so the intent must carry it.
        MerchantProductListFragment fragment = MerchantProductListFragment.newInstance(merchant.getUid(), categoryId);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.containerFrameLayout, fragment);
        // commitAllowingStateLoss lets the commit run even after the state has been saved. The
        // cost is that such a commit may not be restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        super.initView();

        initToolbarWithBack(desc);

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductSearch();
            }
        });
    }

    private void openProductSearch() {
        // Does nothing without a merchant. A user who is not logged in is sent to login, and the
        // search screen is not opened.
        if (null == merchant) return;
        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }

        Intent intent = new Intent(getActivity(), MerchantProductSearchActivity.class);
        intent.putExtra("merchant", merchant);
        getActivity().startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only merchant is saved here; categoryId and desc are not.
        outState.putParcelable("merchant", merchant);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        merchant = savedInstanceState.getParcelable("merchant");
    }
}
