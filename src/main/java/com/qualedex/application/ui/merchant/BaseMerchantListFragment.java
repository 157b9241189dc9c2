/*
 * Fragment version of the merchant list base; subclasses supply the paging. It adds 15dp
 * horizontal padding around the list. Row and button taps follow the same paths as the activity
 * base: open the merchant, follow or unfollow with login required, show the address list. Contact
 * requests go through the host activity, which must therefore be a BaseActivity for the cast to
 * succeed. The phone and QQ views send signed-out users to login.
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
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.application.util.EventTracker;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import com.qualedex.application.util.DisplayUtils;

public abstract class BaseMerchantListFragment extends BaseListFragment<Merchant> {

    protected MerchantListAdapter merchantAdapter;

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), 1, 10, 0, false));

        // Converts 15dp to pixels. Only the left and right edges are padded, so the list still
        // reaches the top and bottom.
        int padding = DisplayUtils.dp2px(15.0F);
        recyclerView.setPadding(padding,0,padding,0);
    }

    /**
     * No arguments are needed at this level; subclasses may override.
     */
    @Override
    protected void readArguments() {
    }

    @Override
    protected RecyclerViewAdapter<Merchant> createAdapter() {
        return merchantAdapter = new MerchantListAdapter(getActivity());
    }

    /**
     * 关注
     */
    private void toggleFollow(final Merchant merchant) {
        // A followed merchant sends -1, any other sends +1. adj is read inside the callback, so it
        // must stay unchanged.
        int adj = merchant.isFollow() ? -1 : 1;
        ApiRequest<String> request = new SupplierFollowRequest(merchant.getUid(), adj);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                // The flag is set to the requested state only after a successful response, then
                // every row redraws. A failure leaves it unchanged and shows a toast.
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
        // All branches below act on the merchant at the tapped row's position.
        Merchant mMerchant = adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.btn_follow) {  //关注
            // Only following needs a signed-in user here; contact and location proceed without a
            // check.
            if (K3Application.getInstance().getUserManager().isLogin()) {
                toggleFollow(mMerchant);
            } else {
                AppController.openLogin(getActivity());
            }
        } else if (id == R.id.btn_contact) {  //联系
            ((BaseActivity) getActivity()).requestContactInfo(mMerchant.getUid(), null);
        } else if (id == R.id.btn_location) {  //位置
            // This location event uses a different name and label than the activity base's
            // "seller_map".
            EventTracker.onEvent(getActivity(), "navigation", "商家列表");
            AppController.showMerchantAddressList(getActivity(), mMerchant);
        } else if (id == R.id.tv_phone) {
            // A signed-out user is sent to login and the tap ends here.
            if (!K3Application.getInstance().getUserManager().isLogin()) {
                AppController.openLogin(getActivity());
                return;
            }

        } else if (id == R.id.tv_qq) {
            if (!K3Application.getInstance().getUserManager().isLogin()) {
                AppController.openLogin(getActivity());
                return;
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Logged with source "list" before opening the merchant page.
        EventTracker.onEvent(getActivity(), "entershop", "list");
        Merchant mMerchant = adapter.getItem(position);
        AppController.openMerchant(getActivity(), mMerchant);
    }
}
