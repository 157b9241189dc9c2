/*
 * Searches one merchant's products by keyword and shows the hits in a vertical list. The merchant
 * comes from the intent and is kept in the saved instance state. Each keyword reported by the
 * search layout becomes the query for the next load, sent with the merchant's uid. A successful
 * load also writes the total count into the search layout. Pull-to-refresh and load-more are
 * turned off, so new loads come from searches.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ProductSearchRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.product.BaseProductListActivity;
import com.qualedex.application.ui.product.ProductListAdapter;
import com.qualedex.application.view.MerchantProductSearchLayout;

public class MerchantProductSearchActivity extends BaseProductListActivity {

    private MerchantProductSearchLayout searchLayout;
    private Merchant merchant;
    /**
     * Null until the first search.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_product_search;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected ProductListAdapter createAdapter() {
        return new ProductListAdapter(this);
    }

    @Override
    protected void loadPage(int pageNo) {
        // merchant must be non-null here, since its uid is read for every request.
        ApiRequest<Group<Product>> request = new ProductSearchRequest(pageNo, merchant.getUid(), keyword);
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> data) {
                // The count text is set before the list is handed on. It replaces the pending text
                // that onSearch shows.
                searchLayout.setSearchResult("共查找到" + data.getTotalSize() + "款产品");
                onLoadSuccess(data.getList(), data.getTotalSize());
            }

            @Override
            public void onFailure(int responseCode, String message) {
                onLoadFailure(message);
            }
        });
        request.execute(this);
    }

    /**
     * Nothing to prepare. The first page loads when the screen opens, with no keyword, and each
     * search reloads it.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void readIntentExtras() {
        merchant = getIntent().getParcelableExtra("merchant");
    }

    @Override
    protected void initView() {
        super.initView();

        initToolbarWithBack("搜索店内商品");

        searchLayout = findViewById(R.id.merchantProductSearchLayout);
        // The layout receives the merchant before the search listener is attached.
        searchLayout.setData(merchant);
        searchLayout.setOnSearchListener(new MerchantProductSearchLayout.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // The keyword is stored before refresh because loadPage reads this field.
                MerchantProductSearchActivity.this.keyword = keyword;
                searchLayout.setSearchResult("搜索中");
                refresh();
            }
        });
        // Opens the soft keyboard at once so a keyword can be typed.
        searchLayout.showSoftInput();

        // With both gestures off, the list cannot be pulled to reload or extended by scrolling.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onRestoreInstanceState, which overwrites the value taken from the intent.
        outState.putParcelable("merchant", merchant);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        merchant = savedInstanceState.getParcelable("merchant");
    }
}
