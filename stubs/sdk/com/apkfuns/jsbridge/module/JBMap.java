// Stand-in for the JsBridge library's read-only view of a JavaScript object passed to a module
// method; its function members come back as JBCallback.
package com.apkfuns.jsbridge.module;

import org.json.JSONObject;

public class JBMap {

    private final JSONObject json;
    private final JsBridge bridge;

    JBMap(JSONObject json, JsBridge bridge) {
        this.json = json;
        this.bridge = bridge;
    }

    /** The member as text (numbers and booleans too), or null when it is missing or null. */
    public String getString(String key) {
        return json.isNull(key) ? null : String.valueOf(json.opt(key));
    }

    /** The function member, or null when the page passed none under this key. */
    public JBCallback getCallback(String key) {
        return bridge.callback(json.opt(key));
    }
}
