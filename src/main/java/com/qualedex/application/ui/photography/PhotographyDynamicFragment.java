/*
 * Lists a merchant's notices inside the detail screen's third tab. newInstance stores the merchant
 * id in the arguments, and readArguments copies it back into photographyId. loadPage requests
 * notices for that id and reports the list and the page total to the base list fragment through
 * onLoadSuccess or onLoadFailure.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import api.request.PhotographyNoticeRequest;

import com.qualedex.application.model.Notice;
import com.qualedex.application.model.NoticeGroup;
import com.qualedex.application.ui.base.BaseListFragment;

public class PhotographyDynamicFragment extends BaseListFragment<Notice> {

    private String photographyId;

    public static Fragment newInstance(String projectId) {
        Fragment fragment = new PhotographyDynamicFragment();
        Bundle bundle = new Bundle();
        // This key must match the one readArguments reads, or photographyId comes back null.
        bundle.putString("photography_id", projectId);
        fragment.setArguments(bundle);
        return fragment;
                                    }

    @Override
    protected void loadPage(int page) {
        ApiRequest<NoticeGroup<Notice>> apiRequest = new PhotographyNoticeRequest(photographyId);
        apiRequest.setCallback(new ResponseCallback<NoticeGroup<Notice>>() {
            @Override
            public void onSuccess(NoticeGroup<Notice> noticeGroup) {
                // When the response body is null, neither onLoadSuccess nor onLoadFailure is
                // called, so the base list gets no result for that request.
                if (noticeGroup != null) {
                    // Passes getPageTotal as the total, whereas the merchant list passes a total
                    // size.
                    onLoadSuccess(noticeGroup.getList(), noticeGroup.getPageTotal());
                                    }
                                    }

            @Override
            public void onFailure(int retCode, String retMsg) {
                onLoadFailure(retMsg);
                                    }
        });
        apiRequest.execute(this);
                                    }

    @Override
    protected PhotographyDynamicAdapter createAdapter() {
        return new PhotographyDynamicAdapter(getActivity());
                                    }

    @Override
    protected void readArguments() {
        photographyId = getArguments().getString("photography_id");
                                    }

    @Override
    protected void initView() {
        super.initView();
    }
                                }
