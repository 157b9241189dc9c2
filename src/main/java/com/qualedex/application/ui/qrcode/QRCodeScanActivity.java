/*
 * Scans a QR code either live from the camera or from a picked picture, and returns the decoded
 * text to the caller under CameraScan.SCAN_RESULT with RESULT_OK. loadData starts a
 * DefaultCameraScan on the preview view with this activity as its result callback, and initView
 * wires the image button to pickImage. A picked picture is turned into media off the main thread,
 * then decoded from its local path back on the main thread.
 */
package com.qualedex.application.ui.qrcode;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.zxing.Result;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.qualedex.application.databinding.QrcodeScanActivityBinding;
import com.qualedex.application.model.PSMedia;
import com.qualedex.application.ui.base.BasePickImageActivity;
import com.qualedex.application.util.MediaFileHelper;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.QrDecoder;

/**
 * 扫码
 */
public class QRCodeScanActivity extends BasePickImageActivity<QrcodeScanActivityBinding> implements CameraScan.OnScanResultCallback {

    /**
     * Created in loadData and released in onDestroy.
     */
    private CameraScan captureHelper;

    @Override
    protected void readIntentExtras() {

    }

    @Override
    public void onPictureSelected(Uri uri, int requestCode) {
        // Dismissed on the main thread before decoding, whether or not media was created.
        showLoading();
        DisplayUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs in the background; a null result here ends in the toast below.
                PSMedia media = MediaFileHelper.createMedia(getActivity(), uri, false, false);
                DisplayUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Decoding runs on the main thread; a null media and an unreadable picture
                        // both fall to the toast branch.
                        final Result result = media != null ? QrDecoder.decode(media.getLocalPath()) : null;
                        if (result != null) {
                            Intent intent = new Intent();
                            intent.putExtra(CameraScan.SCAN_RESULT, result.getText());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            showToast("无法识别图片内容");
                        }
                    }
                });
            }
        });
    }

    /**
     * 二维码解析回调函数
     */
    @Override
    public boolean onScanResultCallback(Result result) {
        return false;
    }

    @Override
    protected void loadData() {
        captureHelper = new DefaultCameraScan(this, binding.previewView);
        // The callback is set before startCamera, so every result from the started camera reaches
        // this activity.
        captureHelper.setOnScanResultCallback(this).setPlayBeep(true).startCamera();
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithBack("扫一扫");
        binding.btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen picture comes back through onPictureSelected.
                pickImage(100, false);
            }
        });
    }

    @Override
    protected QrcodeScanActivityBinding createBinding() {
        return QrcodeScanActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onDestroy() {
        // captureHelper is created in loadData, so loadData must have run before the
        // activity is destroyed.
        captureHelper.release();
        super.onDestroy();
    }
}
