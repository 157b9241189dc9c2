/*
 * Lays out tag views left to right and wraps them onto a new row when the next one would cross the
 * right padding. Children come from a BaseListAdapter: setAdapter keeps the first adapter and
 * registers an observer on it, and drawLayout then adds, removes and rebinds children until their
 * count matches the adapter's count, giving each a click listener that reports its index.
 * onMeasure and onLayout walk the children with the same wrap rule, first to size the group and
 * then to place each child. The static style methods map a keyword or number to a background and
 * text color, and the private adapters use them to bind tags.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseListAdapter;
import com.qualedex.component.widget.listview.ListViewHolder;

import java.util.List;
import java.util.Random;

public class TagCloudView extends ViewGroup {

    /**
     * Shared by the two random-color adapters, which draw values 0-8 from it for setTagStyle.
     */
    private Random mRandom = new Random();
    /**
     * Field initializers run after the super constructor, so getResources inside dp2px already
     * works here; these pixel values are the fallbacks when the XML attributes are absent.
     */
    private final float default_horizontal_spacing = dp2px(8);
    private final float default_vertical_spacing = dp2px(4);

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private boolean mSingleLine;

    private BaseListAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private DataChangeObserver mDataChangeObserver;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            com.qualedex.application.R.styleable.TagCloudView, defStyleAttr, defStyleAttr);

        // styleable indices: 0 horizontal spacing, 1 single line, 2 vertical spacing
        mHorizontalSpacing = (int) a.getDimension(0, default_horizontal_spacing);
        // getDimension returns pixels as a float and the cast truncates, e.g. 4dp at density 2.625
        // is 10.5px and becomes 10.
        mVerticalSpacing = (int) a.getDimension(2, default_vertical_spacing);
        mSingleLine = a.getBoolean(1, false);
    }

    /**
     * Converts dp to pixels with the current display metrics; at density 3, dp2px(8) gives 24.0.
     */
    public float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            this.getResources().getDisplayMetrics());
    }

    /**
     * Unlike dp2px, the SP unit scales by scaledDensity, so the user's font size setting changes
     * the result.
     */
    public float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
            this.getResources().getDisplayMetrics());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds layout params from each child's XML attributes, so the width and height declared
        // on inflated tags reach onMeasure through lp.width and lp.height.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions below are relative to this group's left edge and start inside the
        // padding.
        final int width = r - l;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();

        int xPos = left;
        int yPos = top;
        // Height of the tallest child seen in the current row; it is added to yPos when the row is
        // closed.
        int currentLineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and do not advance xPos.
            if (child.getVisibility() == GONE) {
                continue;
            }

            final int childW = child.getMeasuredWidth();
            final int childH = child.getMeasuredHeight();

            currentLineH = Math.max(childH, currentLineH);

            // Wrap when this child plus the right padding would pass the width. Example: width
            // 300, padding 10 on each side, children 100 wide, spacing 8: the first sits at x 10,
            // the second at 118 (118+100+10=228 fits), and the third would need 226+100+10=336, so
            // it moves to x 10 on the next row.
            if (xPos + childW + right > width) {
                xPos = left;
                // Advance by the closed row's height plus the vertical spacing, then start the new
                // row's height from this child.
                yPos += (mVerticalSpacing + currentLineH);
                currentLineH = childH;
            }
            child.layout(xPos, yPos, xPos + childW, yPos + childH);
            // Spacing is added after every child, so the wrap check above already counts the gap
            // before the next child.
            xPos += (childW + mHorizontalSpacing);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize with a desired size of 0 returns the spec size only for an EXACTLY spec;
        // under AT_MOST or UNSPECIFIED it yields 0, and every child with any width then wraps onto
        // its own row.
        int width = View.resolveSize(0, widthMeasureSpec);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();

        int xPos = left;
        int yPos = top;
        int currentLineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children are measured against the parent's specs minus this group's padding; the
            // spacing is not subtracted, so a match_parent child spans the full inner width.
            int childWidthMeasureSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                left + right, lp.width);
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                top + bottom, lp.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            final int childH = child.getMeasuredHeight();
            final int childW = child.getMeasuredWidth();

            currentLineH = Math.max(childH, currentLineH);
            // Uses the same wrap rule and row height as onLayout, so measure and layout agree.
            if (xPos + childW + right > width) {
                xPos = left;
                yPos += (mVerticalSpacing + currentLineH);
                currentLineH = childH;
            }
            xPos += (childW + mHorizontalSpacing);
        }

        // Content height is the top of the last row plus that row's height plus the bottom
        // padding; with no children it is just top plus bottom padding.
        int height = resolveSize(yPos + currentLineH + bottom, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    //绘制界面布局
    private void drawLayout() {
        // A null adapter returns early. An empty one removes every child below.
        if (mTagAdapter == null) {
            return;
        }

        View childView;
        // Reconciles children with the adapter: surplus children are removed, missing ones are
        // created with a null convert view and appended, and existing ones are rebound in place by
        // handing them to getView as the convert view. Runs from setAdapter and on every change
        // the adapter reports.
        int childCount = getChildCount();
        int adapterCount = mTagAdapter.getCount();
        if (childCount > adapterCount) {
            int offset = childCount - adapterCount;
            for (int i = 0; i < offset; i++) {
                // Always removes index 0, so the surplus comes off the front: with 5 children and
                // 3 items, the first two go and old children 2-4 become 0-2, then get rebound to
                // items 0-2.
                removeViewAt(0);
            }

            for (int i = 0; i < adapterCount; i++) {
                // The view getView returns is not added here; only views built for new positions
                // in the next branch are added to the group.
                childView = mTagAdapter.getView(i, getChildAt(i), this);
                // Captured per iteration so each listener reports its own adapter index rather
                // than a shared loop value.
                final int position = i;
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so setOnTagClickListener takes
                        // effect whether it is called before or after the adapter is set.
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
        } else if (childCount < adapterCount) {
            for (int i = 0; i < adapterCount; i++) {
                if (i < childCount) {
                    childView = mTagAdapter.getView(i, getChildAt(i), this);
                } else {
                    childView = mTagAdapter.getView(i, null, this);
                    // addView appends at the end, so the new child's index equals i and matches
                    // its adapter position.
                    addView(childView);
                }
                final int position = i;
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
        } else {
            for (int i = 0; i < adapterCount; i++) {
                childView = mTagAdapter.getView(i, getChildAt(i), this);
                final int position = i;
                childView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(position);
                        }
                    }
                });
            }
            // Only this equal-count branch invalidates; the other branches change the child list
            // through addView or removeViewAt, which request a new layout themselves.
            invalidate();
        }
    }

    public static void setMerchantTagStyle(Context context, TextView textView, String keyword) {
        // keyword must not be null, since a switch on a null String throws NullPointerException;
        // any keyword not listed falls to the light background with dark text.
        switch (keyword) {
            case "明星店铺":
                textView.setBackgroundResource(R.mipmap.ic_star);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "认证商家":
                textView.setBackgroundResource(R.drawable.bg_56a3f4_to_a5d1ff_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "金牌商家":
                textView.setBackgroundResource(R.mipmap.ic_glod);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "高级店铺":
                textView.setBackgroundResource(R.mipmap.ic_advance);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "未认证":
            // Both keywords share the same grey style through fall-through.
            case "暂停供货":
                textView.setBackgroundResource(R.drawable.bg_999999_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_f5f5f5_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                break;
        }
        textView.setText(keyword);
    }

    public static void setProductTagStyle(Context context, TextView textView, String keyword) {
        // A null or empty keyword gets a grey bordered style and returns before setText, so the
        // view keeps whatever text it had.
        if (TextUtils.isEmpty(keyword)) {
            textView.setBackgroundResource(R.drawable.bg_white_r4_gray_br);
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            return;
        }
        switch (keyword) {
            case "新款":
                textView.setBackgroundResource(R.drawable.bg_white_r4_theme_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_theme));
                break;
            case "退":
                textView.setBackgroundResource(R.drawable.bg_white_r4_pink_border);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_CC66CC));
                break;
            case "换":
                textView.setBackgroundResource(R.drawable.bg_white_r4_orange_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_FF6600));
                break;
            case "销售中":
                textView.setBackgroundResource(R.drawable.bg_green_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "已下架":
                textView.setBackgroundResource(R.drawable.bg_orange_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                break;
            case "已删除":
                textView.setBackgroundResource(R.drawable.bg_gray_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_333333));
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_tag_item_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.common_theme));
                break;
        }

        textView.setText(keyword);
    }

    // tagType 0-5 picks a preset style; any other value uses the default grey style
    public static void setTagStyle(Context context, TextView textView, String keyword,
        int tagType) {
        // Unlike the keyword-based methods, the keyword here only supplies the text; the style
        // depends on tagType alone.
        switch (tagType) {
            case 0:
                textView.setBackgroundResource(R.drawable.bg_white_r4_pink_border);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_CC66CC));
                break;
            case 1:
                textView.setBackgroundResource(R.drawable.bg_white_r4_orange_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_FF6600));
                break;
            case 2:
                textView.setBackgroundResource(R.drawable.bg_white_r4_blue_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.blue));
                break;
            case 3:
                textView.setBackgroundResource(R.drawable.bg_white_r4_green_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.green));
                break;
            case 4:
                textView.setBackgroundResource(R.drawable.bg_white_r4_theme_br);
                textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            case 5:
                textView.setBackgroundResource(R.drawable.bg_fef0e5_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            default:
                textView.setBackgroundResource(R.drawable.bg_f5f5f5_r4);
                textView.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
                break;
        }

        textView.setText(keyword);
    }

    /**
     * Binds each string to adapter_tag_item through setTagStyle; randomColor starts false, so
     * unless it is set every tag gets style 10, which is setTagStyle's default.
     */
    private final class Tag14Adapter extends BaseListAdapter<String> {

        private boolean randomColor;

        public Tag14Adapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            // The item layout's root view is cast to TextView, so that root must be a TextView or
            // binding throws ClassCastException.
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);
            if (randomColor) {
                // nextInt(9) yields 0-8, so values 6, 7 and 8 fall to setTagStyle's default style;
                // about a third of the tags stay grey.
                int color = mRandom.nextInt(9);
                setTagStyle(mContext, textView, item, color);
            } else {
                setTagStyle(mContext, textView, item, 10);
            }
        }

        public void Tag14Adapter(boolean randomColor) {
            this.randomColor = randomColor;
        }
    }

    /**
     * Same binding as Tag14Adapter but inflates adapter_keyword_item; setTagList sets randomColor
     * on it through setRandomColor.
     */
    private final class TagAdapter extends BaseListAdapter<String> {

        private boolean randomColor;

        public TagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_keyword_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);

            if (randomColor) {
                int color = mRandom.nextInt(9);
                setTagStyle(mContext, textView, item, color);
            } else {
                setTagStyle(mContext, textView, item, 10);
            }
        }

        public void setRandomColor(boolean randomColor) {
            this.randomColor = randomColor;
        }
    }

    /**
     * Styles each product tag by keyword through setProductTagStyle, which also sets its text.
     */
    private final class ProductListTagAdapter extends BaseListAdapter<String> {

        public ProductListTagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_list_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            setProductTagStyle(mContext, textView, item);
        }
    }

    /**
     * Gives every tag one fixed style with white text, whatever its value.
     */
    private final class MyMerchantListTagAdapter extends BaseListAdapter<String> {

        public MyMerchantListTagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_list_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            textView.setBackgroundResource(R.drawable.bg_trans_r4_white_br);
        }
    }

    /**
     * Delegates to setMerchantTagStyle, so a null item throws there.
     */
    private final class MerchantListTagAdapter extends BaseListAdapter<String> {

        public MerchantListTagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_list_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            setMerchantTagStyle(mContext, textView, item);
        }
    }

    private final class MerchantCenterTagAdapter extends BaseListAdapter<String> {

        /**
         * Picks the background for every tag at once; setMerchantCenterTagList sets it before the
         * adapter is attached.
         */
        public boolean isSupply = true;

        public MerchantCenterTagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_list_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);

            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

            if (isSupply) {
                textView.setBackgroundResource(R.drawable.bg_theme_r24);
            } else {
                textView.setBackgroundResource(R.drawable.bg_999999_r24);
            }
        }
    }

    private final class MerchantListLimitTagAdapter extends BaseListAdapter<String> {

        public MerchantListLimitTagAdapter(Context context, List<String> dataList) {
            super(context, dataList);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_list_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            setMerchantTagStyle(mContext, textView, item);

            // The first item is shown as plain 14sp text with no background or padding, replacing
            // the merchant style just applied; later items keep that style.
            if (holder.getDataPosition() == 0) {
                textView.setBackgroundResource(R.color.transparent);
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_333333));
                textView.setTextSize(14);
                textView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Returns the first adapter passed to setAdapter, which stays in place for the life of the
     * view; later lists are handed to it.
     */
    public BaseListAdapter getTagAdapter() {
        return mTagAdapter;
    }

    /**
     * Each list setter builds an adapter of its own kind, but setAdapter only installs it the
     * first time; on later calls only its list reaches the adapter already in place.
     */
    public void setTag14(List<String> tags) {
        Tag14Adapter tag14Adapter = new Tag14Adapter(getContext(), tags);
        setAdapter(tag14Adapter);
    }

    public void setProductTagList(List<String> tags) {
        ProductListTagAdapter productListTagAdapter = new ProductListTagAdapter(getContext(), tags);
        setAdapter(productListTagAdapter);
    }

    public void setMyMerchantTagList(List<String> tags) {
        MyMerchantListTagAdapter productListTagAdapter = new MyMerchantListTagAdapter(
            getContext(), tags);
        setAdapter(productListTagAdapter);
    }


    public void setMerchantTagList(List<String> tags) {
        MerchantListTagAdapter productListTagAdapter = new MerchantListTagAdapter(getContext(),
            tags);
        setAdapter(productListTagAdapter);
    }

    public void setMerchantLimitTagList(List<String> tags) {
        MerchantListLimitTagAdapter productListTagAdapter = new MerchantListLimitTagAdapter(
            getContext(), tags);
        setAdapter(productListTagAdapter);
    }

    public void setMerchantCenterTagList(List<String> tags, boolean isSupply) {
        MerchantCenterTagAdapter adapter = new MerchantCenterTagAdapter(getContext(), tags);
        // isSupply is set before setAdapter, so the first binding in drawLayout already uses it.
        adapter.isSupply = isSupply;
        setAdapter(adapter);
    }

    public void setTagList(List<String> tags) {
        // Defaults to random colors off, which gives every tag setTagStyle's default style.
        setTagList(tags, false);
    }

    public void setTagList(List<String> tags, boolean randomColor) {
        TagAdapter tagAdapter = new TagAdapter(getContext(), tags);
        tagAdapter.setRandomColor(randomColor);
        setAdapter(tagAdapter);
    }

    public void setAdapter(BaseListAdapter adapter) {
        // The observer is registered only on the first adapter; from then on new data goes through
        // setList on that adapter, and any change it reports reaches drawLayout through the
        // observer.
        if (mTagAdapter == null) {
            mTagAdapter = adapter;
            if (mDataChangeObserver == null) {
                mDataChangeObserver = new DataChangeObserver();
                mTagAdapter.registerDataSetObserver(mDataChangeObserver);
            }
            drawLayout();
        } else {
            // The passed adapter object is dropped after its list is taken, so its item layout and
            // flags such as randomColor or isSupply do not apply.
            mTagAdapter.setList(adapter.getList());
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    private final class DataChangeObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Rebuilds the children whenever the adapter reports new data, keeping the child count
            // in step with getCount.
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Receives the adapter index of the tapped tag.
     */
    public interface OnTagClickListener {

        void onTagClick(int position);
    }
}
