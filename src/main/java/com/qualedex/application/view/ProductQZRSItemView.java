/*
 * Builds two horizontal rows of advert images inside a vertical layout and refills both on each
 * setData call. The constructor creates the rows once. fillRow clears a row and hides it when its
 * list is null or empty. Otherwise it adds one equally weighted image per advert, loaded through
 * Glide with a placeholder. A tap passes the advert to AppController, but only when the view's
 * context is an Activity.
 */
package com.qualedex.application.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.qualedex.application.model.Advert;

import cn.k3.xinyu.R;

import app.navigation.AppController;

import java.util.List;

/**
 * Two rows of advert images on the home page, the first for one advert group and the second for
 * the other; a row without adverts is hidden. A tap opens the advert's target and logs the click.
 */
public class ProductQZRSItemView extends LinearLayout {

    private final LinearLayout firstRow;
    private final LinearLayout secondRow;

    public ProductQZRSItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstRow = addRow(context);
        secondRow = addRow(context);
    }

    private LinearLayout addRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public void setData(List<Advert> firstAdverts, List<Advert> secondAdverts) {
        fillRow(firstRow, firstAdverts);
        fillRow(secondRow, secondAdverts);
    }

    private void fillRow(LinearLayout row, List<Advert> adverts) {
        // Clearing first makes repeated setData calls replace the images instead of appending to
        // them.
        row.removeAllViews();
        if (adverts == null || adverts.isEmpty()) {
            row.setVisibility(GONE);
            return;
        }
        row.setVisibility(VISIBLE);
        // 4dp converted to pixels, for example 8 at density 2, used as the padding on every side
        // of each image.
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        for (final Advert advert : adverts) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(gap, gap, gap, gap);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAdvert(advert);
                }
            });
            // Width 0 with weight 1 splits the row equally, so three adverts each get a third of
            // its width.
            row.addView(imageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            Glide.with(this).load(advert.getImage()).placeholder(R.mipmap.global_default).into(imageView);
        }
    }

    private void openAdvert(Advert advert) {
        // With a context that is not an Activity, such as the application context, the tap does
        // nothing.
        if (getContext() instanceof Activity) {
            AppController.handleAdvertClick((Activity) getContext(), advert);
        }
    }
}
