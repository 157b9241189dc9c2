/*
 * Binds each Information item to one row of the information list, showing the picture, title,
 * excerpt, date and category.
 */
package com.qualedex.application.ui.information;

import android.content.Context;
import android.widget.ImageView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Information;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import com.qualedex.application.util.ImageLoader;

public class InformationListAdpter extends BaseRecyclerAdapter<Information> {
    public InformationListAdpter(Context context) {
        super(context);
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_information_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Information data) {
        ImageView imageView = holder.getView(R.id.iv_img);
        // R.mipmap.global_default is passed to the loader as the default image for this row's
        // picture.
        ImageLoader.loadImage(mContext, imageView, data.getPicture(), R.mipmap.global_default);
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_content, data.getArticle_cut());
        holder.setText(R.id.tv_date, data.getCreate_time());
        // The category label is prefixed here, and InformationDetailActivity uses the same "分类："
        // prefix.
        holder.setText(R.id.tv_type, "分类：" + data.getCategory());
    }
}
