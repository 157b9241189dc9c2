/*
 * Abstract base for merchant list screens; subclasses supply the paging. It lays the list out
 * vertically with spacing. A tap on a row logs an "entershop" event and opens the merchant. Taps
 * on a row's buttons follow or unfollow (login required), request contact info, or log an event
 * and show the address list. A follow change sends a +1/-1 request and updates the local flag only
 * after the server succeeds.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.SupplierFollowRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.application.util.EventTracker;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

public abstract class BaseMerchantListActivity extends BaseListActivity<Merchant> {

    /**
     * Holds the concrete MerchantListAdapter created in createAdapter, typed for subclasses.
     */
    protected MerchantListAdapter merchantAdapter;

    /**
     * The empty override means the base class's initData does not run for these screens.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), 1, 8, 0, true));
    }

    @Override
    protected RecyclerViewAdapter<Merchant> createAdapter() {
        return merchantAdapter = new MerchantListAdapter(this);
    }

    /**
     * 关注
     */
    private void toggleFollow(final Merchant merchant) {
        // Following flips the current state: a followed merchant sends -1 (unfollow), any other
        // sends +1. For example, isFollow() true gives -1, and the flag becomes false on success.
        final int adj = merchant.isFollow() ? -1 : 1;
        // The request is keyed by the merchant's uid from the tapped row.
        ApiRequest<String> request = new SupplierFollowRequest(merchant.getUid(), adj);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                // The local flag is set to the requested state only after the server accepts the
                // change, then the whole list redraws. On failure the flag is left as it was and
                // the message is shown.
                if (adj < 0) {
                    merchant.setFollow(false);
                } else {
                    merchant.setFollow(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
        request.execute(this);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Each button branch acts on the merchant at the tapped row's position.
        Merchant mMerchant = adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.btn_follow) {  //关注
            // Only the follow button requires login; the contact and location branches run for
            // signed-out users too.
            if (K3Application.getInstance().getUserManager().isLogin()) {
                toggleFollow(mMerchant);
            } else {
                AppController.openLogin(getActivity());
            }
        } else if (id == R.id.btn_contact) {  //联系
            // Contact info is requested by the merchant's uid, with null as the second argument.
            requestContactInfo(mMerchant.getUid(), null);
        } else if (id == R.id.btn_location) {  //位置
            EventTracker.onEvent(getActivity(), "seller_map");
            AppController.showMerchantAddressList(getActivity(), mMerchant);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The event is logged before navigating, with "list" as its source.
        EventTracker.onEvent(getActivity(), "entershop", "list");
        Merchant mMerchant = adapter.getItem(position);
        AppController.openMerchant(getActivity(), mMerchant);
    }
}
