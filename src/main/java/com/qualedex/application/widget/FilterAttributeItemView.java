/*
 * Shows one KeyValueGroup as a title, a summary line and a three-column grid of its options.
 * setData binds the group and refreshes the grid. Tapping an option toggles it and clears every
 * other option in the group, so at most one stays selected; tapping the summary toggles the
 * group's expand flag. Selections and the expand flag are written into the KeyValue and
 * KeyValueGroup objects themselves, so any holder of the same group sees the changes. Collapsed
 * groups show only the first three options, and updateTitle rewrites the summary after each
 * change.
 */
package com.qualedex.application.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.KeyValueGroup;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

import com.qualedex.application.util.DisplayUtils;

public class FilterAttributeItemView extends RelativeLayout {
    private Context mContext;
    private TextView tv_title;
    private TextView tv_selected;
    private RecyclerView mRecyclerView;
    private PopupItemAdapter mItemAdapter;
    private KeyValueGroup mKeyValueGroup;

    public FilterAttributeItemView(Context context) {
        super(context);
        init(context);
    }

    public FilterAttributeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterAttributeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.popup_filter_attribute_item, this);
        tv_title = findViewById(R.id.tv_title);
        tv_selected = findViewById(R.id.tv_selected);
        mRecyclerView = findViewById(R.id.recyclerView);
        // 设置适配器
        mItemAdapter = new PopupItemAdapter(mContext);
        mItemAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Adapter position i matches group index i, because the adapter holds the group's
                // list, or its first three items, in the same order.
                int size = mKeyValueGroup.getList().size();
                for (int i = 0; i < size; i++) {
                    KeyValue value = mKeyValueGroup.getList().get(i);
                    if (position == i) {
                        // Tapping the selected option again deselects it, leaving none selected.
                        if (value.isSelected()) {
                            value.setSelected(false);
                        } else {
                            value.setSelected(true);
                        }
                    } else {
                        value.setSelected(false);
                    }
                }
                mItemAdapter.notifyDataSetChanged();
                updateTitle();
            }
        });
        mRecyclerView.setAdapter(mItemAdapter);
        // 设置布局管理器
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each item gets 8dp on every side, so neighbouring items sit 16dp apart and the outer
        // items 8dp from the edges.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtils.dp2px(8.0F)));
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * 数据刷新
     */
    private void notifyDataSetChanged() {
        // The adapter list is rebuilt from the group on each refresh rather than edited in place.
        mItemAdapter.getList().clear();
        // 是否展开
        if (mKeyValueGroup.isExpand()) {
            mItemAdapter.addList(mKeyValueGroup.getList());
        } else {
            int size = mKeyValueGroup.getList().size();
            // Three fills one row of the three-column grid; a group with only two options shows
            // both.
            if (size > 3) size = 3;
            for (int i = 0; i < size; i++) {
                mItemAdapter.addItem(mKeyValueGroup.getList().get(i));
            }
        }
        mItemAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private void updateTitle() {
        // Selected names are joined with commas in list order, so A and C selected gives "A,C";
        // with none selected the summary shows 全部 in the other color instead.
        StringBuilder sb = new StringBuilder();
        List<KeyValue> list = mKeyValueGroup.getList();
        for (int i = 0, size = list.size(); i < size; i++) {
            KeyValue value = list.get(i);
            if (value.isSelected()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(value.getName());
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            tv_selected.setText(sb.toString());
            tv_selected.setTextColor(ContextCompat.getColor(mContext, R.color.c_cc2a1e));
        } else {
            tv_selected.setText("全部");
            tv_selected.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
        }
        if (mKeyValueGroup.isExpand()) {
            tv_selected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_up, 0);
        } else {
            tv_selected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down, 0);
        }
    }

    /**
     * Must run before any click or refresh, since those read mKeyValueGroup; calling it again on a
     * recycled view replaces the listener and rebinds the view to the new group.
     */
    public void setData(KeyValueGroup keyValueGroup) {
        mKeyValueGroup = keyValueGroup;
        tv_title.setText(keyValueGroup.getName());
        // Placeholder until notifyDataSetChanged below calls updateTitle, which sets the real
        // summary.
        tv_selected.setText("全部");
        tv_selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKeyValueGroup.isExpand()) {
                    mKeyValueGroup.setExpand(false);
                } else {
                    mKeyValueGroup.setExpand(true);
                }
                // The refresh is needed because expanding or collapsing changes how many options
                // the adapter holds.
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }


    private final class PopupItemAdapter extends BaseRecyclerAdapter<KeyValue> {

        public PopupItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.popup_filter_attribute_view_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, KeyValue data) {
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setText(data.getName());
            if (data.isSelected()) {
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.common_theme));
                holder.getConvertView().setBackgroundResource(R.drawable.bg_white_r4_theme_br);
            } else {
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                holder.getConvertView().setBackgroundResource(R.drawable.bg_gray_r4);
            }
        }
    }
}
