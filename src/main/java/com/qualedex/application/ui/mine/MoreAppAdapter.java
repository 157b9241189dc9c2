/*
 * Binds titled icon items into one grid cell. The personal center uses it for its order, service
 * and promotion grids. Each cell shows the item's title and its picture: the image URL when one is
 * set, or else the item's bundled icon resource when the URL is null or empty.
 */
package com.qualedex.application.ui.mine;

import android.content.Context;
import android.text.TextUtils;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ItemsBean;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class MoreAppAdapter extends BaseRecyclerAdapter<ItemsBean> {

    public MoreAppAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_timage_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder viewHolder, ItemsBean item) {

        viewHolder.setText(R.id.tv_title, item.getTitle());

        if (TextUtils.isEmpty(item.getImg())) {
            viewHolder.setImageResource(R.id.iv_icon, item.getIconRes());
        } else {
            viewHolder.setImageUrl(R.id.iv_icon, item.getImg());
        }
    }
}
