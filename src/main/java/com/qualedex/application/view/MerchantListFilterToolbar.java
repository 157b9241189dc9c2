/*
 * Builds a merchant-list header with five buttons: a category dropdown, an area dropdown, a sort
 * dropdown, and two toggles for product count and publish volume. A click records which filter
 * type is active. It then either builds and shows a popup anchored under the button, or flips a
 * sort direction in place. Every choice is reported through OnSelectedListener with a type
 * constant and a KeyValue. The field sortType is shared by the sort popup and both toggles, so
 * only one sort source keeps its highlight and arrow at a time. setFilterMenu must be called
 * before the category or area popup is first opened, because their items are read from the menu
 * only once.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.widget.FilterExpandPopupWindow;
import com.qualedex.application.widget.FilterPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MerchantListFilterToolbar extends RelativeLayout implements View.OnClickListener {

    /**
     * Type codes passed to onFilterChanged; the count and publish toggles also report TYPE_SORT,
     * since they are alternate sort orders.
     */
    public static final int TYPE_SORT = 2;
    public static final int TYPE_AREA = 1;
    public static final int TYPE_CATEGORY = 3;

    private Context mContext;
    private FilterPopupWindow mSortPopupWindow;
    private FilterPopupWindow mCategoryPopupWindow;
    private FilterExpandPopupWindow mAreaExpandPopupWindow;
    private TextView btn_sort, btn_count, btn_publish, btn_area, btn_category;

    private FilterMenu mFilterMenu;
    /**
     * Values 2 to 5 come in pairs, so each toggle can tell from its own pair whether to flip
     * direction or to start again at descending.
     */
    private int sortType = 0;//0-默认排序，1-按筛选项排序，2-产品个数从多到少　3-产品个数从少到多　４－发布量从高到低　５－发布量从低到高
    /**
     * Set in onClick before a popup opens and read later by the popup listeners, so a selection
     * reports the type of the button that opened it.
     */
    private int mSelectedType;
    private OnSelectedListener mOnSelectedListener;

    /**
     * Holds the last view highlighted by updateSelectItemView; the sort button and the count and
     * publish toggles share it, so picking one clears the previous one.
     */
    private View currentSelectedView;
    /**
     * These flags outlive the popups and decide on dismiss whether the button stays highlighted;
     * each is true only while a non-null choice is in effect.
     */
    private boolean attributeFilter = false;//类别
    private boolean areaFilter = false;//区域

    public MerchantListFilterToolbar(Context context) {
        super(context);
        init(context);
    }

    public MerchantListFilterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MerchantListFilterToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires all five buttons to onClick; the lookups must
     * come after the inflate because the ids live in that layout.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_merchant_list_filter_toolbar, this);
        mContext = context;

        btn_sort = findViewById(R.id.btn_sort);
        btn_count = findViewById(R.id.btn_count);
        btn_publish = findViewById(R.id.btn_publish);
        btn_area = findViewById(R.id.btn_area);
        btn_category = findViewById(R.id.btn_category);

        btn_count.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        btn_category.setOnClickListener(this);
        btn_area.setOnClickListener(this);
        btn_sort.setOnClickListener(this);
    }

    /**
     * Highlights the button at once and builds the category popup only on the first call, reusing
     * it afterward, so its items reflect mFilterMenu as it was then. A null item from the popup
     * means the filter was cleared, which resets both the label and the flag.
     */
    private void showCategoryPopupWindow(View anchor) {
        anchor.setSelected(true);
        if (mCategoryPopupWindow == null) {
            mCategoryPopupWindow = new FilterPopupWindow(mContext);
            mCategoryPopupWindow.setFocusable(true);
            mCategoryPopupWindow.setOutsideTouchable(true);
            mCategoryPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCategoryPopupWindow.setData(AppUtils.getSupplierTypeItems(mFilterMenu));
            mCategoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss the highlight follows attributeFilter: closing with no active
                    // category un-highlights the button, while an active category keeps it lit.
                    btn_category.setSelected(attributeFilter);
                }
            });
            mCategoryPopupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue item) {
                    if (item != null) {
                        attributeFilter = true;
                        btn_category.setText(item.getName());
                    } else {
                        attributeFilter = false;
                        btn_category.setText("类型");
                    }

                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onFilterChanged(mSelectedType, item);
                    }
                }
            });
        }
        mCategoryPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Uses the same build-once pattern for the area popup, fed with district groups built from
     * mFilterMenu; anchor is final because the listeners use it after this call returns.
     */
    private void showFilterExpandPopupWindow(final View anchor) {
        anchor.setSelected(true);
        if (mAreaExpandPopupWindow == null) {
            mAreaExpandPopupWindow = new FilterExpandPopupWindow(mContext);
            mAreaExpandPopupWindow.setFocusable(true);
            mAreaExpandPopupWindow.setOutsideTouchable(true);
            mAreaExpandPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mAreaExpandPopupWindow.setData(AppUtils.buildDistrictGroups(mFilterMenu));
            mAreaExpandPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_area.setSelected(areaFilter);
                }
            });

            mAreaExpandPopupWindow.setOnCheckedChangeListener(new FilterExpandPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue item) {
                    // A null item clears the area filter; the anchor is then also deselected
                    // directly, so the button looks idle even before dismiss runs.
                    areaFilter = item != null;

                    if (item != null) {
                        btn_area.setText(item.getName());
                    } else {
                        btn_area.setText("区域");
                        anchor.setSelected(false);
                    }

                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onFilterChanged(mSelectedType, item);
                    }
                }
            });
        }

        mAreaExpandPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Builds the sort popup once from list_filter; because the window is kept, lists passed on
     * later clicks never reach it.
     */
    private void showFilterPopupWindow(final View anchor, List<KeyValue> list_filter) {
        anchor.setSelected(true);
        if (mSortPopupWindow == null) {
            mSortPopupWindow = new FilterPopupWindow(mContext);
            mSortPopupWindow.setFocusable(true);
            mSortPopupWindow.setOutsideTouchable(true);
            mSortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSortPopupWindow.setData(list_filter);
            mSortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Keeps the highlight only while a popup choice (sortType 1) is the active
                    // sort; if a toggle has set sortType to 2–5, or nothing has been chosen yet,
                    // the button is cleared.
                    if (sortType != 1) {
                        anchor.setSelected(false);
                    }
                }
            });
            mSortPopupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue item) {
                    // Moves the shared highlight to the sort button and resets both toggle arrows
                    // before recording sortType 1, so a later toggle tap starts again at
                    // descending.
                    updateSelectItemView(anchor);
                    sortType = 1;
                    btn_sort.setText(item.getName());
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onFilterChanged(mSelectedType, item);
                    }
                }
            });
        }
        mSortPopupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Enforces a single highlight across the three sort sources: the previous view is deselected,
     * the new one selected, and both toggle icons reset to the neutral arrow. Callers then set the
     * arrow they need.
     */
    private void updateSelectItemView(View selectedView) {
        if (currentSelectedView != null) {
            currentSelectedView.setSelected(false);
        }
        currentSelectedView = selectedView;
        currentSelectedView.setSelected(true);

        btn_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_none, 0);
        btn_publish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_none, 0);
    }

    @Override
    public void onClick(View v) {
        // Each popup case sets mSelectedType before opening, because the popup listeners report
        // that field rather than the button id.
        switch (v.getId()) {
            case R.id.btn_category:
                mSelectedType = TYPE_CATEGORY;
                showCategoryPopupWindow(v);
                break;
            case R.id.btn_area:
                mSelectedType = TYPE_AREA;
                showFilterExpandPopupWindow(v);
                break;
            case R.id.btn_sort:
                // This list is rebuilt on every tap, but only the first one is handed to the
                // popup.
                List<KeyValue> list_filter = new ArrayList<>();
                list_filter.add(new KeyValue("", "综合排序"));
                list_filter.add(new KeyValue("createTimeASC", "最早入驻"));
                mSelectedType = TYPE_SORT;
                showFilterPopupWindow(v, list_filter);
                break;
            case R.id.btn_count:
                KeyValue item;
                // Tap sequence starting from sortType 0: the first tap goes to 2 (descending, down
                // arrow), the second to 3 (ascending, up arrow), the third back to 2. Arriving
                // from any other sort value also starts at 2.
                updateSelectItemView(v);
                if (sortType == 2) {
                    sortType = 3;
                    btn_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_up, 0);
                    item = new KeyValue("productNumASC", "产品数最少");
                } else {
                    sortType = 2;
                    btn_count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_down, 0);
                    item = new KeyValue("productNumDESC", "产品数最多");
                }

                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onFilterChanged(TYPE_SORT, item);
                }
                break;
            case R.id.btn_publish:
                // Mirrors the count toggle with the pair 4 and 5: from 4 a tap goes to 5
                // (ascending), from anything else to 4 (descending). The local item declared in
                // the count case is reused here because switch cases share one scope.
                updateSelectItemView(v);
                if (sortType == 4) {
                    sortType = 5;
                    btn_publish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_up, 0);
                    item = new KeyValue("popularityASC", "发布量从低到高");
                } else {
                    sortType = 4;
                    btn_publish.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_down, 0);
                    item = new KeyValue("popularityDESC", "发布量从高到低");
                }

                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onFilterChanged(TYPE_SORT, item);
                }
                break;
        }
    }

    /**
     * Must be set before the category or area popup is first opened; later calls do not refresh
     * popups that are already built.
     */
    public void setFilterMenu(FilterMenu menu) {
        this.mFilterMenu = menu;
    }

    public void setOnSelectClickListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    /**
     * Receives toolbar choices: onFilterChanged gets a TYPE_ constant and the chosen KeyValue,
     * which is null when a category or area selection is cleared.
     */
    public interface OnSelectedListener {
        void onFilterChanged(int type, KeyValue item);

        void onChanged(boolean changed);
    }
}
