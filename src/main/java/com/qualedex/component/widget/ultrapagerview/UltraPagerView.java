/*
 * Wraps a ViewPager in a frame and puts a looping adapter between it and the caller's adapter.
 * With looping on and more than one page, the pager sees the real count times LOOP_FACTOR pages,
 * and each position is mapped back by modulo. A main-thread handler advances pages on a timer, and
 * touch and detaching pause it. onMeasure derives the height from the width, and the optional dot
 * indicator reads the same real count and current position; listeners set here see real positions
 * only.
 */
package com.qualedex.component.widget.ultrapagerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Banner pager: a ViewPager with an optional endless loop, timed auto-scroll, an aspect ratio
 * (width / height) that sets its height from its width, and a row of indicator dots built with
 * initIndicator().
 */
public class UltraPagerView extends FrameLayout {

    /**
     * Pages of the looping adapter per real page; the loop starts in the middle.
     */
    private static final int LOOP_FACTOR = 400;

    private final ViewPager viewPager;
    /**
     * Main looper, so the auto-scroll steps run on the UI thread that owns the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter realAdapter;
    private LoopAdapter loopAdapter;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private double ratio;
    private double itemRatio;
    private IndicatorView indicator;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Observer on the caller's adapter, kept so setAdapter can unregister it when the adapter is
     * replaced.
     */
    private DataSetObserver realObserver;

    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // Counts pages of the adapter the pager holds, the looping one, so in loop mode the
            // step moves through the enlarged range.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // At the last page the next step goes back to the first, animated.
                viewPager.setCurrentItem(next < count ? next : 0, true);
            }
            // The runnable queues itself again, so one call keeps it going until the interval is 0
            // or the view is detached.
            scheduleAutoScroll();
        }
    };

    public UltraPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // A view id lets the framework save and restore the pager's state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    // Redraws the dots so the focus dot follows the selected page.
                    indicator.invalidate();
                }
                if (pageChangeListener != null) {
                    // Callers get the real page index, not the index in the enlarged loop range.
                    pageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        // Unregistering the old observer stops the replaced adapter's changes from resetting this
        // pager.
        if (realAdapter != null && realObserver != null) {
            realAdapter.unregisterDataSetObserver(realObserver);
        }
        realAdapter = adapter;
        loopAdapter = new LoopAdapter();
        // On any change of the caller's data the pager pages are rebuilt, the position goes back
        // to the loop's start, and the indicator is measured again because its width depends on
        // the page count.
        realObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                loopAdapter.notifyDataSetChanged();
                moveToLoopStart();
                if (indicator != null) {
                    indicator.requestLayout();
                    indicator.invalidate();
                }
            }
        };
        // The adapter is used without a null check, so it must not be null.
        adapter.registerDataSetObserver(realObserver);
        viewPager.setAdapter(loopAdapter);
        // Setting the adapter alone leaves the pager on page 0; this jumps to the middle so a loop
        // can be swiped both ways.
        moveToLoopStart();
    }

    /**
     * Only horizontal paging (1) is supported; the pager always swipes sideways.
     */
    public void setOrientation(int orientation) {
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        // Only a real change rebuilds the pages, since the loop adapter's count switches between
        // the real and the enlarged count.
        if (this.infiniteLoop != infiniteLoop) {
            this.infiniteLoop = infiniteLoop;
            if (loopAdapter != null) {
                loopAdapter.notifyDataSetChanged();
                moveToLoopStart();
            }
        }
    }

    /**
     * Pages advance every intervalMillis; 0 stops it.
     */
    public void setAutoScroll(int intervalMillis) {
        autoScrollInterval = intervalMillis;
        scheduleAutoScroll();
    }

    /**
     * Duration of a page change, in milliseconds.
     */
    public void setScrollTime(final int durationMillis) {
        try {
            // Reflection on the pager's private scroller field; if a field is not found or not
            // accessible, the exception is caught and the pager keeps its default duration.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The pager's own interpolator is read from its static field, hence get(null), so only
            // the duration differs.
            field.set(viewPager, new Scroller(getContext(), (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // The duration the pager passes in is ignored and durationMillis used for
                    // every scroll.
                    super.startScroll(startX, startY, dx, dy, durationMillis);
                }
            });
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The pager keeps its own scroll duration.
        }
    }

    /**
     * Width / height of the whole view; its height follows its width.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Width / height of one page; used for the height when no view ratio is set.
     */
    public void setItemRatio(double itemRatio) {
        this.itemRatio = itemRatio;
        requestLayout();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void disableIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
    }

    public IndicatorBuilder initIndicator() {
        disableIndicator();
        return new IndicatorBuilder();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ratio wins over the page ratio; for example, ratio 2 and a 1080-pixel width
        // give an exact height of 540.
        double aspect = ratio > 0 ? ratio : itemRatio;
        // An UNSPECIFIED width mode carries no usable size, so the given height spec is kept.
        if (aspect > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / aspect);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-scroll pauses while a finger is down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Down removes the pending step; up or cancel queues a full new interval, so the page
            // does not move right after the finger lifts.
            handler.removeCallbacks(autoScroll);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scheduleAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback on detach keeps the handler from stepping a pager that is no
        // longer shown.
        handler.removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private void scheduleAutoScroll() {
        // Removing first keeps at most one step queued, however often this is called.
        handler.removeCallbacks(autoScroll);
        // Nothing is posted before attach; onAttachedToWindow calls this again.
        if (autoScrollInterval > 0 && isAttachedToWindow()) {
            handler.postDelayed(autoScroll, autoScrollInterval);
        }
    }

    private int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    private boolean looping() {
        // With one page or none the loop adapter reports the real count.
        return infiniteLoop && realCount() > 1;
    }

    private int toRealPosition(int position) {
        int count = realCount();
        // For example, with 3 real pages loop position 601 maps to 1; an empty adapter maps to 0,
        // avoiding a division by zero.
        return count == 0 ? 0 : position % count;
    }

    private void moveToLoopStart() {
        if (looping()) {
            // For example, with 3 pages the middle is 3 * 400 / 2 = 600, and subtracting 600 % 3 =
            // 0 lands on item 600, which maps to real page 0, with about 600 pages on either side.
            int middle = realCount() * LOOP_FACTOR / 2;
            // The remainder aligns the start to a multiple of the real count, so the loop opens on
            // real page 0.
            viewPager.setCurrentItem(middle - middle % realCount(), false);
        }
    }

    private final class LoopAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return looping() ? realCount() * LOOP_FACTOR : realCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Creation and removal forward mapped positions, so the caller's adapter only ever
            // sees indices below its own count.
            return realAdapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            realAdapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }

    /**
     * Settings of the indicator dots; build() adds them over the pager.
     */
    public final class IndicatorBuilder {

        private int focusColor;
        private int normalColor;
        private int padding;
        private int radius;
        /**
         * Defaults to bottom centre of the frame.
         */
        private int gravity = Gravity.CENTER | Gravity.BOTTOM;
        private int marginLeft;
        private int marginTop;
        private int marginRight;
        private int marginBottom;

        /**
         * The orientation is ignored; the dots are always laid out in a row.
         */
        public IndicatorBuilder setOrientation(int orientation) {
            return this;
        }

        public IndicatorBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        public IndicatorBuilder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        /**
         * Gap between dots, in pixels.
         */
        public IndicatorBuilder setIndicatorPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public IndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public IndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public IndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        public void build() {
            // Removing any earlier indicator first keeps only one set of dots in the frame.
            disableIndicator();
            indicator = new IndicatorView(getContext(), this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            addView(indicator, params);
        }
    }

    /**
     * One dot per real page, the current one in the focus colour.
     */
    private final class IndicatorView extends View {

        private final IndicatorBuilder style;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndicatorView(Context context, IndicatorBuilder style) {
            super(context);
            this.style = style;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = realCount();
            // For example, 5 pages, radius 6 and padding 10 give 5 * 12 + 4 * 10 = 100 pixels wide
            // and 12 high.
            int width = count == 0 ? 0 : count * style.radius * 2 + (count - 1) * style.padding;
            setMeasuredDimension(width, style.radius * 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = realCount();
            // With one page or none no dots are drawn, though the view still takes its measured
            // size.
            if (count <= 1) {
                return;
            }
            int current = toRealPosition(viewPager.getCurrentItem());
            for (int i = 0; i < count; i++) {
                paint.setColor(i == current ? style.focusColor : style.normalColor);
                // Dot centres step by one diameter plus the gap; in the example above dot 2 is
                // centred at 6 + 2 * 22 = 50.
                float cx = style.radius + i * (style.radius * 2 + style.padding);
                canvas.drawCircle(cx, style.radius, style.radius, paint);
            }
        }
    }
}
