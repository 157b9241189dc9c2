/*
 * Binds one stored message into one row of the message list. Each bind fills three fields: a date,
 * the title, and the content with its HTML markup stripped out.
 */
package com.qualedex.application.ui.message;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.db.AppMessage;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import com.qualedex.application.util.DateUtils;

public class MessageAdapter extends BaseRecyclerAdapter<AppMessage> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_message_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder viewHolder, AppMessage item) {
        // Messages inserted today show only hours and minutes. Messages from any earlier day also
        // get the year, month and day in front of the time.
        if (DateUtils.isToday(item.getInsertDate())) {
            viewHolder.setText(R.id.tv_date, DateUtils.formatDate(item.getInsertDate(), "HH:mm"));
        } else {
            viewHolder.setText(R.id.tv_date, DateUtils.formatDate(item.getInsertDate(), "yyyy-MM-dd HH:mm"));
        }
        viewHolder.setText(R.id.tv_title, item.getTitle());
        viewHolder.setText(R.id.tv_content, AppUtils.stripHtml(item.getContent()));
    }
}
