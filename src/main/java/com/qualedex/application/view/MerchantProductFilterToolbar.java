/*
 * Provides a merchant-detail header with a category dropdown, a sort dropdown and a search button.
 * A click stores a type constant in mSelectedType. It then either opens a popup anchored below the
 * button or, for search, calls onSearch at once. Both popups are built on first open with items
 * taken from the FilterMenu and reused afterward. Each pick is reported through
 * OnItemSelectedListener.onSelectedClick with the stored type, so setFilterMenu must be called
 * before either popup is first shown.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.widget.FilterPopupWindow;

public class MerchantProductFilterToolbar extends RelativeLayout implements View.OnClickListener {
    /**
     * Type codes sent to onSelectedClick; TYPE_OTHER_LIST is only recorded on a search tap, which
     * reports through onSearch instead.
     */
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_SORT = 2;
    public static final int TYPE_OTHER_LIST = 3;

    private Context mContext;
    /**
     * The category popup is kept separate from mSortPopupWindow so that each keeps its own item
     * list.
     */
    private FilterPopupWindow mPopupWindow;
    private FilterPopupWindow mSortPopupWindow;
    private Button btn_category, btn_sort;
    private TextView btn_search;

    private int mSelectedType;
    private FilterMenu mFilterMenu;
    private OnItemSelectedListener mOnItemSelectedListener;

    public MerchantProductFilterToolbar(Context context) {
        super(context);
        init(context);
    }

    public MerchantProductFilterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MerchantProductFilterToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // Inflates with getContext(), the same context stored in mContext; the views must exist
        // before the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_merchant_detail_filter_toolbar, this);
        btn_category = findViewById(R.id.btn_category);
        btn_sort = findViewById(R.id.btn_sort);
        btn_search = findViewById(R.id.btn_search);
        btn_category.setOnClickListener(this);
        btn_sort.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    /**
     * Selects the anchor while the popup is open. The popup is built once, so category items come
     * from the FilterMenu present at first open. The dismiss listener always clears the highlight,
     * so the chosen value shows only through the button label.
     */
    private void showFilterPopupWindow(final View anchor) {
        anchor.setSelected(true);
        if (mPopupWindow == null) {
            mPopupWindow = new FilterPopupWindow(mContext);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setData(AppUtils.getCategoryItems(mFilterMenu));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    anchor.setSelected(false);
                }
            });
            mPopupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue item) {
                    // The label shows the pick, and the listener receives mSelectedType, which is
                    // TYPE_CATEGORY here because only the category button opens this popup.
                    btn_category.setText(item.getName());
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onSelectedClick(mSelectedType, item);
                    }
                }
            });
        }

        mPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Uses the same build-once pattern for the sort popup, fed from AppUtils.getSortItems; anchor
     * is final because both listeners use it after this method returns.
     */
    private void showSortFilterPopupWindow(final View anchor) {
        anchor.setSelected(true);
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new FilterPopupWindow(mContext);
            mSortPopupWindow.setFocusable(true);
            mSortPopupWindow.setOutsideTouchable(true);
            mSortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSortPopupWindow.setData(AppUtils.getSortItems(mFilterMenu));
            mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    anchor.setSelected(false);
                }
            });

            mSortPopupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue item) {
                    btn_sort.setText(item.getName());
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onSelectedClick(mSelectedType, item);
                    }
                }
            });
        }

        mSortPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_category:
                mSelectedType = TYPE_CATEGORY;
                showFilterPopupWindow(v);
                break;
            case R.id.btn_sort:
                mSelectedType = TYPE_SORT;
                showSortFilterPopupWindow(v);
                break;
            case R.id.btn_search:
                // Search opens no popup: the type is recorded and the listener, if one is set, is
                // told directly.
                mSelectedType = TYPE_OTHER_LIST;
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onSearch();
                }
                break;
        }
    }

    public void setFilterMenu(FilterMenu menu) {
        this.mFilterMenu = menu;
    }

    /**
     * The listener may stay null; every callback site checks it before calling.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnItemSelectedListener = listener;
    }

    /**
     * onSelectedClick gets a TYPE_ constant and the picked item; onSearch fires from the search
     * button.
     */
    public interface OnItemSelectedListener {
        void onSelectedClick(int type, KeyValue item);

        void onChanged(boolean changed);

        void onSearch();
    }
}
