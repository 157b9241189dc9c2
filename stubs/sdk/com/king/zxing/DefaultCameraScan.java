// Stand-in for the zxing-lite scanner's DefaultCameraScan: the camera is a device this build does
// not drive, so no camera is opened and no live result arrives (decoding a picked image works
// through the app's own decoder).
package com.king.zxing;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class DefaultCameraScan extends CameraScan {

    public DefaultCameraScan(FragmentActivity activity, View previewView) {
    }

    @Override
    public CameraScan setOnScanResultCallback(OnScanResultCallback callback) {
        return this;
    }

    @Override
    public CameraScan setPlayBeep(boolean playBeep) {
        return this;
    }

    @Override
    public void startCamera() {
    }

    @Override
    public void release() {
    }
}
