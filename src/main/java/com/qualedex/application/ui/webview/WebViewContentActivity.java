package com.qualedex.application.ui.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;

/**
 * Shows an HTML fragment (extra "content") under a title (extra "title").
 */
public class WebViewContentActivity extends BaseActivity {

    private String title;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_content;
    }

    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initView() {
        initToolbarWithBack(title);
        WebView webView = findViewById(R.id.webView);
        String html = TextUtils.isEmpty(content) ? "没有内容" : content;
        webView.loadDataWithBaseURL(null, "<meta name=\"viewport\" content=\"width=device-width\">" + html,
                "text/html", "utf-8", null);
    }
}
