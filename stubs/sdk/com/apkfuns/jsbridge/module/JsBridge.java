// Stand-in for the JsBridge library's loader: exposes a module's @JSBridgeMethod methods to the
// pages of a WebView as window.<name>.<method>(...). Functions passed by the page (directly or
// as object members) reach the module as JBCallback.
//   JsBridge bridge = new JsBridge(webView, "name", module);  // before loading the page
//   bridge.injectJs();                                       // in WebViewClient.onPageFinished
package com.apkfuns.jsbridge.module;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

public class JsBridge {

    private static final String CALLBACK_KEY = "__jbcb";

    private final WebView webView;
    private final String name;
    private final JsStaticModule module;
    private final Map<String, Method> methods = new LinkedHashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JsBridge(WebView webView, String name, JsStaticModule module) {
        this.webView = webView;
        this.name = name;
        this.module = module;
        module.context = webView.getContext();
        for (Method method : module.getClass().getMethods()) {
            if (method.isAnnotationPresent(JSBridgeMethod.class)) {
                methods.put(method.getName(), method);
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, name + "_native");
    }

    /** Defines window.<name> in the loaded page; call it each time a page has finished loading. */
    public void injectJs() {
        String script = "(function(){var cbs={},next=1;"
                + "function enc(v){if(typeof v==='function'){var id=next++;cbs[id]=v;return {" + CALLBACK_KEY + ":id};}"
                + "if(v&&typeof v==='object'&&!Array.isArray(v)){var o={};for(var k in v)o[k]=enc(v[k]);return o;}return v;}"
                + "var api={__callback:function(id,args){var f=cbs[id];if(f)f.apply(null,args);}};"
                + "var names=" + new JSONArray(methods.keySet()) + ";"
                + "names.forEach(function(m){api[m]=function(){var a=[];"
                + "for(var i=0;i<arguments.length;i++)a.push(enc(arguments[i]));"
                + "window['" + name + "_native'].call(m,JSON.stringify(a));};});"
                + "window['" + name + "']=api;})();";
        webView.evaluateJavascript(script, null);
    }

    /** Called by the page's script: runs the module method on the main thread. */
    @JavascriptInterface
    public void call(final String methodName, final String argsJson) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                invoke(methodName, argsJson);
            }
        });
    }

    void invoke(String methodName, String argsJson) {
        Method method = methods.get(methodName);
        if (method == null) {
            return;
        }
        try {
            JSONArray args = new JSONArray(argsJson);
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                Object arg = args.isNull(i) ? null : args.opt(i);
                if (types[i] == JBMap.class) {
                    values[i] = arg instanceof JSONObject ? new JBMap((JSONObject) arg, this) : null;
                } else if (types[i] == JBCallback.class) {
                    values[i] = callback(arg);
                } else {
                    values[i] = arg == null ? null : String.valueOf(arg);
                }
            }
            method.invoke(module, values);
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("JsBridge call " + methodName + " failed", e);
        }
    }

    JBCallback callback(Object value) {
        if (!(value instanceof JSONObject) || !((JSONObject) value).has(CALLBACK_KEY)) {
            return null;
        }
        final int id = ((JSONObject) value).optInt(CALLBACK_KEY);
        return new JBCallback() {
            @Override
            public void apply(Object... args) {
                JSONArray list = new JSONArray();
                for (Object arg : args) {
                    list.put(arg);
                }
                final String script = "window['" + name + "'].__callback(" + id + "," + list + ");";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.evaluateJavascript(script, null);
                    }
                });
            }
        };
    }
}
