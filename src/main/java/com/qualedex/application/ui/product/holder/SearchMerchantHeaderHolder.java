/*
 * A header row for a merchant that a search matched. bindValue expects a MerchantHeaderItem and
 * fills in the logo, the name and the first address. The address line is hidden when that address
 * is null or empty. A tap anywhere on the row opens the merchant.
 */
package com.qualedex.application.ui.product.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Merchant;
import com.qualedex.component.widget.recyclerview.HeaderFooterValue;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import app.navigation.AppController;

import header.MerchantHeaderItem;

/**
 * Search result header for a matching merchant: logo, name and address; a tap opens the shop.
 */
public class SearchMerchantHeaderHolder extends RecyclerViewHolder {

    public SearchMerchantHeaderHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.holder_search_merchant_header, parent, false));
    }

    @Override
    public void bindValue(HeaderFooterValue value) {
        final Merchant merchant = ((MerchantHeaderItem) value).getMerchant();
        setImageUrl(R.id.iv_merchant_logo, merchant.getAvatar(), R.mipmap.global_default);
        setText(R.id.tv_merchant_name, merchant.getTitle());
        setText(R.id.tvAddress, merchant.getFirstAddress());
        setVisible(R.id.tvAddress, !TextUtils.isEmpty(merchant.getFirstAddress()));
        // The listener is set again on every bind, so a recycled row always opens the merchant it
        // currently shows.
        getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openMerchant takes an Activity; with any other kind of context the tap does
                // nothing.
                if (mContext instanceof Activity) {
                    AppController.openMerchant((Activity) mContext, merchant);
                }
            }
        });
    }
}
