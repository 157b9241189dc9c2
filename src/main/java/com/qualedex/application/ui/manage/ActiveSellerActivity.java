package com.qualedex.application.ui.manage;

import http.ApiRequest;
import http.ResponseCallback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ActiveSellerRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ActiveSeller;
import com.qualedex.application.model.Group;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

/**
 * 活跃卖家
 */
public class ActiveSellerActivity extends BaseListActivity<ActiveSeller> {

    /**
     * Each row is an ActiveSellerAdapter row bound from one ActiveSeller.
     */
    @Override
    protected RecyclerViewAdapter createAdapter() {
        return new ActiveSellerAdapter(getContext());
    }

    /**
     * Nothing to prepare up front; all rows arrive through loadPage.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();

        setTitleText("活跃卖家");

        // A vertical list with 8 spacing between rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(getContext(), RecyclerView.VERTICAL, 8));
    }

    /**
     * Loads one page and hands its rows and the server's total size to the base list. On failure
     * only the message is passed on and the error code is dropped.
     */
    @Override
    protected void loadPage(int page) {
        ApiRequest<Group<ActiveSeller>> request = new ActiveSellerRequest(page);
        request.setCallback(new ResponseCallback<Group<ActiveSeller>>() {
            @Override
            public void onSuccess(Group<ActiveSeller> group) {
                onPageLoaded(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int code, String message) {
                onPageLoadFailed(message);
            }

        });
        request.execute(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping a row opens that seller's getTaobao_shop_url() through AppController.
        ActiveSeller item = mAdapter.getItem(position);
        AppController.openWebUrl(getContext(), item.getTaobao_shop_url());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_active_seller;
    }
}
