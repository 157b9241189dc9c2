/*
 * Fragment base class that mirrors BaseActivity's permission, loading dialog and toast helpers and
 * adds a QR scan flow. startQrScan asks for the camera permission and opens QRCodeScanActivity
 * through the PageNavigator. On a successful result it sends the scanned text in a ScannerRequest,
 * whose response goes to AppController.handleJsBridge. Permission requests go through this
 * fragment with code 291, and onRequestPermissionsResult reads back the stored callback and tips
 * dialog. The navigator is created in onAttach(Activity) and the optional ActivityCallback in
 * onAttach(Context), so both are set only after attachment.
 */
package com.qualedex.application.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import network.ApiRequest;
import network.ResponseCallback;

import cn.k3.xinyu.R;

import com.qualedex.application.model.UtilsScanner;
import com.qualedex.application.ui.qrcode.QRCodeScanActivity;
import com.qualedex.application.util.EventTracker;
import com.qualedex.component.app.LaraFragment;

import app.navigation.AppController;

import dialog.DialogHelper;
import dialog.LoadingDialog;
import dialog.SimpleDialog;

import com.qualedex.application.util.LogUtil;

import navigation.ActivityResultCallback;
import navigation.PageNavigator;

import api.request.ScannerRequest;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends LaraFragment {

    /**
     * The host activity when it implements ActivityCallback, otherwise null.
     */
    protected ActivityCallback activityCallback;

    /**
     * Created in onAttach(Activity); the scan flow needs it to open the scanner and receive its
     * result.
     */
    private PageNavigator navigator;

    private Dialog permissionDialog;

    /**
     * Pending permission callback; a newer request replaces it, and it is cleared after one
     * delivery.
     */
    private PermissionResultCallback permissionCallback;

    private LoadingDialog loadingDialog;

    /**
     * Unlike BaseActivity.showToast there is no empty-message check; it returns early only when
     * the fragment has no host or the host is finishing.
     */
    protected void showToast(String message) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        DisplayUtils.showToast(message);
    }

    /**
     * Same permission sets as BaseActivity.requestImageSavePermission, but requested through the
     * fragment, so the answer reaches this fragment's handler.
     */
    protected void requestImageSavePermission(PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, callback);
        } else {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
        }
    }

    protected void requestPermissions(@StringRes int titleRes,
                                      @StringRes int tipsTextRes,
                                      String[] permissions,
                                      PermissionResultCallback callback) {
        // Permissions that are already held call back at once with the caller's array and show no
        // dialog.
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(permissions);
            }
        } else {
            requestPermissionsWithTips(titleRes, tipsTextRes, permissions, callback);
        }
    }

    /**
     * Does nothing unless a dialog is visible; it resets the field, so the next show builds a new
     * dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Picks up the ActivityCallback from the host; subclasses can override attachCallback to
        // change how.
        attachCallback(context);
    }

    @Override
    public void onDestroyView() {
        // Closes the loading dialog along with the view so it does not outlive the fragment's UI;
        // onStop does the same.
        dismissLoading();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screen tracking is keyed by TAG.
        EventTracker.onFragmentPause(TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reached because requestPermissionsWithTips requests through this fragment. The rules
        // match BaseActivity: all entries must be granted, an empty result counts as denied, and
        // the denied callback gets only refused entries.
        if (requestCode == 291) {
            List<String> permissionDenied = new ArrayList<>();
            List<String> permissionGranted = new ArrayList<>();
            // For example, CAMERA denied leaves the granted list empty, so the denied branch
            // passes an array holding only CAMERA.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    //权限获取成功
                    permissionGranted.add(permission);
                } else {
                    //权限被拒绝
                    permissionDenied.add(permission);
                }
            }
            if (permissions.length > 0 && permissions.length == permissionGranted.size()) {
                //权限全部通过
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsGranted(permissionGranted.toArray(new String[permissionGranted.size()]));
                    // Cleared after one use, so the same callback is not invoked again for a later
                    // result.
                    permissionCallback = null;
                }
            } else {
                //有权限被拒绝
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied(permissionDenied.toArray(new String[permissionDenied.size()]));
                    permissionCallback = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTracker.onFragmentResume(TAG);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        dismissLoading();
        super.onStop();
    }

    /**
     * Stays null when the context does not implement ActivityCallback, so code that uses it must
     * check for null.
     */
    protected void attachCallback(Context context) {
        if (context instanceof ActivityCallback) {
            activityCallback = ((ActivityCallback) context);
        }
    }

    /**
     * On denial the host must be a BaseActivity, since it is cast to show the settings dialog. On
     * grant it logs head_sao and opens the scanner; only a RESULT_OK result is parsed, logged and
     * sent to the server through handleScanResult.
     */
    public void startQrScan() {
        requestPermissions(R.string.permission_camera_title, R.string.permission_ercord_tips, new String[]{Manifest.permission.CAMERA}, new PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] permissions) {
                ((BaseActivity) getActivity()).showPermissionDeniedDialog(permissions);
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                EventTracker.onEvent(getActivity(), "head_sao");
                navigator.navigateTo(QRCodeScanActivity.class, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            String result = com.king.zxing.CameraScan.parseScanResult(data);
                            LogUtil.log(BaseFragment.this.TAG, "扫码结果：" + result);
                            handleScanResult(BaseFragment.this, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Package-level entry point that forwards to the private handleScanCode.
     */
    static void handleScanResult(BaseFragment fragment, String result) {
        fragment.handleScanCode(result);
    }

    /**
     * Looks up the scanned text on the server. onStart shows a non-cancelable loading dialog and
     * onFinish closes it. On success the returned type and data go to AppController.handleJsBridge
     * with the host activity; on failure the server message is shown as a toast.
     */
    private void handleScanCode(String result) {
        ApiRequest<UtilsScanner> apiRequest = new ScannerRequest(result);
        apiRequest.setCallback(new ResponseCallback<UtilsScanner>() {
            @Override
            public void onSuccess(UtilsScanner scanResult) {
                AppController.handleJsBridge(getActivity(), scanResult.getType(), scanResult.getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                DisplayUtils.showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("", false);
            }
        });
        apiRequest.execute(this);
    }

    /**
     * Like BaseActivity.showMessageDialog, but with the R.string.tips title; the single button
     * dismisses the dialog.
     */
    protected void showMessageDialog(String message) {
        SimpleDialog simpleDialog = new SimpleDialog(getActivity(), 2);
        simpleDialog.setTitle(R.string.tips);
        simpleDialog.setPositiveButtonRes(R.string.ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.setContent(message);
        simpleDialog.show();
    }

    protected void showLoading() {
        showLoadingMessage("");
    }

    /**
     * Loading dialogs shown this way can be cancelled with back or an outside touch, unlike
     * BaseActivity's.
     */
    protected void showLoadingMessage(CharSequence message) {
        showLoadingDialog(message, true);
    }

    /**
     * Skipped when there is no live host. A dialog that is already visible is kept as it is, so a
     * second call neither stacks dialogs nor changes the message.
     */
    protected void showLoadingDialog(CharSequence message, boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        loadingDialog.show();
    }

    protected void showToastById(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    /**
     * A host activity implements this to receive a typed string result; attachCallback stores it.
     */
    public interface ActivityCallback {
        void onResult(int type, String value);
    }

    /**
     * Shows the tips dialog and requests through this fragment rather than the activity, so the
     * answer comes to this class's onRequestPermissionsResult with code 291.
     */
    protected void requestPermissionsWithTips(@StringRes int titleRes,
                                              @StringRes int tipsTextRes,
                                              String[] permissions,
                                              PermissionResultCallback callback) {
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(permissions);
            }
        } else {
            this.permissionCallback = callback;
            permissionDialog = DialogHelper.createPermissionDialog(getActivity(), getString(titleRes), getString(tipsTextRes));
            permissionDialog.show();
            // 291 is the request code checked in onRequestPermissionsResult
            PermissionUtils.requestPermissions(this, permissions, 291);
        }
    }

    /**
     * Fragment copy of BaseActivity.PermissionResultCallback; the two types are not
     * interchangeable.
     */
    public interface PermissionResultCallback {

        void onPermissionsGranted(String[] permissions);

        void onPermissionDenied(String[] permissions);
    }

    /**
     * Package-level access to the navigator, which is null before onAttach(Activity) runs.
     */
    static PageNavigator getNavigator(BaseFragment fragment) {
        return fragment.navigator;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fresh navigator is built on each attach, tied to this fragment.
        navigator = new PageNavigator(this);
    }
}
