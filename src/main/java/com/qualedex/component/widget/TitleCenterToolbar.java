/*
 * Toolbar that can show its title in a centred TextView instead of the standard title. init adds a
 * RelativeLayout child that holds that TextView and a hidden ImageView, both centred in it.
 * mTitleCenter decides where setTitle and getTitle go. When it is set they use the centred
 * TextView and blank the built-in title; otherwise they use the superclass and blank the centred
 * one. Colour and text appearance setters apply to both titles, so switching keeps the look.
 */
package com.qualedex.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.Toolbar;

import com.qualedex.component.R;

/**
 * Title标题居中Toolbar
 */
public class TitleCenterToolbar extends Toolbar {

    /**
     * Null only while the superclass constructor runs, before init.
     */
    public TextView mTitleTextView;

    public ImageView mTitleImageView;

    public RelativeLayout mRelativeLayout;

    /**
     * Starts false during the superclass constructor and becomes true only after it returns.
     */
    private boolean mTitleCenter = true;

    public TitleCenterToolbar(Context context) {
        super(context);
        init();
    }

    /**
     * Gravity.CENTER centres the holder in the bar, and the RelativeLayout centres both title
     * views in it. The text stays on one line, and a long title keeps its start and end with an
     * ellipsis in the middle.
     */
    private void init() {
        mRelativeLayout = new RelativeLayout(getContext());
        Toolbar.LayoutParams layoutParams1 = new Toolbar.LayoutParams(
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER;
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setId(R.id.toolbar_center_title);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTitleTextView.setSingleLine();
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        mRelativeLayout.addView(mTitleTextView, layoutParams2);

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTitleImageView = new ImageView(getContext());
        mTitleImageView.setId(R.id.toolbar_center_image_title);
        // Starts GONE; setImageTitle shows it, and setTitle does not hide it.
        mTitleImageView.setVisibility(View.GONE);
        mTitleImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRelativeLayout.addView(mTitleImageView, layoutParams3);

        addView(mRelativeLayout, layoutParams1);
    }

    @Override
    public CharSequence getTitle() {
        // Reports the title from whichever view mTitleCenter selects.
        if (mTitleCenter) {
            return mTitleTextView.getText();
        } else {
            return super.getTitle();
        }
    }

    /**
     * 标题设置成图片
     */
    public void setImageTitle(@DrawableRes int imageTitle) {
        // Clears the text title first so text and image do not overlap in the centre.
        this.setTitle("");
        mTitleImageView.setImageResource(imageTitle);
        mTitleImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Set the title according to the string res ID.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        // Routes through setTitle(CharSequence) so the string goes to whichever title is active.
        setTitle(getContext().getString(resId));
    }

    /**
     * 设置标题是否居中
     */
    public void setTitleCenter(boolean titleCenter) {
        // Reads the title under the old mode, flips the flag and writes it back, which moves the
        // text: centred "Home" becomes the built-in title and the centred view is emptied. The
        // second getTitle, under the new mode, is used only when the first gave an empty title.
        String title = getTitle() != null ? getTitle().toString() : "";
        mTitleCenter = titleCenter;
        setTitle(TextUtils.isEmpty(title) && getTitle() != null ? getTitle()
                .toString() : title);
    }

    @Override
    public void setTitleTextAppearance(Context context,
                                       @StyleRes int textAppearance) {
        super.setTitleTextAppearance(context, textAppearance);
        // Applied to the centred title too so it matches the built-in title style.
        mTitleTextView.setTextAppearance(context, textAppearance);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        super.setTitleTextColor(color);
        mTitleTextView.setTextColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleCenter) {
            super.setTitle("");
            mTitleTextView.setText(title);
        } else {
            super.setTitle(title);
            // The superclass constructor can call setTitle before this class's fields are
            // initialised, while mTitleCenter is still false and mTitleTextView is null; such
            // calls land here, and the null check covers them.
            if (mTitleTextView != null) {
                mTitleTextView.setText("");
            }
        }
    }

    public TitleCenterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Reads the Toolbar's own title and subtitle appearance attributes; a missing attribute
        // gives 0.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Toolbar, 0, 0);

        int titleTextAppearance = a.getResourceId(
                R.styleable.Toolbar_titleTextAppearance, 0);
        int subtitleTextAppearance = a.getResourceId(
                R.styleable.Toolbar_subtitleTextAppearance, 0);

        mTitleTextView.setTextAppearance(context, titleTextAppearance);
        setTitleTextAppearance(context, titleTextAppearance);
        setSubtitleTextAppearance(context, subtitleTextAppearance);

        // Returns the TypedArray to the shared pool, so it must not be read after this.
        a.recycle();

    }

}
