/*
 * Lists merchants that match the keyword extra, page by page, through the base merchant list's
 * refresh and loadPage cycle.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import api.request.SupplierListRequest;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Merchant;

/**
 * Merchants whose name or brand holds the "keyword" extra, opened from the merchant search.
 */
public class MerchantSearchActivity extends BaseMerchantListActivity {

    private String keyword;

    @Override
    protected void readIntentExtras() {
        // Null when the extra is missing; it is then used as the toolbar title and as the search
        // term as it is.
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithBack(keyword);
    }

    @Override
    protected void loadData() {
        refresh();
    }

    @Override
    protected void loadPage(int pageNo) {
        // Only the fourth argument, the keyword, is set; the two before it are passed as null.
        ApiRequest<Group<Merchant>> request = new SupplierListRequest(pageNo, null, null, keyword);
        request.setCallback(new ResponseCallback<Group<Merchant>>() {
            @Override
            public void onSuccess(Group<Merchant> data) {
                // Hands the page's list and the total size to onLoadSuccess.
                onLoadSuccess(data.getList(), data.getTotalSize());
            }

            @Override
            public void onFailure(int responseCode, String message) {
                onLoadFailure(message);
            }
        });
        request.execute(this);
    }
}
