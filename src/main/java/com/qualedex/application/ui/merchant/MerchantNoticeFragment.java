/*
 * Lists the notices of one merchant. The merchant ID is stored in the arguments by newInstance and
 * read back in readArguments. loadPage sends a SupplierNoticeRequest for that ID and hands the
 * result to the inherited list handling, while initView adds item spacing and side padding to the
 * list.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;

import api.request.SupplierNoticeRequest;

import com.qualedex.application.model.Notice;
import com.qualedex.application.model.NoticeGroup;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import com.qualedex.application.util.DisplayUtils;

public class MerchantNoticeFragment extends BaseListFragment<Notice> {

    private String merchantId;

    public static MerchantNoticeFragment newInstance(String merchantId) {

        Bundle args = new Bundle();
        args.putString("id", merchantId);
        MerchantNoticeFragment fragment = new MerchantNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadPage(int pageNo) {
        // pageNo is not passed on, so every load asks for the same merchant's notices.
        ApiRequest<NoticeGroup<Notice>> request = new SupplierNoticeRequest(merchantId);
        request.setCallback(new ResponseCallback<NoticeGroup<Notice>>() {
            @Override
            public void onSuccess(NoticeGroup<Notice> data) {
                if (null != data) {
                    // A fixed total of 100 is reported in place of a count from the server.
                    onLoadSuccess(data.getList(), 100);
                }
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
        return new MerchantNoticeAdapter(getActivity());
    }

    @Override
    protected void readArguments() {
        // Needs the arguments set by newInstance; if a fragment is created without them,
        // getArguments returns null and this call throws.
        merchantId = getArguments().getString("id");
    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), 1, 10, 0, false));
        // 15dp is converted to pixels and applied to the left and right only; the top and bottom
        // stay at zero.
        int padding = DisplayUtils.dp2px(15.0F);
        recyclerView.setPadding(padding, 0, padding, 0);
    }
}
