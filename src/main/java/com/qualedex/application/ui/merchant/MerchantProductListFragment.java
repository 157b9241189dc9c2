/*
 * Pages through one merchant's products, with an optional category filter and a sort choice.
 * newInstance stores the merchant ID and category in the arguments, and readArguments copies them
 * into fields. initView then adds the category to filterParams and wires the filter toolbar. Each
 * toolbar pick sets sortKey and calls refresh, which scrolls to the top first. loadPage then joins
 * filterParams and sends them, with sortKey and the merchant ID, in a ProductListRequest.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import api.request.ProductListRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.product.BaseProductListFragment;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.view.MerchantProductListFilterToolbar;

import java.util.HashMap;
import java.util.Map;

import com.qualedex.application.util.LogUtil;

public class MerchantProductListFragment extends BaseProductListFragment {

    private String merchantId;
    private String categoryId;
    private String sortKey;
    /**
     * Holds at most the category_id entry, because the toolbar changes only sortKey.
     */
    private final Map<String, String> filterParams = new HashMap<>();

    public static MerchantProductListFragment newInstance(String merchantId, String categoryId) {
        Bundle args = new Bundle();
        args.putString("id", merchantId);
        args.putString("category_id", categoryId);
        MerchantProductListFragment fragment = new MerchantProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadPage(int pageNo) {
        String filter = AppUtils.joinParams(filterParams);
        // Logs the joined filter string before each request.
        LogUtil.log(TAG, filter);
        // sortKey is null until the first toolbar choice.
        ApiRequest<Group<Product>> request = new ProductListRequest(3, pageNo, filter, sortKey, merchantId);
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
    public void refresh() {
        // Moves the current list to its first row before the reload, so the new first page is seen
        // from the top.
        recyclerView.scrollToPosition(0); // 设置首页
        super.refresh();
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MerchantProductListAdapter(getActivity());
    }

    @Override
    protected void readArguments() {
        BaseBundle arguments = getArguments();
        // Without arguments both fields stay null.
        if (null != arguments) {
            merchantId = arguments.getString("id");
            categoryId = arguments.getString("category_id");
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        MerchantProductListFilterToolbar filterToolbar = rootView.findViewById(R.id.productListFilterToolbar);
        filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        filterToolbar.setOnItemSelectedListener((type, keyValue) -> onFilterSelected(type, keyValue));


        // Added once here, so every later load filters by this category. An empty or null category
        // adds nothing.
        if (!TextUtils.isEmpty(categoryId)) {
            filterParams.put("category_id", categoryId);
        }
    }

    private void onFilterSelected(int type, KeyValue keyValue) {
        // type is ignored: every selection is treated as a sort, and its key replaces sortKey.
        sortKey = keyValue.getKey();
        refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant_product_list;
    }
}
