/*
 * Shows a paged, vertical list of active sellers with a fixed title. loadPage sends an
 * ActiveSellerRequest for the requested page and hands the result to the list base, through
 * onLoadSuccess on success or onLoadFailure on failure. ActiveSellerAdapter draws each row.
 * Tapping a row opens that seller's shop URL through AppController.
 */
package com.qualedex.application.ui.manage;

import network.ApiRequest;
import network.ResponseCallback;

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

    @Override
    protected RecyclerViewAdapter createAdapter() {
        return new ActiveSellerAdapter(getActivity());
    }

    /**
     * Nothing to prepare up front; the base requests the first page, and all rows arrive through
     * loadPage.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();

        setActionBarTitle("活跃卖家");

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds spacing of 8 between rows, using the same vertical orientation as the layout
        // manager above.
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), RecyclerView.VERTICAL, 8));
    }

    @Override
    protected void loadPage(int page) {
        ApiRequest<Group<ActiveSeller>> request = new ActiveSellerRequest(page);
        request.setCallback(new ResponseCallback<Group<ActiveSeller>>() {
            @Override
            public void onSuccess(Group<ActiveSeller> group) {
                // Passes the server's total count along with this page's rows, so the base has
                // both figures for its paging state.
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int code, String message) {
                // The error code is dropped; only the message reaches the base.
                onLoadFailure(message);
            }

        });
        request.execute(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        ActiveSeller item = adapter.getItem(position);
        // The position comes from the adapter, so the item is the row that was tapped; its shop
        // URL is opened as given, without a check.
        AppController.openWebUrl(getActivity(), item.getTaobao_shop_url());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_active_seller;
    }
}
