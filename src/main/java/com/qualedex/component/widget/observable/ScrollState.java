package com.qualedex.component.widget.observable;

/**
 * Direction of the scroll gesture that just ended.
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
