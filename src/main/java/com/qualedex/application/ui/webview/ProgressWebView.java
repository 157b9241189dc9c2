/*
 * A WebView that draws a thin horizontal progress bar over its content while pages load. Every
 * constructor runs init, which adds the bar as a hidden child and installs ProgressChromeClient.
 * That client shows and advances the bar until loading reaches 100. onScrollChanged keeps the bar
 * at the visible top edge as the content scrolls.
 */
package com.qualedex.application.ui.webview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.k3.xinyu.R;

public class ProgressWebView extends LollipopFixedWebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleHorizontal);// 设置进度条
        // AbsoluteLayout params place the bar 8 px high at (0,0), coordinates that onScrollChanged
        // later rewrites.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0));
        progressBar.setVisibility(View.GONE);
        Drawable drawable = context.getResources().getDrawable(
                R.drawable.progressbar);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);

        // Progress reaches the bar only through this client, so installing another WebChromeClient
        // later would stop the bar from updating.
        setWebChromeClient(new ProgressChromeClient());

        WebSettings webSettings = getSettings();

        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setBuiltInZoomControls(false);   //不显示webview缩放按钮
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 设置进度条的位置（手动拉动webview界面，进度条也需要跟着移动）
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        AbsoluteLayout.LayoutParams param = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Child views scroll with the page, so the bar is moved to the scroll offset to stay at
        // the top of the viewport.
        param.x = x;
        param.y = y;
        progressBar.setLayoutParams(param);
        super.onScrollChanged(x, y, oldX, oldY);
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
