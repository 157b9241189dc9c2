/*
 * A header row showing the product's detail text. bindValue casts the value to DetailTextHeader,
 * so it may only be bound with that type, and it hides the text view when the text is null or
 * empty.
 */
package com.qualedex.application.ui.product.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.k3.xinyu.R;

import com.qualedex.component.widget.recyclerview.HeaderFooterValue;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import header.DetailTextHeader;

/**
 * The product's detail text above its detail images; hidden when there is none.
 */
public class ImagesTextHeaderHolder extends RecyclerViewHolder {

    public ImagesTextHeaderHolder(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.holder_images_text_header, parent, false));
    }

    @Override
    public void bindValue(HeaderFooterValue value) {
        String text = ((DetailTextHeader) value).getText();
        setText(R.id.tv_content, text);
        setVisible(R.id.tv_content, !TextUtils.isEmpty(text));
    }
}
