/*
 * Shows a horizontally scrolling row of TextView tabs built from a list of strings, styles the tab
 * at the selected index and scrolls it toward the centre. setStrings rebuilds the tabs and
 * setSelected changes the index. Both end in updateTabs, which recolours every tab and posts the
 * scroll. A tap calls setSelected and then the listener, while setSelected alone never calls the
 * listener.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.k3.xinyu.R;

import java.util.List;

/**
 * A scrollable row of text tabs with one selected tab. A tap selects the tab and reports its
 * position; setSelected only marks a tab and reports nothing.
 */
public class TabOptionToolbar extends HorizontalScrollView {

    private final LinearLayout tabLayout;
    /**
     * Index into tabLayout's children that is not checked against the tab count; an index with no
     * tab leaves every tab unselected and skips the scroll.
     */
    private int selected;
    private OnSelectedClickListener listener;

    public TabOptionToolbar(Context context) {
        this(context, null);
    }

    public TabOptionToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabOptionToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the tabs, keeping the selected position.
     */
    public void setStrings(List<String> strings) {
        tabLayout.removeAllViews();
        int padding = dp(12);
        for (int i = 0; i < strings.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(strings.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
            tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabs();
    }

    public void setSelected(int position) {
        selected = position;
        updateTabs();
    }

    public void setOnSelectedClickListener(OnSelectedClickListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(ContextCompat.getColor(getContext(), isSelected ? R.color.bases_tab_selected : R.color.bases_tab_normal));
            tab.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt gives null for an index outside the children, for example before setStrings
        // or after a shorter list.
        final View selectedTab = tabLayout.getChildAt(selected);
        if (selectedTab != null) {
            // Posted so the scroll reads the tab's left and width after layout, since tabs just
            // added by setStrings are not measured yet.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab: at view width 400, with a tab at left 600 and width 100,
                    // the target is 600 - 150 = 450; Math.max keeps tabs near the start from
                    // producing a negative offset.
                    smoothScrollTo(Math.max(0, selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2), 0);
                }
            });
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnSelectedClickListener {
        void onClick(int position);
    }
}
