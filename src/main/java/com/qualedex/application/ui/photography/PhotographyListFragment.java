/*
 * Lists the merchants of one category inside a tab of the list screen. newInstance stores the id,
 * readArguments restores it, and loadPage requests the given page filtered by it and hands the
 * list and total size to the base fragment. Tapping a row opens that merchant's detail screen by
 * uid. Tapping a row's contact button opens the contact dialog with its phone numbers and QQ.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.PhotographyListRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Photography;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import com.qualedex.application.util.DisplayUtils;

import app.navigation.AppController;

public class PhotographyListFragment extends BaseListFragment<Photography> {

    private String districtId;

    public static Fragment newInstance(String districtId) {
        Bundle bundle = new Bundle();
        // This key must match the one readArguments reads.
        bundle.putString("district", districtId);
        Fragment fragment = new PhotographyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadPage(int page) {
        String searchQuery = null;
        // Starts from null and adds only the district pair, so that is the single filter sent with
        // the page number.
        searchQuery = AppUtils.appendKeyValue(searchQuery, "district", districtId);
        ApiRequest<Group<Photography>> apiRequest = new PhotographyListRequest(
                page,
                searchQuery,
                "");
        apiRequest.setCallback(new ResponseCallback<Group<Photography>>() {
            @Override
            public void onSuccess(Group<Photography> group) {
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                onLoadFailure(retMsg);
            }
        });
        apiRequest.execute(this);
    }

    @Override
    protected PhotographyListAdapter createAdapter() {
        return new PhotographyListAdapter(getActivity());
    }

    @Override
    protected void readArguments() {
        districtId = getArguments().getString("district");
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads the list's left and right edges by 5dp converted to pixels.
        int leftRight = DisplayUtils.dp2px(5f);
        recyclerView.setPadding(leftRight, 0, leftRight, 0);
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity()
                , LinearLayoutManager.VERTICAL
                , 10, 0, true));
    }

    @Override
    public void onItemClick(View view, int position) {
        Photography item = adapter.getItem(position);
        AppController.openPhotographyDetail(getActivity(), item.getUid());
    }

    @Override
    public void onItemChildClick(View view, int position) {
        Photography item = adapter.getItem(position);
        // Only the contact button is handled; a click on any other child view does nothing.
        if (view.getId() == R.id.btn_contact) {
            try {
                // Uses the same comma split as the detail screen; a null phone throws inside the
                // try and is only logged.
                String[] callNumber = item.getPhone().split(",");
                AppUtils.showContactMerchantDialog(getActivity(), callNumber, item.getQq());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
