/*
 * Builds a filter and sort bar for a product list, with buttons for composite sort, popularity,
 * price, time, area and attribute filters, and reports each choice to one OnItemSelectedListener.
 * The sort buttons share the sortType field and currentSortSelectedView. Popularity and price
 * toggle between descending and ascending on repeated taps, while time, area and attribute open
 * popup windows that are created on first tap and then reused. The area and attribute popups take
 * their data from the FilterMenu, so setFilterMenu must be called before either button is tapped.
 * setFilterMenuProp swaps in new attribute props and drops the attribute popup so it is rebuilt
 * from the new data.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.KeyValueGroup;
import com.qualedex.application.model.PropsKeyValue;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.widget.FilterAttributePopupWindow;
import com.qualedex.application.widget.FilterExpandPopupWindow;
import com.qualedex.application.widget.FilterPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListFilterToolbar extends FrameLayout implements View.OnClickListener {
    /**
     * Type codes passed to onFilterChanged: TYPE_AREA carries an area choice, TYPE_SORT a sort
     * order.
     */
    public static final int TYPE_AREA = 1;
    public static final int TYPE_SORT = 2;

    private Context mContext;
    private View layout_area;
    private TextView btn_composite;
    private TextView btn_attribute;
    private TextView btn_area;
    private TextView btn_popularity;
    private TextView btn_price;
    private TextView btn_time;
    /**
     * The sort button currently highlighted; updateSelectItemView clears it before highlighting a
     * new one.
     */
    private View currentSortSelectedView;
    private FilterPopupWindow mPopupWindow;
    private FilterExpandPopupWindow mAreaExpandPopupWindow;
    private FilterAttributePopupWindow mAttributePopupWindow;
    private FilterMenu mFilterMenu;
    /**
     * Current sort mode: 0 composite, 1 a time option from the popup, 2 and 3 popularity
     * descending and ascending, 4 and 5 price descending and ascending. The popularity and price
     * handlers compare against it to pick the next direction, and the time popup's dismiss
     * listener reads it.
     */
    private int sortType = 0;
    /**
     * Whether an attribute or area filter is active; the popups' dismiss listeners use these flags
     * to decide whether the matching button stays highlighted after its popup closes.
     */
    private boolean attributeFilter = false;
    private boolean areaFilter = false;

    private OnItemSelectedListener mOnSelectedListener;

    public ProductListFilterToolbar(Context context) {
        super(context);
        init(context);
    }

    public ProductListFilterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductListFilterToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_product_list_fitler_toolbar, this);

        layout_area = findViewById(R.id.layout_area);
        btn_composite = findViewById(R.id.btn_composite);
        btn_time = findViewById(R.id.btn_time);
        btn_area = findViewById(R.id.btn_area);
        btn_price = findViewById(R.id.btn_price);
        btn_popularity = findViewById(R.id.btn_popularity);
        btn_attribute = findViewById(R.id.btn_attribute);
        btn_composite.setOnClickListener(this);
        btn_time.setOnClickListener(this);
        btn_price.setOnClickListener(this);
        btn_area.setOnClickListener(this);
        btn_popularity.setOnClickListener(this);
        btn_attribute.setOnClickListener(this);
    }

    private void showAreaExpandPopupWindow(View view) {
        // The button is highlighted while the popup is open; onDismiss then resets it to
        // areaFilter.
        view.setSelected(true);
        if (mAreaExpandPopupWindow == null) {
            mAreaExpandPopupWindow = new FilterExpandPopupWindow(mContext);
            mAreaExpandPopupWindow.setFocusable(true);
            mAreaExpandPopupWindow.setOutsideTouchable(true);
            mAreaExpandPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // District data is read from mFilterMenu only when the popup is first built, so a
            // later setFilterMenu call does not change an existing area popup.
            mAreaExpandPopupWindow.setData(AppUtils.buildDistrictGroups(mFilterMenu));
            mAreaExpandPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_area.setSelected(areaFilter);
                }
            });
            mAreaExpandPopupWindow.setOnCheckedChangeListener(new FilterExpandPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue attribute) {
                    // A null attribute means the area was cleared: the flag goes false, the button
                    // returns to its default label, and the listener still receives the null.
                    areaFilter = attribute != null;
                    if (attribute != null) {
                        EventTracker.onEvent(getContext(), "area-screen", attribute.getName());
                        btn_area.setText(attribute.getName());
                    } else {
                        btn_area.setText("区域");
                    }

                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onFilterChanged(TYPE_AREA, attribute);
                    }
                }
            });
        }
        mAreaExpandPopupWindow.showAsDropDown(view, 0, 0);
    }

    private void showFilterAttributePopupWindow(View view) {
        view.setSelected(true);
        // The popup is rebuilt whenever setFilterMenuProp has set it to null, so its groups
        // reflect the latest props.
        if (mAttributePopupWindow == null) {
            mAttributePopupWindow = new FilterAttributePopupWindow(mContext);
            mAttributePopupWindow.setFocusable(true);
            mAttributePopupWindow.setOutsideTouchable(true);
            mAttributePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            List<KeyValueGroup> groups = AppUtils.buildFilterGroups(mFilterMenu);
            mAttributePopupWindow.setData(groups);
            mAttributePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    btn_attribute.setSelected(attributeFilter);
                }
            });
            mAttributePopupWindow.setOnCheckedChangeListener(new FilterAttributePopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(HashMap<String, String> options) {
                    EventTracker.onEvent(getContext(), "attribute-screen", options.toString());
                    // An empty options map counts as no attribute filter, which un-highlights the
                    // button when the popup closes.
                    attributeFilter = !options.isEmpty();
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onAttributeChanged(options);
                    }
                }
            });
        }
        mAttributePopupWindow.showAsDropDown(view, 0, 0);
    }

    private void showFilterPopupWindow(View view, List<KeyValue> data) {
        view.setSelected(true);
        if (mPopupWindow == null) {
            mPopupWindow = new FilterPopupWindow(mContext);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The listeners are created once and capture the view from the first call; this method
            // is called only for btn_time, so that view is always btn_time.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Keeps the time button highlighted after dismissal only when a time sort is
                    // the active mode; closing the popup under any other mode deselects it.
                    if (sortType != 1) {
                        view.setSelected(false);
                    }
                }
            });
            mPopupWindow.setOnCheckedChangeListener(new FilterPopupWindow.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(KeyValue attribute) {
                    // This runs before the label is set because updateSelectItemView resets the
                    // time button's text to its default when time was already the selected sort.
                    updateSelectItemView(view);

                    if (attribute != null) {
                        EventTracker.onEvent(getContext(), "screen", attribute.getName());
                        btn_time.setText(attribute.getName());
                    } else {
                        btn_time.setText("时间");
                    }

                    sortType = 1;
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onFilterChanged(TYPE_SORT, attribute);
                    }
                }
            });
        }
        // Data is set on every show, unlike the area and attribute popups, which receive their
        // data once at creation.
        mPopupWindow.setData(data);
        mPopupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * Moves the highlight to v and resets both the popularity and price arrows to the neutral
     * icon. Callers that need an arrow set it afterwards, so this must run first.
     */
    private void updateSelectItemView(View v) {
        if (currentSortSelectedView == btn_time) {
            btn_time.setText("时间");
        }
        if (currentSortSelectedView != null) {
            currentSortSelectedView.setSelected(false);
        }
        currentSortSelectedView = v;
        currentSortSelectedView.setSelected(true);
        btn_popularity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_none, 0);
        btn_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_none, 0);
    }

    /**
     * 隐藏城市
     */
    public void hideArea(boolean hidden) {
        if (hidden) {
            layout_area.setVisibility(VISIBLE);
            layout_area.setVisibility(GONE);
        } else {
            layout_area.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Composite sort reports a fixed KeyValue with key All and resets sortType to 0, so
            // the next popularity or price tap starts from descending.
            case R.id.btn_composite: {
                updateSelectItemView(view);
                sortType = 0;
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onFilterChanged(TYPE_SORT, new KeyValue("All", "综合排序"));
                }
                break;
            }
            case R.id.btn_popularity: {
                updateSelectItemView(view);

                KeyValue attribute;
                // A first tap, or a tap after any other mode, chooses descending (2). A tap while
                // descending switches to ascending (3), and a tap while ascending returns to 2
                // because 3 is not 2. For example, popularity, popularity, price gives 2, 3, then
                // 4.
                if (sortType == 2) {
                    sortType = 3;
                    btn_popularity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_up, 0);
                    attribute = new KeyValue("popularityASC", "人气低到高");
                } else {
                    sortType = 2;
                    btn_popularity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_down, 0);
                    attribute = new KeyValue("popularityDESC", "人气高到低");
                }

                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onFilterChanged(TYPE_SORT, attribute);
                }
                break;
            }
            case R.id.btn_time: {
                // Time options are rebuilt on each tap and handed to the popup, which calls back
                // with the chosen KeyValue or null.
                List<KeyValue> data = new ArrayList<>();
                data.add(new KeyValue("updateTimeDESC", "更新时间"));
                data.add(new KeyValue("createTimeDESC", "发布时间"));
                showFilterPopupWindow(view, data);
                break;
            }
            case R.id.btn_price: {
                updateSelectItemView(view);

                KeyValue attribute;
                if (sortType == 4) {
                    sortType = 5;
                    btn_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_up, 0);
                    attribute = new KeyValue("priceASC", "价格低到高");
                } else {
                    sortType = 4;
                    btn_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_filter_down, 0);
                    attribute = new KeyValue("priceDESC", "价格高到低");
                }
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onFilterChanged(TYPE_SORT, attribute);
                }
                break;
            }
            case R.id.btn_area: {
                showAreaExpandPopupWindow(view);
                break;
            }
            case R.id.btn_attribute:
                showFilterAttributePopupWindow(view);
                break;
        }
    }

    public void setFilterMenu(FilterMenu filterMenu) {
        this.mFilterMenu = filterMenu;
    }

    /**
     * Requires setFilterMenu to have been called, since it uses mFilterMenu directly. Besides
     * storing the new props, it clears the selected flag of every price range item. It then
     * dismisses and discards the attribute popup so the next tap rebuilds it from the updated
     * menu.
     */
    public void setFilterMenuProp(List<PropsKeyValue> props) {
        mFilterMenu.getProps().setItems(props);
        for (KeyValue range : mFilterMenu.getPrice_range().getItems()) {
            range.setSelected(false);
        }
        if (mAttributePopupWindow != null) {
            mAttributePopupWindow.dismiss();
            mAttributePopupWindow = null;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    /**
     * Callback for toolbar choices: onFilterChanged gets a TYPE_AREA or TYPE_SORT code with the
     * chosen KeyValue, which is null when an area or time choice is cleared. onAttributeChanged
     * gets the full map of options from the attribute popup.
     */
    public interface OnItemSelectedListener {
        void onFilterChanged(int type, KeyValue attribute);

        void onAttributeChanged(HashMap<String, String> options);
    }
}
