/*
 * Shows a two-level filter as a full-screen drop-down: a list of group names and a three-column
 * grid of the chosen group's items, from which one KeyValue is confirmed. setData must be called
 * before use, because the click handlers read mKeyValueGroup and setData seeds both adapters with
 * the first group. A tap on a group row swaps the grid's list and clears the grid selection. A tap
 * on a grid cell only moves its highlight. Only the confirm button reports to the listener, with
 * the chosen item or null, and then dismisses; reset only clears the highlights.
 */
package com.qualedex.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.KeyValueGroup;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.GridItemDecoration;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterExpandPopupWindow extends MyPopupWindow {

    private final Context mContext;
    private RecyclerView mListView, mSubListView;
    private MenuPopupAdapter mFilterPopAdapter;
    private SubMenuPopupAdapter mFilterExpandPopAdapter;
    /**
     * The groups last passed to setData. Positions selected in mFilterPopAdapter index straight
     * into this list, so the two must stay in the same order.
     */
    private List<KeyValueGroup> mKeyValueGroup;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public FilterExpandPopupWindow(Context context) {
        this(context, null);
    }

    public FilterExpandPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterExpandPopupWindow(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_filter_expand_layout, null);

        // A click on the popup_view_cont view closes the window without notifying the listener.
        contentView.findViewById(R.id.popup_view_cont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 重置
        contentView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both highlights and empties the grid, but sends nothing to the
                // listener and leaves the window open. A later confirm with no group selected
                // reports null.
                mFilterPopAdapter.setSelected(-1);
                mFilterPopAdapter.notifyDataSetChanged();

                mFilterExpandPopAdapter.setSelected(-1);
                mFilterExpandPopAdapter.setList(new ArrayList<KeyValue>());
                mFilterExpandPopAdapter.notifyDataSetChanged();
            }
        });

        // 确认
        contentView.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the result in three ways: no group selected gives null; a group with items
                // gives the selected item, or its first item when no cell was tapped; a group with
                // a null or empty list gives null. Example: with group 1 chosen and no cell
                // tapped, the result is mKeyValueGroup.get(1).getList().get(0).
                int mainSelect = mFilterPopAdapter.getSelected();
                if (mainSelect == -1) {
                    if (mOnCheckedChangeListener != null) {
                        mOnCheckedChangeListener.onCheckedChange(null);
                    }
                } else {
                    int subSelect = mFilterExpandPopAdapter.getSelected();
                    if (subSelect == -1) {
                        subSelect = 0;
                    }
                    List<KeyValue> subList = mKeyValueGroup.get(mainSelect).getList();
                    if (subList != null && subList.size() > 0) {
                        KeyValue keyValue = subList.get(subSelect);
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChange(keyValue);
                        }
                    } else {
                        if (mOnCheckedChangeListener != null) {
                            mOnCheckedChangeListener.onCheckedChange(null);
                        }
                    }
                }
                // The window closes after every confirm, whichever of the three results was sent.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // 一级菜单
        mFilterPopAdapter = new MenuPopupAdapter(mContext);
        mFilterPopAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Choosing a group drops any grid highlight, since a cell index from the previous
                // group would point at a different item in the new list.
                mFilterPopAdapter.setSelected(position);
                mFilterPopAdapter.notifyDataSetChanged();

                mFilterExpandPopAdapter.setSelected(-1);
                // The grid receives the group's own list, so the positions it shows are the same
                // indexes that confirm later reads from that list.
                mFilterExpandPopAdapter.setList(mKeyValueGroup.get(position).getList());
            }
        });

        mListView = contentView.findViewById(R.id.menu_listview);
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mFilterPopAdapter);
        mListView.setFocusableInTouchMode(true);
        mListView.setFocusable(true);

        // 二级菜单
        mFilterExpandPopAdapter = new SubMenuPopupAdapter(mContext);
        mFilterExpandPopAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mFilterExpandPopAdapter.setSelected(position);
                mFilterExpandPopAdapter.notifyDataSetChanged();
            }
        });

        mSubListView = contentView.findViewById(R.id.submenu_listview);
        // Sub-items are laid out three per row.
        mSubListView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSubListView.addItemDecoration(new GridItemDecoration(mContext, 3, 5, true));
        mSubListView.setAdapter(mFilterExpandPopAdapter);
        mSubListView.setFocusableInTouchMode(true);
        mSubListView.setFocusable(true);
        setContentView(contentView);
    }

    /**
     * 菜单数据
     *
     * @param keyValueGroup 数据
     */
    public void setData(List<KeyValueGroup> keyValueGroup) {
        // Keeps the caller's list reference, so confirm reads whatever that list holds at click
        // time.
        this.mKeyValueGroup = keyValueGroup;

        // Each group becomes a plain key/name pair for the group adapter, one per group and in the
        // same order, so a row position equals a group index.
        int size = keyValueGroup.size();
        List<KeyValue> mainKeys = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            KeyValueGroup group = keyValueGroup.get(i);
            mainKeys.add(new KeyValue(group.getKey(), group.getName()));
        }
        mFilterPopAdapter.setList(mainKeys);
        // The first group starts selected and its items fill the grid with nothing highlighted.
        // The list must therefore hold at least one group, because index 0 is read without a
        // check.
        mFilterPopAdapter.setSelected(0);

        mFilterExpandPopAdapter.setSelected(-1);
        mFilterExpandPopAdapter.setList(mKeyValueGroup.get(0).getList());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Width and height are reset to MATCH_PARENT on each show, so MyPopupWindow recomputes the
        // height from the current anchor position instead of keeping a height set by an earlier
        // show.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupAnimationAtTop);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private class SubMenuPopupAdapter extends BaseRecyclerAdapter<KeyValue> {
        /**
         * Grid position currently highlighted, or -1 for none; the confirm handler treats -1 as
         * position 0.
         */
        private int mSelected = -1;

        public SubMenuPopupAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_popup_submenu_item;
        }

        public void setSelected(int selected) {
            this.mSelected = selected;
        }

        public int getSelected() {
            return this.mSelected;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, KeyValue item) {
            // The cast requires the root view of adapter_popup_submenu_item to be a TextView.
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item.getName());

            int position = holder.getDataPosition();
            // The highlight is decided at bind time, so a change to mSelected shows only after the
            // rows are rebound, which is why the cell click handler calls notifyDataSetChanged.
            if (mSelected == position) {
                textView.setBackgroundResource(R.drawable.bg_white_r4_theme_br);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme));
            } else {
                textView.setBackgroundResource(R.drawable.bg_gray_r4);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
            }
        }
    }

    private class MenuPopupAdapter extends BaseRecyclerAdapter<KeyValue> {
        /**
         * Row position of the chosen group, or -1 after reset; setData sets it to 0.
         */
        private int mSelected = -1;

        public MenuPopupAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.popup_filter_menu_item;
        }

        public void setSelected(int selected) {
            this.mSelected = selected;
        }

        public int getSelected() {
            return this.mSelected;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, KeyValue item) {
            holder.setText(R.id.tv_content, item.getName());

            int position = holder.getDataPosition();
            // The selected group row gets a white background and a visible check mark, while every
            // other row is transparent with the mark hidden. Both states are set on each bind, so
            // a recycled row never keeps an old highlight.
            if (mSelected == position) {
                holder.setBackgroundRes(R.id.tv_content, R.color.white);
                holder.setVisible(R.id.iv_checked, true);
            } else {
                holder.setBackgroundRes(R.id.tv_content, R.color.transparent);
                holder.setVisible(R.id.iv_checked, false);
            }
        }
    }

    public interface OnCheckedChangeListener {
        /**
         * Receives the confirmed item, or null when no group is chosen or the chosen group has no
         * items.
         */
        void onCheckedChange(KeyValue result);
    }
}
