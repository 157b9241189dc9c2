/*
 * Binds each row of the merchant's notice tab: content, creation time and type go into three text
 * views of the notice item layout, and the base adapter supplies the list handling.
 */
package com.qualedex.application.ui.photography;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Notice;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class PhotographyDynamicAdapter extends BaseRecyclerAdapter<Notice> {

    public PhotographyDynamicAdapter(Context context) {
        super(context);
                                    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Notice item) {
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_date, item.getCreate_time());
        holder.setText(R.id.tv_type, item.getType());
                                    }

    @Override
    protected int onBindItemViewResId() {
        // Layout resource used for every notice row.
        return R.layout.adapter_notice_item;
                                    }
                                }
