// Stand-in for the JsBridge library's array that a module hands back to JavaScript.
package com.apkfuns.jsbridge.module;

import org.json.JSONArray;

public interface WritableJBArray {

    void pushString(String value);

    class Create extends JSONArray implements WritableJBArray {

        @Override
        public void pushString(String value) {
            put(value);
        }
    }
}
