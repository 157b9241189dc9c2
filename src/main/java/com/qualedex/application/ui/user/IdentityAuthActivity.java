/*
 * Collects three identity photos (front, back and handheld) and submits them for verification.
 * Each photo slot runs a permission check, opens the image picker with its own request code and,
 * in onActivityResult, turns the picked image into a PSMedia off the main thread before storing it
 * in a field and showing a preview. Submitting needs all three; they are tagged "idcard", uploaded
 * in a fixed order, and the remote paths are read back by position and sent in
 * SellerCertifyInfoRequest. The loading indicator shown when the upload starts stays up until the
 * upload fails or the request finishes. Back and home both ask for confirmation before the screen
 * closes.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import api.request.SellerCertifyInfoRequest;

import app.navigation.AppController;
import app.navigation.MediaUploader;

import com.qualedex.application.databinding.IndentityAuthActivityBinding;
import com.qualedex.application.model.PSMedia;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.util.MediaFileHelper;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;

import picker.PickerResultUtils;

public class IdentityAuthActivity extends BaseBindingActivity<IndentityAuthActivityBinding> {

    /**
     * Each photo field stays null until a picked image converts successfully, and a later pick
     * replaces it; submitting needs all three.
     */
    private PSMedia idCardFront;
    private PSMedia idCardBack;
    private PSMedia idCardHandheld;

    @Override
    protected IndentityAuthActivityBinding createBinding() {
        return IndentityAuthActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The toolbar is set up here rather than in initView.
        initToolbarWithBack("实名认证");

        //正面照
        binding.layoutIdCardFront.setOnClickListener(view -> {
            onFrontPhotoClick(view);
        });

        //背面照
        binding.layoutIdCardBack.setOnClickListener(view -> {
            onBackPhotoClick(view);
        });

        //手持认证
        binding.layoutIdCardHandheld.setOnClickListener(view -> {
            onHandheldPhotoClick(view);
        });

        //提交
        binding.btnSubmit.setOnClickListener(view -> {
            onSubmitClick(view);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home routes to the discard confirmation instead of closing directly; returning true
        // marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            confirmDiscardAuth();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back leaves only through the confirmation dialog.
        confirmDiscardAuth();
    }

    private void onFrontPhotoClick(View view) {
        pickFrontPhoto();
    }

    private void onBackPhotoClick(View view) {
        pickBackPhoto();
    }

    private void onHandheldPhotoClick(View view) {
        pickHandheldPhoto();
    }

    private void onSubmitClick(View view) {
        uploadAndSubmitAuth();
    }

    public void uploadAndSubmitAuth() {
        if (idCardFront == null) {
            showToast("请上传身份证正面照");
            return;
        }
        if (idCardBack == null) {
            showToast("请上传身份证背面照");
            return;
        }
        if (idCardHandheld == null) {
            showToast("请上传手持身份证");
            return;
        }

        // Order matters: onSuccess reads the remote paths by position 0, 1 and 2 for front, back
        // and handheld.
        List<PSMedia> uploadMediaList = new ArrayList<>();
        idCardFront.setUploadType("idcard");
        idCardBack.setUploadType("idcard");
        idCardHandheld.setUploadType("idcard");
        uploadMediaList.add(idCardFront);
        uploadMediaList.add(idCardBack);
        uploadMediaList.add(idCardHandheld);

        MediaUploader mediaUploader = new MediaUploader();
        mediaUploader.setMediaList(uploadMediaList);
        mediaUploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                // Not dismissed on success; submitAuthRequest's onFinish hides it once the request
                // completes.
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> list) {
                // These locals shadow the PSMedia fields and hold only the uploaded paths.
                String idCardFront = list.get(0).getRemotePath();
                String idCardBack = list.get(1).getRemotePath();
                String idCardHandheld = list.get(2).getRemotePath();

                submitAuthRequest(idCardFront, idCardBack, idCardHandheld);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                showToast(msg);
            }
        });
        mediaUploader.upload();
    }

    public void pickFrontPhoto() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] forbiddenPerms) {
                showPermissionDeniedDialog(forbiddenPerms);
            }

            @Override
            public void onPermissionsGranted(String[] grantedPerms) {
                // One image at most; request code 88 maps to the front-photo branch in
                // onActivityResult.
                AppController.pickImages(getActivity(), 1, 88);
            }
        });
    }

    public void pickBackPhoto() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] forbiddenPerms) {
                showPermissionDeniedDialog(forbiddenPerms);
            }

            @Override
            public void onPermissionsGranted(String[] grantedPerms) {
                // Request code 89 maps to the back-photo branch.
                AppController.pickImages(getActivity(), 1, 89);
            }
        });
    }

    public void pickHandheldPhoto() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] forbiddenPerms) {
                showPermissionDeniedDialog(forbiddenPerms);
            }

            @Override
            public void onPermissionsGranted(String[] grantedPerms) {
                // Request code 90 maps to the handheld-photo branch.
                AppController.pickImages(getActivity(), 1, 90);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK check and is ignored, keeping any earlier photo.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            //正面照
            final List<Uri> uris = PickerResultUtils.getPickedUris(data);
            // Returning before showLoading means a null list leaves no spinner on screen; only the
            // first picked URI is used.
            if (uris == null) {
                return;
            }
            showLoading();
            // The media is built off the main thread; storing it and showing the preview go back
            // to the main thread because they touch views.
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // If conversion returns null, the spinner is still dismissed and the
                            // earlier photo is kept.
                            if (media != null) {
                                idCardFront = media;
                                ImageLoaderExt.displayImage(getActivity(), binding.ivIdCardFront, media.getLocalPath());
                            }
                        }
                    });
                }
            });
        } else if (requestCode == 89 && resultCode == RESULT_OK) {
            //背面照
            final List<Uri> uris = PickerResultUtils.getPickedUris(data);
            // Same flow as the front photo, applied to the back-photo field and preview.
            if (uris == null) {
                return;
            }

            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (media != null) {
                                idCardBack = media;
                                ImageLoaderExt.displayImage(getActivity(), binding.ivIdCardBack, media.getLocalPath());
                            }
                        }
                    });
                }
            });
        } else if (requestCode == 90 && resultCode == RESULT_OK) {
            //手持照
            final List<Uri> uris = PickerResultUtils.getPickedUris(data);
            // Same flow again for the handheld photo.
            if (uris == null) {
                return;
            }

            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    final PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            if (media != null) {
                                idCardHandheld = media;
                                ImageLoaderExt.displayImage(getActivity(), binding.ivIdCardHandheld, media.getLocalPath());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 退出认证
     */
    private void confirmDiscardAuth() {
        // The cancel button has no listener and only closes the dialog; confirming finishes the
        // activity.
        DialogHelper.createConfirmDialog(getActivity(), "取消", null, "确定返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", "确定放弃认证？").show();
    }

    /**
     * 提交实名认证资料
     */
    private void submitAuthRequest(String idCardFront, String idCardBack, String idCardHandheld) {
        ApiRequest<String> request = new SellerCertifyInfoRequest(idCardFront, idCardBack, idCardHandheld);
        request.setCallback(new ResponseCallback<String>() {

            @Override
            public void onStart() {
                // No loading call here, because the indicator from the upload is still showing.
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(String result) {
                // The screen closes only after the user acknowledges the dialog.
                DialogHelper.createAlertDialog(getActivity(), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "", "资料已提交，请等待客服审核！").show();
            }

            @Override
            public void onFailure(int code, String msg) {
                // The picked photos stay in their fields, so a retry uploads all three again
                // before resubmitting.
                showToast(msg);
            }
        });
        request.execute(this);
    }
}
