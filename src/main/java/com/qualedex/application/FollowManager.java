package com.qualedex.application;

import java.util.HashMap;
import java.util.Map;

/**
 * Product follows changed in this run, so screens loaded before the change can show it.
 */
public class FollowManager {

    private final Map<String, Integer> followStates = new HashMap<>();

    /**
     * 1 when the product was followed in this run, -1 when it was unfollowed, 0 when it was not
     * changed.
     */
    public int getFollowState(String productId) {
        Integer state = followStates.get(productId);
        return state == null ? 0 : state;
    }

    public void setFollowState(String productId, int state) {
        followStates.put(productId, state);
    }

    public void clear() {
        followStates.clear();
    }
}
