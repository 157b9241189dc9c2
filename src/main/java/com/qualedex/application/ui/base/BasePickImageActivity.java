package com.qualedex.application.ui.base;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.navigation.AppController;

import picker.PickerResultUtils;

import java.util.List;

/**
 * Binding activity that picks one image: pickImage asks for the image permission, opens the
 * picker, and hands the result to onPictureSelected with the same request code. With crop the
 * centred square is saved to a cache file first, so the Uri always has a file path then.
 */
public abstract class BasePickImageActivity<VB extends ViewBinding> extends BaseBindingActivity<VB> {

    /**
     * Crop flag per pending request code.
     */
    private final SparseBooleanArray pendingPicks = new SparseBooleanArray();

    public abstract void onPictureSelected(Uri uri, int requestCode);

    protected void pickImage(final int requestCode, final boolean crop) {
        requestImagePermission(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                pendingPicks.put(requestCode, crop);
                AppController.pickImages(getActivity(), 1, requestCode);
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
        if (pendingPicks.indexOfKey(requestCode) < 0) {
            return;
        }
        boolean crop = pendingPicks.get(requestCode);
        pendingPicks.delete(requestCode);
        if (resultCode != RESULT_OK) {
            return;
        }
        List<Uri> uris = PickerResultUtils.getPickedUris(data);
        if (uris.isEmpty()) {
            return;
        }
        Uri uri = crop ? PickedImageCropper.cropSquare(this, uris.get(0)) : uris.get(0);
        if (uri == null) {
            showToast("图片读取失败");
            return;
        }
        onPictureSelected(uri, requestCode);
    }
}
