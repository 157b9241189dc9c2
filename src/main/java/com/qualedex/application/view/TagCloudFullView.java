/*
 * Lays out tag views from a list adapter in left-to-right rows that wrap when the content width
 * runs out, and stretches every row but the last so its tags fill that width. Tag strings arrive
 * through setAdapter or the setTagList variants, and drawLayout then creates or rebinds one child
 * per adapter item with a click handler that reports its position. onMeasure groups the children
 * into Line objects kept in mLines and sums their heights. onLayout places those same lines, so a
 * layout pass must follow a measure pass. Spacing comes from styled attributes, with defaults of
 * 8dp horizontally and 4dp vertically.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseListAdapter;
import com.qualedex.component.widget.listview.ListViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TagCloudFullView extends ViewGroup {

    /**
     * Only the first adapter passed to setAdapter is stored here, and data changes come back from
     * it through mDataChangeObserver.
     */
    private BaseListAdapter<String> mTagAdapter;
    private DataChangeObserver mDataChangeObserver;
    /**
     * Rows built by the last onMeasure; onLayout reads them, so they hold only until the next
     * measure pass clears them.
     */
    private List<Line> mLines = new ArrayList<>();
    /**
     * Shared by every TagAdapter created by this view when it picks random styles.
     */
    private Random mRandom = new Random();

    /**
     * Field initializers run after the ViewGroup constructor returns, so getResources() already
     * works here; 8dp at density 2.0 gives 16px.
     */
    private final float default_horizontal_spacing = dp2px(8f);

    private final float default_vertical_spacing = dp2px(4f);

    private OnTagClickListener mOnTagClickListener;


    /**
     * 标签之间的水平间距
     */
    private int mHorizontalSpacing;
    /**
     * 标签之间的垂直间距
     */
    private int mVerticalSpacing;

    public TagCloudFullView(Context context) {
        this(context, null);
    }

    public TagCloudFullView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性
        final Resources.Theme theme = context.getTheme();
        // defStyleAttr is passed as both the default style attribute and the default style
        // resource; attrs is null from the one-argument constructor, and then the defaults below
        // apply.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, com.qualedex.application.R.styleable.TagCloudView, defStyleAttr, defStyleAttr);
        // Indexes 0 and 2 are positions in the TagCloudView styleable array; a missing attribute
        // falls back to the dp default, truncated to whole pixels.
        mHorizontalSpacing = (int) typedArray.getDimension(0, default_horizontal_spacing);
        mVerticalSpacing = (int) typedArray.getDimension(2, default_vertical_spacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt from scratch on every measure, so children added or removed since the
        // last pass are picked up.
        mLines.clear();
        // 1、分行
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Rows wrap against the width inside the padding, while the measured width set below is
        // the full spec size whatever the spec mode.
        int contentWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        Line line = null;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //测量子控件大小
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            if (line == null) {
                line = new Line(contentWidth, mHorizontalSpacing);
                line.addView(child);
                mLines.add(line);
            } else {
                // Greedy wrapping: a child joins the current row if it fits after one horizontal
                // gap, otherwise it starts a new row; a row's first child is accepted even when
                // wider than the content.
                if (line.canAddView(child)) {
                    line.addView(child);
                } else {
                    line = new Line(contentWidth, mHorizontalSpacing);
                    line.addView(child);
                    mLines.add(line);
                }
            }
            // 除最后一行外，剩余宽度平均分给该行的标签
            line.setAvg(true);
            // Each row is marked for stretching as it receives a child, and the row holding the
            // last child is unmarked, so only the final row keeps natural widths; a single row is
            // never stretched.
            if (i == count - 1) {
                line.setAvg(false);
            }
        }
        // 2、计算布局总高度：容器内边距 + 每一行高度 + 行间距
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < mLines.size(); i++) {
            line = mLines.get(i);
            totalHeight += line.height;
        }
        // Example: two rows of 40px and 36px, vertical spacing 8px and padding 10px top and bottom
        // give 10 + 10 + 40 + 36 + 8 = 104.
        totalHeight += (mLines.size() - 1) * mVerticalSpacing;
        //表示使用father给自己建议的宽度 exactly
        setMeasuredDimension(layoutWidth, totalHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < mLines.size(); i++) {
            Line line = mLines.get(i);
            // Arguments go in (y, x) order to match the Line.layout signature.
            line.layout(y, x);
            y += line.height;
            // The gap goes only between rows, mirroring the height sum in onMeasure.
            if (i != mLines.size() - 1) {
                y += mVerticalSpacing;
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds plain ViewGroup.LayoutParams from XML, so children inflated into this view keep
        // their layout_width and layout_height.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * One row of children: it tracks the width they use including gaps, the tallest child's
     * height, and whether layout should spread the leftover width among them.
     */
    private class Line {
        private int maxWidth;
        private float space;
        private boolean isAvg;
        private List<View> views = new ArrayList<>();
        private int height;
        private int usedWidth;

        public Line(int maxWidth, float space) {
            this.maxWidth = maxWidth;
            this.space = space;
        }

        public void addView(View view) {
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            if (views.size() == 0) {
                //判断是否超过最大宽度
                if (childWidth > maxWidth) {
                    // Clamped so a single oversized tag reports its row as exactly full, leaving
                    // no leftover width to stretch.
                    usedWidth = maxWidth;//超过就直接使用最大宽度
                    height = childHeight;
                } else {
                    usedWidth = childWidth;
                    height = childHeight;
                }
            } else {
                // Each later child adds its width plus one gap, truncated to int on every add.
                usedWidth = (int) (usedWidth + childWidth + space);
                height = (childHeight > height) ? childHeight : height;
            }
            views.add(view);
        }

        public boolean canAddView(View view) {
            if (views.size() == 0) {
                return true;
            }
            int childWidth = view.getMeasuredWidth();
            // Example: maxWidth 300, usedWidth 200 and space 16 leave 84, so an 84px child fits
            // and an 85px child starts a new row.
            float tempWidth = maxWidth - usedWidth - space;
            if (childWidth > tempWidth) {
                return false;
            } else {
                return true;
            }
        }

        public void layout(int y, int x) {
            int averageWidth = 0;
            if (isAvg) {
                // Integer division drops the remainder: maxWidth 300, usedWidth 250 and 3 views
                // give 16px extra each and leave 2px unused at the row end. views is never empty
                // here because every Line gets a child as soon as it is created.
                averageWidth = (maxWidth - usedWidth) / views.size();
            }

            for (int i = 0; i < views.size(); i++) {
                View view = views.get(i);
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                // Each child is re-measured at an exact size: its width grows by the share, while
                // its height stays its own measured height, so shorter tags sit at the top of a
                // taller row.
                view.measure(MeasureSpec.makeMeasureSpec(width + averageWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                width = view.getMeasuredWidth();
                view.layout(x, y, x + width, y + height);
                // Advances past this child plus one horizontal gap, the same gap counted in
                // usedWidth.
                x = (int) (x + width + space);
            }
        }

        public void setAvg(boolean avg) {
            isAvg = avg;
        }
    }

    public float dp2px(float px) {
        // Despite the parameter name, the value is taken as dp and returned in pixels for the
        // current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                px, getResources().getDisplayMetrics());
    }

    public float sp2px(float px) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                px, getResources().getDisplayMetrics());
    }

    public String getItem(int position) {
        // Returns an empty string when there is no adapter, no list, or the position is at or past
        // the list end; a negative position is passed on to the adapter unchecked.
        if (mTagAdapter != null
                && mTagAdapter.getList() != null
                && mTagAdapter.getList().size() > position) {
            return mTagAdapter.getItem(position);
        }
        return "";
    }

    private void drawLayout() {
        // With no adapter the method returns at once. An empty one removes every child below.
        if (mTagAdapter == null) {
            return;
        }
        // Matches the child views to the adapter count in three cases: too many children, too few,
        // or the same number.
        int tempCount = getChildCount();
        int itemCount = mTagAdapter.getCount();
        View item;
        if (tempCount > itemCount) {
            int num = tempCount - itemCount;
            for (int i = 0; i < num; i++) {
                // Surplus children are taken from the front, so the last ones remain, and each of
                // those is then rebound in order.
                removeViewAt(0);
            }
            for (int i = 0; i < itemCount; i++) {
                final int position = i;
                // The existing child at the same index is offered as the convert view; the
                // returned view gets the click listener but is not inserted here.
                item = mTagAdapter.getView(position, getChildAt(position), this);
                // position is captured per item, so a click reports the index at bind time, and a
                // later rebind replaces the listener with one for the new index.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
        } else if (tempCount < itemCount) {
            for (int i = 0; i < itemCount; i++) {
                final int position = i;
                // Existing indexes are rebound in place, and only the missing tail gets fresh
                // views appended.
                if (position < tempCount) {
                    item = mTagAdapter.getView(position, getChildAt(position), this);
                } else {
                    item = mTagAdapter.getView(position, null, this);
                    addView(item);
                }
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
        } else {
            // With equal counts children are only rebound, none added or removed.
            for (int i = 0; i < itemCount; i++) {
                final int position = i;
                item = mTagAdapter.getView(position, getChildAt(position), this);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
        }
    }

    public void setAdapter(BaseListAdapter adapter) {
        // The first adapter is stored and given the single data observer, and children are built
        // at once.
        if (mTagAdapter == null) {
            this.mTagAdapter = adapter;
            if (mDataChangeObserver == null) {
                mDataChangeObserver = new DataChangeObserver();
                mTagAdapter.registerDataSetObserver(mDataChangeObserver);
            }
            drawLayout();
        } else {
            // Later calls keep the stored adapter and only move the new adapter's list into it, so
            // the new adapter's item layout and options such as random colours are not applied.
            mTagAdapter.getList().clear();
            mTagAdapter.setList(adapter.getList());
        }
    }

    public void setTagList(List<String> arr) {
        setTagList(arr, false);
    }

    public void setTagList(List<String> arr, boolean random) {
        // A new TagAdapter is built on each call, but after the first adapter it only supplies its
        // list to setAdapter.
        TagAdapter adapter = new TagAdapter(getContext(), arr);
        adapter.setRandomColor(random);
        setAdapter(adapter);
    }

    public void setSearchHistoryTagList(List<String> arr) {
        SearchHistoryTagAdapter adapter = new SearchHistoryTagAdapter(getContext(), arr);
        setAdapter(adapter);
    }

    public void setSearchHistoryHomeTagList(List<String> arr) {
        SearchHistoryHomeTagAdapter adapter = new SearchHistoryHomeTagAdapter(getContext(), arr);
        setAdapter(adapter);
    }

    private final class DataChangeObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Every notified change rebuilds or rebinds the children; adding or removing views
            // then leads to a new measure and layout.
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    private final class TagAdapter extends BaseListAdapter<String> {

        private boolean randomColor;

        public TagAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_keyword_item;
        }

        public void setRandomColor(boolean randomColor) {
            this.randomColor = randomColor;
        }

        public void setTagStyle(Context context, TextView tv, String tag, int type) {
            // Types 0 to 11 each pick a background drawable and matching text colour; any other
            // value gets the same pair as type 8.
            switch (type) {
                case 0:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_fe9c9c_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_FE9C9C));
                    break;
                case 1:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_6a9bcd_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_6a9bcd));
                    break;
                case 2:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_679902_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_679902));
                    break;
                case 3:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_d37c7c_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_d37c7c));
                    break;
                case 4:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_996699_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_996699));
                    break;
                case 5:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_cc2a1e_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_cc2a1e));
                    break;
                case 6:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_996702_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_996702));
                    break;
                case 7:
                    tv.setBackgroundResource(R.drawable.bg_ff6100_r4_white_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_ff6100));
                    break;
                case 8:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_666666_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
                    break;
                case 9:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_cc6868_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_cc6868));
                    break;
                case 10:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_336666_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_336666));
                    break;
                case 11:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_f9b015_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_f9b015));
                    break;
                default:
                    tv.setBackgroundResource(R.drawable.bg_white_r4_666666_br);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            }
            tv.setText(tag);
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String tag) {
            // The item's root view is cast, so the bound layout's root must be a TextView or
            // binding throws ClassCastException.
            TextView tv = (TextView) holder.getConvertView();
            tv.setText(tag);
            int type = holder.getDataPosition();
            if (randomColor) {
                // nextInt(12) returns 0 to 11, so every style can come up, and each rebind may
                // pick a different one.
                type = mRandom.nextInt(12);
                setTagStyle(mContext, tv, tag, type);
            } else {
                // Styles cycle by position: position 14 gives 14 % 12 = 2.
                type = type % 12;
                setTagStyle(mContext, tv, tag, type);
            }
        }
    }

    private final class SearchHistoryTagAdapter extends BaseListAdapter<String> {

        public SearchHistoryTagAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_search_history;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String entity) {
            // Text only; the look comes entirely from the item layout.
            TextView tv = (TextView) holder.getConvertView();
            tv.setText(entity);
        }
    }

    private final class SearchHistoryHomeTagAdapter extends BaseListAdapter<String> {

        public SearchHistoryHomeTagAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_search_history_home_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String entity) {
            TextView tv = (TextView) holder.getConvertView();
            tv.setText(entity);
        }
    }


    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        // The listener is read at click time, so it can be set before or after the adapter.
        this.mOnTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * Receives the adapter position of the clicked tag.
         */
        void onTagClick(int position);
    }
}
