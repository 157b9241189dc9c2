// Stand-in for the JsBridge library's object that a module hands back to JavaScript.
package com.apkfuns.jsbridge.module;

import org.json.JSONException;
import org.json.JSONObject;

public interface WritableJBMap {

    void putString(String key, String value);

    void putArray(String key, WritableJBArray value);

    void putMap(String key, WritableJBMap value);

    class Create extends JSONObject implements WritableJBMap {

        @Override
        public void putString(String key, String value) {
            putValue(key, value);
        }

        @Override
        public void putArray(String key, WritableJBArray value) {
            putValue(key, value);
        }

        @Override
        public void putMap(String key, WritableJBMap value) {
            putValue(key, value);
        }

        private void putValue(String key, Object value) {
            try {
                put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}
