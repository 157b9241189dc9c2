// Stand-in for the JsBridge library's module base class: a module's @JSBridgeMethod methods are
// exposed to a WebView by JsBridge, which also gives the module the WebView's context.
package com.apkfuns.jsbridge.module;

import android.content.Context;

public abstract class JsStaticModule {

    Context context;

    public Context getContext() {
        return context;
    }
}
