package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import picker.PickerResultUtils;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import api.request.BusinessLicenseOcrRequest;
import api.request.UpdateCertificationInfoRequest;

import app.navigation.AppController;
import app.navigation.MediaUploader;

import com.qualedex.application.databinding.IndentityLicenseAuthActivityBinding;
import com.qualedex.application.http.model.LicenseInfoResponse;
import com.qualedex.application.model.PSMedia;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.util.MediaFileHelper;

import dialog.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;

/**
 * Flow: pick one image, upload it, run licence recognition on the upload, then submit the
 * recognised fields. Both fields stay null until the matching step succeeds.
 */
public class MerchantUpdateLicenseIdentityAuthActivity extends BaseBindingActivity<IndentityLicenseAuthActivityBinding> {

    private PSMedia media;
    private LicenseInfoResponse licenseInfo;

    /**
     * Clearing media alone is enough to block submitLicense, because it checks media before
     * licenseInfo.
     */
    private void showRecognitionFailure() {
        media = null;
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "营业执照无法识别，请重新提交").show();
    }

    private void confirmExit() {
        DialogHelper.createConfirmDialog(getActivity(), "取消", null, "确定返回", v -> finish(),
                "", "确定放弃认证？").show();
    }

    public void submitLicense() {
        // A successful recognition is required, not just an upload: licenseInfo is set only when
        // the recognition response carries a licence.
        if (media == null || licenseInfo == null || licenseInfo.getLicense() == null) {
            showToast("请上传营业执照");
            return;
        }
        LicenseInfoResponse.License license = licenseInfo.getLicense();
        // The uploaded file goes by its remote URL here, while recognition uses its remote path.
        ApiRequest<String> request = new UpdateCertificationInfoRequest(media.getRemoteUrl(),
                license.getPerson(),
                license.getName(),
                license.getAddress(),
                license.getReg_num(),
                license.getType(),
                license.getValid_period());
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                DialogHelper.createAlertDialog(getActivity(), "确定", v-> finish(), "", "资料已提交！").show();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    /**
     * The loading dialog opened by the upload's onStart stays up through recognition and is
     * dismissed only in this request's onFinish.
     */
    private void recognizeLicense(final PSMedia media) {
        ApiRequest<LicenseInfoResponse> request = new BusinessLicenseOcrRequest(media.getRemotePath());
        request.setCallback(new ResponseCallback<LicenseInfoResponse>() {
            @Override
            public void onSuccess(LicenseInfoResponse response) {
                // The preview image is shown only for a recognised licence, so the screen never
                // shows a picture that cannot be submitted.
                if (response.getLicense() != null) {
                    ImageLoaderExt.displayImage(getActivity(), binding.ivLicense, media.getLocalPath());
                    licenseInfo = response;
                } else {
                    showRecognitionFailure();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                showRecognitionFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    /**
     * The field media is assigned only after the upload succeeds, so a failed upload leaves the
     * previous selection unchanged.
     */
    private void uploadLicense(final PSMedia media) {
        media.setUploadType("license");
        List<PSMedia> list = new ArrayList<>();
        list.add(media);
        MediaUploader uploader = new MediaUploader();
        uploader.setMediaList(list);
        uploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                showLoading2();
            }

            @Override
            public void onSuccess(List<PSMedia> list) {
                // The list holds exactly the one item added above, so index 0 is this media.
                media.setRemotePath(list.get(0).getRemotePath());
                MerchantUpdateLicenseIdentityAuthActivity.this.media = media;
                recognizeLicense(media);
            }

            @Override
            public void onFailure(String error) {
                dismissLoading();
                showToast(error);
            }
        });
        uploader.upload();
    }

    private void onUploadClick(View v) {
        checkPermissionAndPickImage();
    }

    private void onSubmitClick(View v) {
        submitLicense();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithBack("更新身份信息");
        binding.btnUpload.setOnClickListener(this::onUploadClick);
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 91 must match the request code passed to openImagePicker in checkPermissionAndPickImage.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) {
                return;
            }
            showLoading2();
            // The media is built off the main thread. Only the first picked URI is used, and
            // upload starts back on the main thread.
            DisplayUtils.runInBackground(() -> {
                PSMedia psMedia = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                DisplayUtils.runOnMainThread(() -> {
                    // This loading is closed here because uploadLicense opens its own in the
                    // uploader's onStart.
                    dismissLoading();
                    uploadLicense(psMedia);
                });
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the toolbar's home button both ask for confirmation instead of leaving
        // directly.
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        }
        // Every menu item is reported as handled, but only home has an action.
        return true;
    }

    @Override
    protected IndentityLicenseAuthActivityBinding createBinding() {
        return IndentityLicenseAuthActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * 选择图片，需要检查权限
     */
    public void checkPermissionAndPickImage() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permission) {
                AppController.pickImages(getActivity(), 1, 91);
            }

            @Override
            public void onPermissionDenied(String[] permission) {
                showPermissionDeniedDialog(permission);
            }
        });
    }
}
