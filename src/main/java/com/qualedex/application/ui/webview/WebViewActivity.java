package com.qualedex.application.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import api.AppConfig;

import app.navigation.AppController;

import bridge.ImageChooseCallback;
import bridge.JsBridgeListener;

import cn.k3.xinyu.R;

import com.apkfuns.jsbridge.module.JsBridge;
import com.king.zxing.CameraScan;
import com.qualedex.application.model.PSMedia;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.qrcode.QRCodeScanActivity;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.MediaFileHelper;

import http.HttpCanceller;

import picker.PickerResultUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page (extras "title", "url", "refresh") in a ProgressWebView. The page reaches the app
 * through JsToAndroidModule, published as window.JsBridge once each page on the first page's host
 * has loaded: choosing images, reading them, uploading them, scanning a QR code and opening app
 * screens. Without a title extra the toolbar shows the page's own title. With "refresh" the page
 * loads again each time the screen comes back to the front. Links to other schemes (tel:, app
 * schemes) leave the web view.
 */
public class WebViewActivity extends BaseActivity implements JsBridgeListener {

    private static final String BRIDGE_NAME = "JsBridge";

    private static final int REQUEST_CHOOSE_IMAGE = 201;

    private static final int REQUEST_SCAN = 202;

    private static final int DEFAULT_IMAGE_COUNT = 9;

    private String title;
    private String url;
    private boolean refresh;

    private ProgressWebView webView;
    private Toolbar toolbar;
    private JsToAndroidModule jsModule;
    private JsBridge jsBridge;
    private ImageChooseCallback imageChooseCallback;
    private String pageHost;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        refresh = intent.getBooleanExtra("refresh", false);
    }

    @Override
    protected void initView() {
        toolbar = initToolbarWithBack(title);
        webView = findViewById(R.id.webView);
        webView.getSettings().setDomStorageEnabled(true);
        jsModule = new JsToAndroidModule();
        jsModule.setJsListener(this);
        jsBridge = new JsBridge(webView, BRIDGE_NAME, jsModule);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    return false;
                }
                AppController.openBrowser(getActivity(), request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
                if (host != null && host.equalsIgnoreCase(pageHost)) {
                    jsBridge.injectJs();
                }
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(view.getTitle())) {
                    toolbar.setTitle(view.getTitle());
                }
            }
        });
    }

    @Override
    protected void loadData() {
        if (TextUtils.isEmpty(url)) {
            showToast("网页地址为空");
            return;
        }
        // Pages on the app's own hosts go to the configured backend.
        String resolved = AppConfig.getConfig().resolveUrl(url);
        pageHost = Uri.parse(resolved).getHost();
        webView.loadUrl(resolved);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (refresh) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        HttpCanceller.cancel(jsModule);
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Opens the image picker for up to count images (9 when the page names no number). The
     * picker offers the album only, so sizeType and sourceType change nothing.
     */
    @Override
    public void chooseImage(String count, String sizeType, String sourceType, final ImageChooseCallback callback) {
        int max = DEFAULT_IMAGE_COUNT;
        try {
            max = Math.max(1, Integer.parseInt(count));
        } catch (NumberFormatException e) {
            // keeps the default
        }
        final int maxCount = max;
        requestImagePermission(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                imageChooseCallback = callback;
                AppController.pickImages(getActivity(), maxCount, REQUEST_CHOOSE_IMAGE);
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                callback.onFailure("没有相册权限");
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    @Override
    public void scanQrCode() {
        requestCameraPermission(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                startActivityForResult(new Intent(getActivity(), QRCodeScanActivity.class), REQUEST_SCAN);
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                jsModule.qrCodeScanSuccessCallback(CameraScan.parseScanResult(data));
            }
        } else if (requestCode == REQUEST_CHOOSE_IMAGE && imageChooseCallback != null) {
            ImageChooseCallback callback = imageChooseCallback;
            imageChooseCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                copyPickedImages(PickerResultUtils.getPickedUris(data), callback);
            } else {
                callback.onFailure("cancel");
            }
        }
    }

    /**
     * The module works with file paths, so picked images are copied to local files off the main
     * thread; the paths are handed back on the main thread.
     */
    private void copyPickedImages(final List<Uri> uris, final ImageChooseCallback callback) {
        showLoading();
        DisplayUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    PSMedia media = MediaFileHelper.createMedia(getActivity(), uri, false, false);
                    if (media != null) {
                        paths.add(media.getLocalPath());
                    }
                }
                DisplayUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        callback.onSuccess(paths);
                    }
                });
            }
        });
    }
}
