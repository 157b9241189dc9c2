/*
 * Shows a paged, vertically scrolling list of information items for one category. newInstance
 * stores the category in the fragment arguments, readArguments restores it, and loadPage sends it
 * as a "chan" parameter with each page request. Results and failures are handed to the base list
 * class, and tapping an item opens its URL in a web page.
 */
package com.qualedex.application.ui.information;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.InformationListRequest;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Information;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import app.navigation.AppController;

public class InformationListFragment extends BaseListFragment<Information> {

    private String category;

    /**
     * The category is stored in the arguments Bundle so it survives fragment recreation, and
     * readArguments reads it back.
     */
    public static Fragment newInstance(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        InformationListFragment fragment = new InformationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        // getArguments returns null if the fragment was not created through newInstance, so this
        // line then fails.
        category = getArguments().getString("category");
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Adds spacing of 8 between items in the vertical list.
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, 8));
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new InformationListAdpter(getActivity());
    }

    @Override
    protected void loadPage(int page) {
        // Starts from null so that appendKeyValue builds the parameter string containing only the
        // "chan" entry for this category.
        String chan = null;
        chan = AppUtils.appendKeyValue(chan, "chan", category);

        ApiRequest<Group<Information>> apiRequest = new InformationListRequest(page, chan);
        apiRequest.setCallback(new ResponseCallback<Group<Information>>() {
            @Override
            public void onSuccess(Group<Information> group) {
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onLoadFailure(msg);
            }
        });
        apiRequest.execute(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Information information = adapter.getItem(position);
        // Items open their URL through AppController, and InformationDetailActivity is not opened
        // from here.
        AppController.openWebUrl(getActivity(), information.getUrl());
    }

    /**
     * Child views in a row have no action, so only whole-row clicks do anything.
     */
    @Override
    public void onItemChildClick(View view, int position) {

    }
}
