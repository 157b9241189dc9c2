/*
 * Lets a fragment pick one image. pickImage asks for READ_MEDIA_IMAGES from API 33 (TIRAMISU) on
 * and for READ_EXTERNAL_STORAGE before that; once permission is granted, it records the crop flag
 * under the request code and opens the picker from this fragment. onActivityResult acts only on
 * codes recorded that way, removes the entry, and passes the first picked Uri, square-cropped if
 * asked, to onPictureSelected. pendingPicks carries state from a request to its result, and
 * lastRequestCode carries the last request code to handleCapturedUri.
 */
package com.qualedex.application.ui.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.k3.xinyu.R;

import app.navigation.AppController;

import picker.PickerResultUtils;

import java.util.List;

/**
 * Fragment form of BasePickImageActivity. handleCapturedUri feeds a photo taken in the fragment
 * into the same callback as a picked one.
 */
public abstract class BasePickImageFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    /**
     * Maps a request code to its crop flag; an entry exists only between a granted pick and its
     * result.
     */
    private final SparseBooleanArray pendingPicks = new SparseBooleanArray();

    /**
     * Code of the most recent granted pick, 0 before any; handleCapturedUri reuses it.
     */
    private int lastRequestCode;

    public abstract void onPictureSelected(Uri uri, int requestCode);

    protected void pickImage(final int requestCode, final boolean crop) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, permissions,
                new PermissionResultCallback() {
                    @Override
                    public void onPermissionsGranted(String[] granted) {
                        // Recorded only after the permission is granted, so a denied request
                        // leaves no entry and nothing waits for its result.
                        pendingPicks.put(requestCode, crop);
                        lastRequestCode = requestCode;
                        AppController.pickImagesFromFragment(BasePickImageFragment.this, 1, requestCode);
                    }

                    @Override
                    public void onPermissionDenied(String[] denied) {
                        // The denied dialog belongs to BaseActivity; under any other host activity
                        // the denial shows nothing.
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).showPermissionDeniedDialog(denied);
                        }
                    }
                });
    }

    /**
     * A photo file taken here goes to onPictureSelected with the code of the last pick request.
     */
    protected void handleCapturedUri(Uri uri) {
        onPictureSelected(uri, lastRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes never recorded here, such as the fragment's other requests, pass
        // through untouched.
        if (pendingPicks.indexOfKey(requestCode) < 0) {
            return;
        }
        boolean crop = pendingPicks.get(requestCode);
        // Removed before the result code is checked, so a cancelled pick leaves no stale entry.
        pendingPicks.delete(requestCode);
        // With no activity attached there is no Context to crop with, so the result is dropped.
        if (resultCode != Activity.RESULT_OK || getActivity() == null) {
            return;
        }
        List<Uri> uris = PickerResultUtils.getPickedUris(data);
        if (uris.isEmpty()) {
            return;
        }
        Uri uri = crop ? PickedImageCropper.cropSquare(getActivity(), uris.get(0)) : uris.get(0);
        if (uri == null) {
            showToast("图片读取失败");
            return;
        }
        onPictureSelected(uri, requestCode);
    }
}
