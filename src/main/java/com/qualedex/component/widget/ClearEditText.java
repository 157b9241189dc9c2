/*
 * EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when a touch ends over that icon. It listens to its own focus and text changes
 * and swaps the right compound drawable between the icon and nothing, keeping the other three
 * drawables. mHasFocus, set on each focus change, gates the text-change path, so text changes
 * while unfocused leave the icon as it is. It also builds a horizontal shake animation.
 */
package com.qualedex.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.qualedex.component.R;

/**
 * 带删除按钮的输入框
 */
public class ClearEditText extends AppCompatEditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * Fired only by the clear tap in onTouchEvent, always with hasFocus true, never on real focus
     * changes.
     */
    public interface OnClearFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    // 删除按钮的引用
    private Drawable mClearDrawable;

    // 控件是否有焦点
    private boolean mHasFocus;

    private OnClearFocusChangeListener mOnClearFocusChangeListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Takes the right compound drawable from the layout as the icon, or a bundled selector when
     * none is set, and gives it its intrinsic size, which setCompoundDrawables needs since it uses
     * the bounds as they are. Registers this view as its own focus listener; a later
     * setOnFocusChangeListener call replaces it, and the icon then stops following focus.
     */
    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(),
                    R.drawable.clear_editext_delete_selector);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在 EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 -
     * 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test uses only x and lies between width minus totalPaddingRight (padding,
        // drawable and drawable padding) and width minus paddingRight. E.g. width 400,
        // paddingRight 10, a 48 px icon and drawablePadding 0 give 342 < x < 390.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks the drawable actually shown rather than mClearDrawable, so while the icon is
            // hidden a tap there never clears text.
            if (getCompoundDrawables()[2] != null) {
                if (event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())))) {
                    // Clearing runs onTextChanged, which hides the icon while focused; the
                    // listener is then told hasFocus true whatever the real focus is.
                    this.setText("");
                    if (mOnClearFocusChangeListener != null) {
                        mOnClearFocusChangeListener.onFocusChange(this, true);
                    }
                }
            }
        }
        // The event still reaches the superclass, so the clearing tap also gets the normal
        // EditText touch handling.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.mHasFocus = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon follows whether there is text; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // The other three drawables are reread each time so only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reacts only while focused, so setText on an unfocused field does not show the icon.
        if (mHasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置输入框抖动的动画，如晃动的效果（晃动5次）
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 动画效果
     *
     * @param counts 次数
     */
    public Animation shakeAnimation(int counts) {
        // The offset is 10 times the interpolated value, and CycleInterpolator gives a sine of
        // counts cycles, so the view swings about ±10 px; 5 cycles over the fixed 1000 ms gives
        // five 200 ms swings.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 用于内容改变的监听
     */
    public void setOnClearFocusChangeListener(OnClearFocusChangeListener l) {
        this.mOnClearFocusChangeListener = l;
    }

}
