package com.qualedex.component.widget.observable;

/**
 * Scroll events of an ObservableScrollView.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     current vertical scroll offset
     * @param firstScroll true for the first move of a drag
     * @param dragging    true while a finger moves the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
