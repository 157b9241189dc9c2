package com.qualedex.application.ui.follow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Merchant;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

/**
 * Followed merchant rows: logo, name, first address and the unfollow button (an item-child
 * click). In manage mode each row shows its check box and hides the unfollow button.
 */
public class MyFollowMerchantListAdapter extends BaseRecyclerAdapter<Merchant> {

    private boolean manageMode;

    public MyFollowMerchantListAdapter(Context context) {
        super(context);
    }

    /**
     * Takes effect on the rows bound after it; the caller redraws the list.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    @Override
    protected int onBindItemViewResId() {
        return R.layout.adapter_my_follow_merchant_item;
    }

    @Override
    protected void onBindItemViewData(RecyclerViewHolder holder, Merchant merchant) {
        holder.setImageUrl(R.id.iv_merchant_logo, merchant.getAvatar(), R.mipmap.global_default);
        holder.setText(R.id.tv_merchant_name, merchant.getTitle());
        if (TextUtils.isEmpty(merchant.getFirstAddress())) {
            holder.setVisible(R.id.tvAddress, false);
        } else {
            holder.setVisible(R.id.tvAddress, true);
            holder.setText(R.id.tvAddress, "地址：" + merchant.getFirstAddress());
        }

        CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(merchant.isChecked());
        holder.setVisible(R.id.btn_cancel, !manageMode);
        bindItemChildClickListener(holder.getView(R.id.btn_cancel), holder);
    }
}
