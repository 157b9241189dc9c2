package http;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the running requests by the tag they were started with. A cancelled request delivers no
 * callbacks.
 */
public class HttpCanceller {

    private static final Map<Object, Set<Object>> running = new HashMap<>();

    public static synchronized void add(Object tag, Object request) {
        if (tag == null) {
            return;
        }
        Set<Object> requests = running.get(tag);
        if (requests == null) {
            requests = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
            running.put(tag, requests);
        }
        requests.add(request);
    }

    /**
     * Returns false when the request was cancelled, so its result must be dropped.
     */
    public static synchronized boolean remove(Object tag, Object request) {
        if (tag == null) {
            return true;
        }
        Set<Object> requests = running.get(tag);
        if (requests == null || !requests.remove(request)) {
            return false;
        }
        if (requests.isEmpty()) {
            running.remove(tag);
        }
        return true;
    }

    public static synchronized boolean isRunning(Object tag, Object request) {
        if (tag == null) {
            return true;
        }
        Set<Object> requests = running.get(tag);
        return requests != null && requests.contains(request);
    }

    public static synchronized void cancel(Object tag) {
        if (tag != null) {
            running.remove(tag);
        }
    }
}
