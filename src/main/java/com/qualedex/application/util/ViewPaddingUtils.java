package com.qualedex.application.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewPaddingUtils {

    private ViewPaddingUtils() {
    }

    /**
     * Sets the padding; a view with a fixed height grows by the added top padding, so a toolbar
     * padded down by the status bar keeps its content height.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += top - view.getPaddingTop();
            view.setLayoutParams(lp);
        }
        view.setPadding(left, top, right, bottom);
    }
}
