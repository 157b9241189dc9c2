/*
 * Full-screen filter popup with a menu of group names and a list of FilterAttributeItemView rows,
 * one per group. setData gives the same list of KeyValueGroup objects to both adapters, so a menu
 * position is also the row position for that group, and the item views edit the selections inside
 * those objects. Reset clears every selection and expand flag and rebinds the rows. Confirm turns
 * the current selections into request parameters through getSelectParam, passes them to the
 * listener and dismisses. Tapping the popup_view_cont view also dismisses.
 */
package com.qualedex.application.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.KeyValueGroup;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;

public class FilterAttributePopupWindow extends MyPopupWindow {
    private final Context mContext;
    private PopupAdapter mFilterPopAdapter;
    private MenuPopupAdapter mMenuFilterPopAdapter;
    private RecyclerView mListView, menuListView;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Shared by reference with both adapters and the item views; set by setData, which must run
     * before reset, confirm or getSelectParam.
     */
    private List<KeyValueGroup> mKeyValueGroup;

    public FilterAttributePopupWindow(Context context) {
        this(context, null);
    }

    public FilterAttributePopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterAttributePopupWindow(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_filter_attribute_layout, null);

        // Dismisses on taps that reach this view; dismiss runs only while the popup is showing.
        view.findViewById(R.id.popup_view_cont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 设置菜单列表
        mMenuFilterPopAdapter = new MenuPopupAdapter(mContext);
        mMenuFilterPopAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the highlight moves and selections are untouched; the row list scrolls to
                // the group at the same index.
                mMenuFilterPopAdapter.setSelected(position);
                mMenuFilterPopAdapter.notifyDataSetChanged();
                mListView.scrollToPosition(position);
            }
        });
        menuListView = view.findViewById(R.id.menu_listview);
        menuListView.setLayoutManager(new LinearLayoutManager(mContext));
        menuListView.setAdapter(mMenuFilterPopAdapter);
        menuListView.setFocusableInTouchMode(true);
        menuListView.setFocusable(true);

        // 设置内容列表
        mFilterPopAdapter = new PopupAdapter(mContext);
        mListView = view.findViewById(R.id.recyclerView);
        mListView.setAdapter(mFilterPopAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        // 设置重置/确定按钮
        view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flags in place, so the item views, which read the same objects, show
                // the cleared state once rebound.
                for (int i = 0, size = mKeyValueGroup.size(); i < size; i++) {
                    KeyValueGroup group = mKeyValueGroup.get(i);
                    group.setExpand(false);
                    List<KeyValue> list = group.getList();
                    for (int j = 0, jSize = list.size(); j < jSize; j++) {
                        KeyValue keyValue = list.get(j);
                        keyValue.setSelected(false);
                    }
                }
                // Rebinding each row calls FilterAttributeItemView.setData, which cuts its grid
                // back to three options and resets its summary to 全部.
                mFilterPopAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckedChangeListener != null) {
                    // With no listener set, confirm only dismisses.
                    mOnCheckedChangeListener.onCheckedChange(getSelectParam());
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        setContentView(view);
    }

    public HashMap<String, String> getSelectParam() {
        // Reads selections from every group by key. The category group gives category_id and the
        // state group gives status, each from the key of the last selected option. price_range
        // groups feed price_range, and every other group adds its selected keys followed by ';' to
        // prop. For example, one group with 5 selected and another with 9 gives prop "5;9;".
        // Entries whose value is null or empty are left out, so with nothing selected the map is
        // empty.
        HashMap<String, String> params = new HashMap<>();
        String categoryId = null;
        String status = null;
        // prop and priceRange start empty while categoryId and status start null;
        // TextUtils.isEmpty treats both alike when the map is filled.
        String prop = "";
        String priceRange = "";
        for (int i = 0, size = mKeyValueGroup.size(); i < size; i++) {
            KeyValueGroup group = mKeyValueGroup.get(i);
            if ("category".equals(group.getKey())) {
                List<KeyValue> list = group.getList();
                for (int j = 0, listSize = list.size(); j < listSize; j++) {
                    KeyValue keyValue = list.get(j);
                    if (keyValue.isSelected()) {
                        categoryId = keyValue.getKey();
                    }
                }
            } else if ("state".equals(group.getKey())) {
                List<KeyValue> list = group.getList();
                for (int j = 0, listSize = list.size(); j < listSize; j++) {
                    KeyValue keyValue = list.get(j);
                    if (keyValue.isSelected()) {
                        status = keyValue.getKey();
                    }
                }
            } else {
                List<KeyValue> list = group.getList();
                int listSize = list.size();
                if (TextUtils.equals(group.getKey(), "price_range")) {
                    String props = "";
                    for (int j = 0; j < listSize; j++) {
                        KeyValue keyValue = list.get(j);
                        if (keyValue.isSelected()) {
                            if (!TextUtils.isEmpty(props)) {
                                props = props.concat(keyValue.getKey() + ",");
                            } else {
                                props = props.concat(keyValue.getKey());
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(props)) {
                        priceRange = priceRange.concat(props);
                    }
                } else {
                    String props = "";
                    for (int j = 0; j < listSize; j++) {
                        KeyValue keyValue = list.get(j);
                        if (keyValue.isSelected()) {
                            if (!TextUtils.isEmpty(props)) {
                                props = props.concat(keyValue.getKey() + ",");
                            } else {
                                props = props.concat(keyValue.getKey());
                            }
                        }
                    }
                    // Groups with nothing selected add no ';', so prop never holds an empty
                    // segment.
                    if (!TextUtils.isEmpty(props)) {
                        prop = prop.concat(props).concat(";");
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }

        if (!TextUtils.isEmpty(categoryId)) {
            params.put("category_id", categoryId);
        }

        if (!TextUtils.isEmpty(prop)) {
            params.put("prop", prop);
        }
        if (!TextUtils.isEmpty(priceRange)) {
            params.put("price_range", priceRange);
        }
        return params;
    }

    private final class PopupAdapter extends BaseRecyclerAdapter<KeyValueGroup> {

        public PopupAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.popup_filter_attribute_view;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, KeyValueGroup data) {
            // The row layout's root must be a FilterAttributeItemView for this cast to succeed.
            FilterAttributeItemView popupItemView = (FilterAttributeItemView) holder.getConvertView();
            popupItemView.setData(data);
        }
    }

    private class MenuPopupAdapter extends BaseRecyclerAdapter<KeyValueGroup> {
        /**
         * -1 leaves every menu item unhighlighted until the first tap.
         */
        private int mSelected = -1;

        public MenuPopupAdapter(Context context) {
            super(context);
        }

        public int getSelected() {
            return mSelected;
        }

        public void setSelected(int selected) {
            mSelected = selected;
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.popup_filter_menu_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, KeyValueGroup data) {
            holder.setText(R.id.tv_content, data.getName());
            // Comparing with the holder's position lets notifyDataSetChanged move the white
            // background and check mark to the tapped item.
            int position = holder.getDataPosition();
            if (mSelected == position) {
                holder.setBackgroundRes(R.id.tv_content, R.color.white);
                holder.setVisible(R.id.iv_checked, true);
            } else {
                holder.setBackgroundRes(R.id.tv_content, R.color.transparent);
                holder.setVisible(R.id.iv_checked, false);
            }
        }
    }

    public void setData(List<KeyValueGroup> keyValueGroup) {
        // The list is kept by reference, so later changes the caller makes to it show up in reset
        // and getSelectParam.
        mKeyValueGroup = keyValueGroup;
        mMenuFilterPopAdapter.setList(mKeyValueGroup);
        mFilterPopAdapter.setList(mKeyValueGroup);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Size and top animation are set on every show, so they override anything set earlier.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimationAtTop);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnCheckedChangeListener {
        /**
         * Receives the map built by getSelectParam, which may be empty.
         */
        void onCheckedChange(HashMap<String, String> params);
    }
}
