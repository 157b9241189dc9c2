/*
 * Binds each notice row by writing its content, creation time and type into three text views,
 * exactly as the model returns them.
 */
package com.qualedex.application.ui.merchant;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Notice;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class MerchantNoticeAdapter extends BaseRecyclerAdapter<Notice> {

    public MerchantNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_notice_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, final Notice notice) {
        holder.setText(R.id.tv_content, notice.getContent());
        holder.setText(R.id.tv_date, notice.getCreate_time());
        holder.setText(R.id.tv_type, notice.getType());
    }
}
