// Stand-in for the JsBridge library's handle on a JavaScript function passed to a module method.
package com.apkfuns.jsbridge.module;

public interface JBCallback {

    /** Calls the JavaScript function with these arguments (strings, numbers, WritableJBMap/Array). */
    void apply(Object... args);
}
