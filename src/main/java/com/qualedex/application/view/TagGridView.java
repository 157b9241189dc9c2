/*
 * Shows a list of Tag items as a five-column grid by wrapping a RecyclerView in a FrameLayout.
 * init builds the adapter, the grid layout manager and the spacing decoration and attaches the
 * RecyclerView; callers then supply data with setAdapterToList or swap in another adapter. Item
 * clicks reach OnTagClickListener with the position and the Tag at it.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.EventTracker;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.List;

import util.JsonParser;

public class TagGridView extends FrameLayout {

    private static final int SPAN = 5;

    private Context mContext;
    private RecyclerView mRecyclerView;
    private OnTagClickListener mOnTagClickListener;
    private TagAdapter mTagAdapter;

    public TagGridView(Context context) {
        super(context);
        init(context);
    }

    public TagGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // The click callback reads mOnTagClickListener and mTagAdapter at click time, so it uses
        // whatever values those fields hold when the tap happens.
        mTagAdapter = new TagAdapter(context);
        mTagAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(position, mTagAdapter.getItem(position));
                }
            }
        });

        mRecyclerView = new RecyclerView(mContext);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN));
        // 15 is in dp; the decoration converts it to pixels once, with this context's density.
        mRecyclerView.addItemDecoration(new TagGridItemDecoration(getContext(), 15, SPAN));
        mRecyclerView.setAdapter(mTagAdapter);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mRecyclerView, params);
    }

    /**
     * Named apart from View.getTag(int key), so keyed view tags keep working. A position at or
     * past the data count is reported with the list as JSON, and null is returned.
     */
    public Tag getItem(int position) {
        if (mTagAdapter.getDataCount() <= position) {
            String content = "首页功能区点击异常：TagAdapter dataCount"
                    + mTagAdapter.getDataCount()
                    + "  position:" + position + "   data:";
            content += JsonParser.toJson(mTagAdapter.getList());
            EventTracker.reportEvent(mContext, content);
            return null;
        }
        return mTagAdapter.getItem(position);
    }

    public void setAdapter(TagAdapter adapter) {
        // Replaces both the adapter shown and the one that getItem and setAdapterToList use; the
        // click listener from init stays registered on the adapter built there.
        mRecyclerView.setAdapter(adapter);
        this.mTagAdapter = adapter;
        this.mTagAdapter.notifyDataSetChanged();
    }

    public void setAdapterToList(List<Tag> tags) {
        mTagAdapter.setList(tags);
        // A full refresh, since the whole list is replaced at once.
        mTagAdapter.notifyDataSetChanged();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, Tag tag);
    }

    public class TagAdapter extends BaseRecyclerAdapter<Tag> {

        public TagAdapter(Context context) {
            super(context);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_tag_grid_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, Tag item) {
            holder.setText(R.id.tv_content, item.title);
            // A non-empty icon URL wins; otherwise the drawable id res is used, which stays 0 for
            // Tags built with the title/icon constructor.
            if (TextUtils.isEmpty(item.icon)) {
                holder.setImageResource(R.id.iv_icon, item.res);
            } else {
                holder.setImageUrl(R.id.iv_icon, item.icon);
            }
        }
    }

    public class TagGridItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;
        private int mSpan;

        public TagGridItemDecoration(Context context, int space, int span) {
            this.mSpace = dipToPx(context, space);
            this.mSpan = span;
        }

        /**
         * dip转为PX
         */
        private int dipToPx(Context context, float dipValue) {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23,
            // while at density 3 it gives 45.5, truncated to 45.
            return (int) (dipValue * scale + 0.5f);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Every cell gets bottom space and only the first row (positions 0-4 with span 5) also
            // gets top space, so rows are separated by a single gap and the grid has equal space
            // above and below.
            outRect.bottom = mSpace;
            if (position < mSpan) {
                outRect.top = mSpace;
            }
        }
    }

    /**
     * The image comes either from a drawable id res or from an icon URL; each constructor sets one
     * of them and leaves the other at 0 or null.
     */
    public static class Tag {

        public Tag(int res, String title) {
            this.res = res;
            this.title = title;
        }

        public Tag(String title, String icon) {
            this.title = title;
            this.icon = icon;
        }

        public String icon;
        public String title;
        public boolean is_show_category;

        public int res;

        public String type;
        public String data;
    }
}
