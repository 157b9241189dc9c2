/*
 * Turns AppBarLayout offset callbacks into EXPANDED, COLLAPSED or IDLE states. It calls
 * onStateChanged only when the state differs from the last one, and onScrollOffsetChanged on every
 * callback.
 */
package com.qualedex.application.widget;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Pixels short of the full scroll range that already count as collapsed: with a range of 300
     * and an offset of 50, a vertical offset of -250 reports COLLAPSED.
     */
    private int offset = 0;

    public AppBarStateChangeListener() {
    }

    public AppBarStateChangeListener(int offset) {
        this.offset = offset;
    }

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starting at IDLE means the first callback at offset 0 reports EXPANDED.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        onScrollOffsetChanged(i);
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - offset) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            mCurrentState = State.IDLE;
        }
    }

    /**
     * Called when the {@link AppBarLayout}'s state changes.
     */
    public void onStateChanged(AppBarLayout appBarLayout, State state) {

    }

    public void onScrollOffsetChanged(int verticalOffset) {

    }
}
