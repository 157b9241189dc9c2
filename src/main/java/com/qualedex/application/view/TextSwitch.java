/*
 * Shows a list of strings one at a time in an animated TextSwitcher, moving on every three
 * seconds. setData appends strings. When more than one is held, it shows the first after one
 * second and starts the timer. The shared Handler then runs mRunnable, which shows the next string
 * and reposts itself through startFlipping. mIsFlipping records whether the loop should run, so
 * stopFlipping halts it while detaching only removes the pending post and attaching resumes it.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.k3.xinyu.R;

import java.util.ArrayList;
import java.util.List;

public class TextSwitch extends FrameLayout {

    private Context mContext;
    private int mScrollIndex = 0;
    private TextSwitcher mTextSwitcher;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view.
     */
    private Handler mHandler = new Handler();
    private boolean mIsFlipping = false;
    private View mView;
    /**
     * Only grows: each setData call appends, so calling it twice with the same strings repeats
     * them in the cycle.
     */
    private List<String> mWarningTextList = new ArrayList<>();


    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsFlipping) return;
            // With three strings the index goes 1, 2, 3 and shows items 1, 2 and 3 % 3 = 0; the
            // reset below then sets it back to 0, so the order shown is 1, 2, 0, 1, 2, 0.
            mScrollIndex++;
            mTextSwitcher.setText(mWarningTextList.get((mScrollIndex) % mWarningTextList.size())); // 一直从 1 开始计算
            if (mScrollIndex == mWarningTextList.size()) mScrollIndex = 0; // 使其最后回到第一张
            // Reposts itself, so the loop runs until stopFlipping or until the view is detached.
            startFlipping();
        }
    };

    public TextSwitch(Context context) {
        super(context);
        init(context);
    }

    public TextSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with this as parent only so the layout root gets layout params; it is attached
        // by the addView call at the end of init.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_text_switch, this, false);

        mTextSwitcher = mView.findViewById(R.id.textSwitcher);
        mTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom_500));
        mTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top_500));

        // The switcher asks the factory for its two alternating children; each is 14sp text of at
        // most two lines ending in an ellipsis, with 24 px of right padding.
        mTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(mContext);
                tv.setTextSize(14);
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setMaxLines(2);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                tv.setLayoutParams(lp);
                tv.setPadding(0, 0, 4 * 6, 0);
                return tv;
            }
        });

        addView(mView);
    }

    public void setData(List<String> list) {
        mWarningTextList.addAll(list);
        // A single string is shown at once with no timer, since startFlipping and stopFlipping do
        // nothing below two strings.
        if (mWarningTextList.size() == 1) {
            mTextSwitcher.setText(mWarningTextList.get(0));
            mScrollIndex = 0;
        }
        if (mWarningTextList.size() > 1) {
            // This one-shot post is a separate Runnable from mRunnable, so removing mRunnable does
            // not cancel it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTextSwitcher.setText(mWarningTextList.get(0));
                    mScrollIndex = 0;
                }
            }, 1000);
            // 开启自动循环逻辑
            mTextSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom_500));
            mTextSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top_500));
            startFlipping();// 开启定时器
        }
    }

    public void startFlipping() {
        if (mWarningTextList.size() > 1) {
            // Removing first keeps at most one mRunnable pending, so repeated starts do not speed
            // up the cycle.
            mHandler.removeCallbacks(mRunnable);
            mIsFlipping = true;
            mHandler.postDelayed(mRunnable, 3000);
        }
    }

    public void stopFlipping() {
        // 停止定时器
        if (mWarningTextList.size() > 1) {
            mIsFlipping = false;
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if flipping was on when the view was detached; stopFlipping clears the
        // flag, so a stopped view stays stopped.
        if (mIsFlipping) startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaves mIsFlipping as it was so onAttachedToWindow can restart the loop.
        mHandler.removeCallbacks(mRunnable);
        super.onDetachedFromWindow();
    }
}
