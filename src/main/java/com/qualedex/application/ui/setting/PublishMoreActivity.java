/*
 * Lists the user's followed products page by page and lets the user toggle a selection on each
 * row. The selection lives in selectedIds as product ids, and the adapter reads it when binding
 * every row. loadData separately asks the server for the certification check and stores the answer
 * in certified and the hint label. publish needs at least one selected product and a passed check,
 * then passes the ids joined by commas to FastPublishActivity.
 */
package com.qualedex.application.ui.setting;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import api.request.CertifiedCheckRequest;
import api.request.FollowProductListRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FollowProductGroup;
import com.qualedex.application.model.OnlineInfo;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.product.publish.FastPublishActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Publishes several followed products at once: the user's identity is checked with the server
 * first, then the chosen products go to the fast publish screen together.
 */
public class PublishMoreActivity extends BaseListActivity<Product> {

    /**
     * A LinkedHashSet keeps each id once and in the order it was picked, so the joined string
     * follows tap order.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();
    /**
     * True once the server has answered the identity check; publishing waits for it.
     */
    private boolean certified;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_more;
    }

    @Override
    protected RecyclerViewAdapter<Product> createAdapter() {
        return new ProductCheckAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithBack(getString(R.string.publish_more_title));
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void initEmptyView() {
        statusLayout.setEmptyMessage(getString(R.string.publish_more_empty));
    }

    @Override
    protected void loadData() {
        ApiRequest<OnlineInfo> request = new CertifiedCheckRequest();
        request.setCallback(new ResponseCallback<OnlineInfo>() {
            @Override
            public void onSuccess(OnlineInfo data) {
                // On success the label shows the publish hint; on failure it shows the server
                // message, and publish reuses that text for its dialog.
                certified = true;
                ((TextView) findViewById(R.id.tv_certified)).setText(R.string.publish_more_hint);
            }

            @Override
            public void onFailure(int code, String message) {
                certified = false;
                ((TextView) findViewById(R.id.tv_certified)).setText(message);
            }
        });
        request.execute(this);
    }

    @Override
    protected void loadPage(int page) {
        // Only the page number is set; all six other arguments are passed as null.
        ApiRequest<FollowProductGroup<Product>> request = new FollowProductListRequest(page, null, null, null, null, null, null);
        request.setCallback(new ResponseCallback<FollowProductGroup<Product>>() {
            @Override
            public void onSuccess(FollowProductGroup<Product> data) {
                // Passes the page's list and the server total to the base class's onLoadSuccess.
                onLoadSuccess(data.getList(), data.getTotalSize());
            }

            @Override
            public void onFailure(int code, String message) {
                onLoadFailure(message);
            }
        });
        request.execute(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        String id = adapter.getItem(position).getId();
        // remove returns false when the id was not selected, and then it is added, so one tap
        // toggles the row.
        if (!selectedIds.remove(id)) {
            selectedIds.add(id);
        }
        // Rebinds every row so the check label and its color follow the set.
        adapter.notifyDataSetChanged();
    }

    private void publish() {
        if (selectedIds.isEmpty()) {
            showToast(getString(R.string.publish_more_choose));
            return;
        }
        if (!certified) {
            showMessageDialog(((TextView) findViewById(R.id.tv_certified)).getText().toString());
            return;
        }
        Intent intent = new Intent(this, FastPublishActivity.class);
        // For example, ids "a1" then "b2" give the extra "a1,b2".
        intent.putExtra("productId", TextUtils.join(",", selectedIds));
        startActivity(intent);
    }

    private class ProductCheckAdapter extends BaseRecyclerAdapter<Product> {

        ProductCheckAdapter() {
            super(PublishMoreActivity.this);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_publish_more_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, Product item) {
            holder.setImageUrl(R.id.iv_img, item.getIndex_image(), R.mipmap.global_default);
            // The name line is the brand and the article number joined by "&".
            holder.setText(R.id.tv_name, item.getBrand() + "&" + item.getArticle_number());
            holder.setText(R.id.tv_price, AppUtils.formatPriceSpan(item.getPrice()));
            // The checked state comes from selectedIds, not from the Product, so it stays correct
            // when rows are rebound or new pages arrive.
            boolean checked = selectedIds.contains(item.getId());
            holder.setText(R.id.tv_check, getString(checked ? R.string.publish_moments_checked : R.string.publish_moments_unchecked));
            holder.setBackgroundRes(R.id.tv_check, checked ? R.color.common_theme : R.color.c_999999);
        }
    }
}
