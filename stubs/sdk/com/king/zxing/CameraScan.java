// Stand-in for the zxing-lite scanner's CameraScan (its CameraX dependencies are not served):
// the result extra of a scan screen and the scanner's controls.
package com.king.zxing;

import android.content.Intent;

import com.google.zxing.Result;

public abstract class CameraScan {

    /** Intent extra holding the scanned text that a scan screen returns. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public static String parseScanResult(Intent data) {
        return data != null ? data.getStringExtra(SCAN_RESULT) : null;
    }

    public abstract CameraScan setOnScanResultCallback(OnScanResultCallback callback);

    public abstract CameraScan setPlayBeep(boolean playBeep);

    public abstract void startCamera();

    public abstract void release();

    public interface OnScanResultCallback {

        /** Returns true when the result was consumed and scanning should stop. */
        boolean onScanResultCallback(Result result);
    }
}
