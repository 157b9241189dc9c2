package com.qualedex.application.widget.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A panel that rests at one of the ViewState positions of its container: the fill and hover tops
 * are fractions of the container's height.
 */
public class HoverView extends FrameLayout {

    private float topFill = 0f;
    private float topHover = 0.5f;

    public HoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getTopFill() {
        return topFill;
    }

    public float getTopHover() {
        return topHover;
    }

    /**
     * The parent the panel moves in; null while detached.
     */
    public View getContainer() {
        return getParent() instanceof View ? (View) getParent() : null;
    }
}
