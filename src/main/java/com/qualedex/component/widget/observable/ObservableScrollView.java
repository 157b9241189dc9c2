/*
 * Forwards scroll offsets and touch gestures to every registered callback, in the order they were
 * added. A down event seen in onInterceptTouchEvent records the start offset and marks a drag.
 * onScrollChanged reports firstScroll only on its first call after that. An up or cancel ends the
 * drag and reports a direction by comparing the offset with the start.
 */
package com.qualedex.component.widget.observable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that reports its scroll offset and touch gestures to ObservableScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView {

    private final List<ObservableScrollViewCallbacks> callbacks = new ArrayList<>();
    private boolean dragging;
    private boolean firstScroll;
    private int dragStartY;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks.add(listener);
    }

    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ObservableScrollViewCallbacks callback : callbacks) {
            callback.onScrollChanged(t, firstScroll, dragging);
        }
        // Cleared after every call, so later scroll changes in the same drag report false.
        firstScroll = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded at finger down so the direction on release is measured from here.
            dragStartY = getScrollY();
            firstScroll = true;
            dragging = true;
            for (ObservableScrollViewCallbacks callback : callbacks) {
                callback.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            firstScroll = false;
            // UP means the offset grew: a start of 100 and an end of 250 gives UP; equal offsets
            // give STOP.
            ScrollState state = getScrollY() > dragStartY ? ScrollState.UP
                    : getScrollY() < dragStartY ? ScrollState.DOWN : ScrollState.STOP;
            for (ObservableScrollViewCallbacks callback : callbacks) {
                callback.onUpOrCancelMotionEvent(state);
            }
        }
        return super.onTouchEvent(ev);
    }
}
