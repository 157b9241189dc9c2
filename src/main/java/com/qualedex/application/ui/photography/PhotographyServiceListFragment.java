/*
 * Shows the services of one studio as a paged list. newInstance puts the studio uid into the
 * arguments, and readArguments copies it into photographyId. For each page, loadPage sends that
 * uid with the page number and hands the result to the base list through onLoadSuccess or
 * onLoadFailure. Rows are drawn by PhotographyServiceAdapter, and a tap opens the detail screen
 * for that row's service.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.PhotographyServiceListRequest;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.PhotographyService;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.component.widget.recyclerview.LinearItemDecoration;

import app.navigation.AppController;

/**
 * Paged list of the services of one studio, whose uid comes in the "photography_id" argument set
 * by newInstance. A tap opens the service detail.
 */
public class PhotographyServiceListFragment extends BaseListFragment<PhotographyService> {

    private String photographyId;

    public static Fragment newInstance(String photographyId) {
        Fragment fragment = new PhotographyServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("photography_id", photographyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void readArguments() {
        photographyId = getArguments().getString("photography_id");
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds spacing between the vertical rows after the base view setup has run.
        recyclerView.addItemDecoration(new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 8));
    }

    @Override
    protected PhotographyServiceAdapter createAdapter() {
        return new PhotographyServiceAdapter(getActivity());
    }

    @Override
    protected void loadPage(int page) {
        // The page number comes from the base list; the uid limits the results to this studio.
        ApiRequest<Group<PhotographyService>> apiRequest = new PhotographyServiceListRequest(page, photographyId);
        apiRequest.setCallback(new ResponseCallback<Group<PhotographyService>>() {
            @Override
            public void onSuccess(Group<PhotographyService> group) {
                // Hands over both the items of this page and the total count the server reports
                // for all pages.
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
    public void onItemClick(View view, int position) {
        PhotographyService service = adapter.getItem(position);
        // Only the service id identifies what to open; the second argument is passed as null.
        AppController.openPhotographyService(getActivity(), null, service.getId());
    }
}
