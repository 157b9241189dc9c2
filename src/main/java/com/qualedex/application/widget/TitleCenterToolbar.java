/*
 * Toolbar that shows its title text, an optional title image and an optional arrow inside a
 * RelativeLayout centered in the bar, instead of using the built-in left-aligned title. init
 * builds these views, and the attribute constructor then gives the centered text the title text
 * appearance. A defaultCenter flag decides whether setTitle and getTitle use the centered TextView
 * or the built-in title, and centerTitle(boolean) carries the current text across when the mode
 * changes. openUp and openDown turn the arrow by half turns over 300 ms.
 */
package com.qualedex.application.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import cn.k3.xinyu.R;

public class TitleCenterToolbar extends Toolbar {

    public RelativeLayout mRelativeLayout;
    public ImageView mImageView;
    public ImageView mTitleImageView;
    public TextView mTextView;
    /**
     * When true, the title text lives in mTextView and the built-in title is kept empty; when
     * false, it is the other way round.
     */
    private boolean defaultCenter = true;

    public TitleCenterToolbar(Context context) {
        super(context);
        init();
    }

    public TitleCenterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Reads the title and subtitle text appearance resource ids from the app's Toolbar
        // styleable by index, with 0 when one is absent; the array is recycled only after both
        // reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.qualedex.application.R.styleable.Toolbar, 0, 0);
        int titleTextAppearance = typedArray.getResourceId(28, 0);
        int subTextAppearance = typedArray.getResourceId(19, 0);
        mTextView.setTextAppearance(context, titleTextAppearance);
        setTitleTextAppearance(context, titleTextAppearance);
        setSubtitleTextAppearance(context, subTextAppearance);
        typedArray.recycle();
    }

    private void init() {
        mRelativeLayout = new RelativeLayout(getContext());
        // Toolbar.LayoutParams with center gravity place the container in the middle of the bar,
        // filling its height, and not after the navigation button.
        ActionBar.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        mTextView = new TextView(getContext());
        mTextView.setId(R.id.toolbar_center_title);
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mRelativeLayout.addView(mTextView, centerLayoutParams);

        RelativeLayout.LayoutParams centerImageLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        centerImageLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleImageView = new ImageView(getContext());
        mTitleImageView.setId(R.id.toolbar_center_image_title);
        // Hidden until setImageTitle supplies a drawable; it shares the center spot with the text.
        mTitleImageView.setVisibility(View.GONE);
        mTitleImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mRelativeLayout.addView(mTitleImageView, centerImageLp);

        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImageView = new ImageView(getContext());
        mImageView.setVisibility(View.GONE);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImageView.setImageResource(R.drawable.ic_expand_more_xs_white100);

        imgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The arrow sits horizontally centered just below the centered text, which is why that
        // text needs an id.
        imgLayoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_center_title);
        mRelativeLayout.addView(mImageView, imgLayoutParams);
        addView(mRelativeLayout, layoutParams);
    }

    /**
     * Shows a drawable as the centered title instead of the text title.
     *
     * @param resId The resource ID of the drawable to show as the title
     */
    public void setImageTitle(@DrawableRes int resId) {
        // Both text holders are cleared so that only the image shows in the center.
        super.setTitle("");
        mTextView.setText("");
        mTitleImageView.setImageResource(resId);
        mTitleImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (defaultCenter) {
            super.setTitle("");
            mTextView.setText(title);
        } else {
            // If the Toolbar constructor calls setTitle, field initializers have not run yet, so
            // defaultCenter is still false and mTextView still null; this branch runs then, which
            // is why it checks for null.
            super.setTitle(title);
            if (mTextView != null) {
                mTextView.setText("");
            }
        }
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        super.setTitleTextAppearance(context, resId);
        // Keeps the centered text styled like the built-in title.
        mTextView.setTextAppearance(context, resId);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        super.setTitleTextColor(color);
        mTextView.setTextColor(color);
    }

    public final void openDown() {
        // Turns the arrow back to 0 degrees: from 180 it animates by 180 to 360, and the listener
        // then resets it to 0 so the modulo checks stay valid; at 0 it does nothing.
        if (mImageView.getRotation() % 360 != 0) {
            mImageView.animate().rotationBy(180).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mImageView.setRotation(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mImageView.setRotation(0);
                }
            }).start();
        }
    }

    public final void openUp() {
        // From 0 it animates to 180, and the listener pins it at 180 on end or cancel; when it is
        // already at 180 nothing happens.
        if (mImageView.getRotation() % 360 != 180) {
            mImageView.animate().rotationBy(180).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mImageView.setRotation(180);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mImageView.setRotation(180);
                }
            }).start();
        }
    }

    public final void centerTitle() {
        // Only shows the arrow under the centered text; defaultCenter is left unchanged.
        mImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public CharSequence getTitle() {
        if (defaultCenter) {
            return mTextView.getText();
        } else {
            return super.getTitle();
        }
    }

    /**
     * defaultCenter is switched after reading, so getTitle reads the current mode's holder. If that
     * is empty, the centered text is used. For example, turning centering off with "Foo" centered
     * moves "Foo" to the built-in title.
     */
    public final void centerTitle(boolean center) {
        String title = "";
        if (getTitle() != null) {
            title = getTitle().toString();
        }
        defaultCenter = center;
        // Turning centering on works like this: with built-in title "Bar" and empty centered text,
        // getTitle gives "Bar", the flag flips, and setTitle clears the built-in title and puts
        // "Bar" in mTextView.
        setTitle(TextUtils.isEmpty(title) && mTextView.getText() != null ? mTextView.getText().toString() : title);
    }
}
