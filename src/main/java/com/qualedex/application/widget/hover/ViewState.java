/*
 * Maps each visible state of a HoverView to a top offset in pixels, computed as a fraction of the
 * container's measured height.
 */
package com.qualedex.application.widget.hover;

/**
 * ViewState describes the possible visible states of the HoverView
 */
public enum ViewState {
    FILL {
        @Override
        /* package */ int getTop(HoverView view) {
            return getScaledTop(view, view.getTopFill());
        }
    },

    HOVER {
        @Override
        /* package */ int getTop(HoverView view) {
            return getScaledTop(view, view.getTopHover());
        }
    },

    CLOSE {
        @Override
        /* package */ int getTop(HoverView view) {
            // Scale 1.0 puts the top at the container's full height.
            return getScaledTop(view, 1.0F);
        }
    };

    abstract int getTop(HoverView view);

    static int getScaledTop(HoverView view, float scale) {
        return getTopByScale(view, scale);
    }

    private static int getTopByScale(HoverView view, float scale) {
        int maxHeight = 0;
        if (view.getContainer() != null) {
            maxHeight = view.getContainer().getMeasuredHeight();
        }
        // The cast truncates toward zero, so scale 0.5 with height 1001 gives 500; with no
        // container, every state gives 0.
        return (int) (scale * maxHeight);
    }
}
