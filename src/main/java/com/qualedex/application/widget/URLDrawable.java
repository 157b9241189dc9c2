package com.qualedex.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.k3.xinyu.R;

import com.qualedex.application.util.DisplayUtils;

/**
 * Placeholder returned synchronously to Html. It draws whatever inner drawable it holds and takes
 * the loaded drawable's size once it arrives.
 */
public class URLDrawable extends BitmapDrawable {

    // the drawable that is shown; a default image until the real one has been loaded
    private Drawable mDrawable;

    /**
     * Starts at 550x550 so the text reserves room before the image loads.
     */
    public URLDrawable(Context context) {
        // start with the fixed default size
        setBounds(getDefaultImageBounds(context));
        mDrawable = context.getResources().getDrawable(R.mipmap.global_default);
        mDrawable.setBounds(getDefaultImageBounds(context));
    }

    // fixed default image size
    private Rect getDefaultImageBounds(Context context) {
        DisplayUtils.getScreenWidth();
        return new Rect(0, 0, 550, 550);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
    }

    /**
     * set the drawable that you do want to set
     *
     * @param drawable the drawable to show, keeping bounds already set on it, else sized to its
     *                 intrinsic dimensions
     */
    public void setDrawable(Drawable drawable) {
        // drawable must not be null. The outer bounds follow the inner ones so the layout uses the
        // loaded size.
        mDrawable = drawable;
        // keep bounds already set on the drawable; otherwise use the drawable dimensions
        if (mDrawable.getBounds().isEmpty()) {
            mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        }
        setBounds(mDrawable.getBounds());
    }
}
