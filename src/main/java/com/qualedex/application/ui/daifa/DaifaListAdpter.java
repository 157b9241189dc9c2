/*
 * Binds Daifa rows from adapter_daifa_item. Each bind registers the explain, rate and contacts
 * buttons as child click targets for the host list, then fills the title and a labelled contact
 * name.
 */
package com.qualedex.application.ui.daifa;

import android.content.Context;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Daifa;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class DaifaListAdpter extends BaseRecyclerAdapter<Daifa> {

    public DaifaListAdpter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_daifa_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Daifa daifa) {
        bindItemChildClickListener(holder.getView(R.id.btn_explain), holder);
        bindItemChildClickListener(holder.getView(R.id.btn_rate), holder);
        bindItemChildClickListener(holder.getView(R.id.btn_contacts_daifa), holder);

        holder.setText(R.id.tv_title, daifa.getTitle());
        // Prefixed with a fixed label. A null contact would show the label followed by "null",
        // through Java string concatenation.
        holder.setText(R.id.tv_contacts, "联系人：" + daifa.getContact());
    }
}
