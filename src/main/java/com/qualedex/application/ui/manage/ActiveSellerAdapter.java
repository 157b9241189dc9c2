/*
 * Binds each ActiveSeller to one adapter_active_seller row. The row shows the seller's nick and
 * the getNum value, and loads the getLevel value as an image into the level ImageView.
 */
package com.qualedex.application.ui.manage;

import android.content.Context;
import android.widget.ImageView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.ActiveSeller;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

public class ActiveSellerAdapter extends BaseRecyclerAdapter<ActiveSeller> {

    public ActiveSellerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_active_seller;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, ActiveSeller item) {
        holder.setText(R.id.tv_name, item.getAuth_user_nick());
        // The view named tv_date receives the getNum value.
        holder.setText(R.id.tv_date, item.getNum());
        ImageView tvLevel = holder.getView(R.id.tv_level);
        ImageLoaderExt.displayImage(mContext, tvLevel, item.getLevel());
    }
}
