package com.qualedex.application.ui.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Followed product rows: image, name, price, a mark for deleted or delisted products, the follow
 * date and the unfollow button (an item-child click). In edit mode each row shows its check box
 * and hides the unfollow button.
 */
public class MyFollowProductListAdapter extends BaseRecyclerAdapter<Product> {

    private boolean editMode;

    public MyFollowProductListAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect on the rows bound after it; the caller redraws the list.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_my_follow_product_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Product product) {
        holder.setImageUrl(R.id.iv_img, product.getIndex_image(), R.mipmap.global_default);
        holder.setText(R.id.tv_name, product.getBrand() + "&" + product.getArticle_number());
        holder.setText(R.id.tv_price, AppUtils.formatPriceSpan(product.getPrice()));
        // State -1 is a deleted product and 0 one taken off the shelf; on-sale products carry no mark.
        if (product.getState() == -1 || product.getState() == 0) {
            holder.setVisible(R.id.tv_state, true);
            holder.setText(R.id.tv_state, mContext.getString(product.getState() == -1
                    ? R.string.follow_state_deleted : R.string.follow_state_off_shelf));
        } else {
            holder.setVisible(R.id.tv_state, false);
        }
        holder.setText(R.id.tv_time, TextUtils.isEmpty(product.getFollow_time())
                ? "" : mContext.getString(R.string.follow_time, product.getFollow_time()));

        CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(product.isChecked());
        holder.setVisible(R.id.ivCancel, !editMode);
        bindItemChildClickListener(holder.getView(R.id.ivCancel), holder);
    }
}
