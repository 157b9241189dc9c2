/*
 * Loads one merchant's off-sale products page by page through BaseProductListFragment and shows
 * them with the merchant product adapter in sold-out mode. The merchant id comes from the
 * newInstance arguments and filters every page request.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;

import api.request.ProductListRequest;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.product.BaseProductListFragment;
import com.qualedex.application.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The "下架" tab of a merchant: its products taken off sale (state 0), each tagged as sold out.
 */
public class MerchantSoldOutProductListFragment extends BaseProductListFragment {

    /**
     * Set from the "id" argument and sent with each page request.
     */
    private String merchantId;

    public static MerchantSoldOutProductListFragment newInstance(String merchantId) {
        Bundle args = new Bundle();
        args.putString("id", merchantId);
        MerchantSoldOutProductListFragment fragment = new MerchantSoldOutProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        merchantId = getArguments().getString("id");
    }

    @Override
    protected void loadPage(int pageNo) {
        Map<String, String> filterParams = new HashMap<>();
        // State 0 selects products off the shelf; AppUtils.joinParams joins the filter into a
        // single parameter string.
        filterParams.put("state", "0");
        // The leading 3 and the null fourth argument are passed as they stand; only the page, the
        // filter and the merchant id change.
        ApiRequest<Group<Product>> request = new ProductListRequest(3, pageNo, AppUtils.joinParams(filterParams), null, merchantId);
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> data) {
                onLoadSuccess(data.getList(), data.getTotalSize());
            }

            @Override
            public void onFailure(int responseCode, String message) {
                onLoadFailure(message);
            }
        });
        request.execute(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        MerchantProductListAdapter adapter = new MerchantProductListAdapter(getActivity());
        // Sold-out mode is set before any row binds, because each row copies the flag when it is
        // drawn.
        adapter.setSoldOut(true);
        return adapter;
    }
}
