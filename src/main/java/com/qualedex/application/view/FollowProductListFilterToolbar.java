/*
 * Three filter buttons share one popup built on first use. A click looks up that button's option
 * list in the current FilterMenu and shows it below the whole toolbar. When an option is checked,
 * the clicked button is relabelled and the listener receives the button's fixed number with the
 * chosen KeyValue. Clicks do nothing until setProductMenu has been called.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.FilterMenuKey;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.widget.FilterPopupWindow;

/**
 * Filter row of the followed-products list: price range (position 1), sort (2) and status (3).
 * Each button opens its options from the product menu; a choice becomes the button's label and
 * is reported with the button's position.
 */
public class FollowProductListFilterToolbar extends FrameLayout implements View.OnClickListener {

    private final TextView btnPrice;
    private final TextView btnSort;
    private final TextView btnStatus;
    /**
     * Null until setProductMenu(); while null, every click is ignored.
     */
    private FilterMenu productMenu;
    /**
     * Created on the first open and reused for every button, so its data and listener are replaced
     * each time it opens.
     */
    private FilterPopupWindow popupWindow;
    private OnItemSelectedListener listener;

    public FollowProductListFilterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_follow_product_filter_toolbar, this, true);
        btnPrice = findViewById(R.id.btn_price);
        btnSort = findViewById(R.id.btn_sort);
        btnStatus = findViewById(R.id.btn_status);
        btnPrice.setOnClickListener(this);
        btnSort.setOnClickListener(this);
        btnStatus.setOnClickListener(this);
    }

    /**
     * Price options come from price_range, sort options from sort, status options from
     * followState.
     */
    public void setProductMenu(FilterMenu menu) {
        this.productMenu = menu;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (productMenu == null) {
            return;
        }
        if (v == btnPrice) {
            showOptions(btnPrice, 1, productMenu.getPrice_range());
        } else if (v == btnSort) {
            showOptions(btnSort, 2, productMenu.getSort());
        } else if (v == btnStatus) {
            showOptions(btnStatus, 3, productMenu.followState);
        }
    }

    private void showOptions(final TextView button, final int position, FilterMenuKey key) {
        // An empty option list opens nothing and leaves the label unchanged.
        if (key == null || key.getItems() == null || key.getItems().isEmpty()) {
            return;
        }
        if (popupWindow == null) {
            popupWindow = new FilterPopupWindow(getContext());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background, here fully transparent colour 0, is what lets the popup close on an
            // outside touch on older platforms.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Set again on every open because the popup is shared: the new listener captures the
        // button and number just clicked, otherwise a choice would relabel whichever button was
        // opened before.
        popupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(KeyValue keyValue) {
                // The label changes before the listener runs, so a listener that reads the button
                // sees the new text.
                button.setText(keyValue.getName());
                if (listener != null) {
                    listener.onSelectedClick(position, keyValue);
                }
            }
        });
        popupWindow.setData(key.getItems());
        // Anchored to the toolbar rather than the button, so the list always drops from the row's
        // left edge whichever button opened it.
        popupWindow.showAsDropDown(this, 0, 0);
    }

    public interface OnItemSelectedListener {
        /**
         * position is the button's number from 1 to 3, not an index into the option list.
         */
        void onSelectedClick(int position, KeyValue keyValue);
    }
}
