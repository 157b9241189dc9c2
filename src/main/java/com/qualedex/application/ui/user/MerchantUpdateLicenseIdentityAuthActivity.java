/*
 * Lets a merchant photograph a business licence, upload it, have it recognised into form fields,
 * and submit the certification details. The path runs from the upload button through a permission
 * check and an image picker (request code 91) to onActivityResult, which builds a PSMedia off the
 * main thread. It then goes to uploadLicense and on to recognizeLicense, which fills the
 * EditTexts. The media and licenseInfo fields carry state between these steps and submitLicense,
 * so submitting only works after an upload has succeeded.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import picker.PickerResultUtils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import api.request.BusinessLicenseOcrRequest;
import api.request.UpdateCertificationInfoRequest;

import cn.k3.xinyu.R;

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

public class MerchantUpdateLicenseIdentityAuthActivity extends BaseBindingActivity<IndentityLicenseAuthActivityBinding> {

    /**
     * Set only after the upload returns a remote path and cleared when recognition fails;
     * submitLicense treats null as "no licence uploaded".
     */
    private PSMedia media;
    /**
     * Replaced only by a recognition that returns a licence, so a later photo with no recognised
     * licence keeps the earlier type.
     */
    private LicenseInfoResponse licenseInfo;

    /**
     * Clearing media alone is enough to block submitLicense, because it checks media first.
     */
    private void showRecognitionFailure() {
        media = null;
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "营业执照无法识别，请重新提交").show();
    }

    /**
     * Whitespace-only input trims to "", so the empty checks in submitLicense treat "   " as not
     * filled in.
     */
    private String field(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Finishing happens only from the confirm button; cancel just closes the dialog.
     */
    private void confirmExit() {
        DialogHelper.createConfirmDialog(getActivity(), "取消", null, "确定返回", v -> finish(),
                "", "确定放弃认证？").show();
    }

    public void submitLicense() {
        // The licence fields are typed, or filled in by a successful recognition.
        if (media == null) {
            showToast("请上传营业执照");
            return;
        }
        // The address is not required here, but it is still sent, possibly as "".
        if (TextUtils.isEmpty(field(R.id.et_merchantLegal)) || TextUtils.isEmpty(field(R.id.et_merchantName))
                || TextUtils.isEmpty(field(R.id.et_taxNo)) || TextUtils.isEmpty(field(R.id.et_validDate))) {
            showToast("请填写营业执照信息");
            return;
        }
        // A licence type of 0 is sent when no recognition has produced a licence, for example when
        // the fields were typed after an empty result.
        int licenseType = licenseInfo != null && licenseInfo.getLicense() != null ? licenseInfo.getLicense().getType() : 0;
        ApiRequest<String> request = new UpdateCertificationInfoRequest(media.getRemoteUrl(),
                field(R.id.et_merchantLegal),
                field(R.id.et_merchantName),
                field(R.id.et_merchantAddress),
                field(R.id.et_taxNo),
                licenseType,
                field(R.id.et_validDate));
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Closing the success dialog finishes the activity, so a repeated submit needs a
                // new visit.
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
     * Runs recognition on the uploaded path and owns the loading indicator that uploadLicense
     * started; onFinish dismisses it whether recognition succeeds or fails.
     */
    private void recognizeLicense(final PSMedia media) {
        ApiRequest<LicenseInfoResponse> request = new BusinessLicenseOcrRequest(media.getRemotePath());
        request.setCallback(new ResponseCallback<LicenseInfoResponse>() {
            @Override
            public void onSuccess(LicenseInfoResponse response) {
                // The preview is shown from the local file as soon as the server answers,
                // including when no licence is found.
                ImageLoaderExt.displayImage(getActivity(), binding.ivLicense, media.getLocalPath());
                if (response.getLicense() != null) {
                    licenseInfo = response;
                    LicenseInfoResponse.License license = response.getLicense();
                    ((EditText) findViewById(R.id.et_merchantLegal)).setText(license.getPerson());
                    ((EditText) findViewById(R.id.et_merchantName)).setText(license.getName());
                    ((EditText) findViewById(R.id.et_merchantAddress)).setText(license.getAddress());
                    ((EditText) findViewById(R.id.et_taxNo)).setText(license.getReg_num());
                    ((EditText) findViewById(R.id.et_validDate)).setText(license.getValid_period());
                } else {
                    // Nothing recognised: the photo is kept and the user types the fields.
                    showToast("未识别到执照信息，请手动填写");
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
     * Uploads one image tagged as a licence, then passes it on to recognition. On failure, the
     * loading indicator is dismissed here because recognizeLicense never runs.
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
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> list) {
                // The uploaded path is copied onto the caller's object, because recognizeLicense
                // and submitLicense both read that object.
                media.setRemotePath(list.get(0).getRemotePath());
                // The qualified name is needed because the parameter shadows the field. Storing
                // the media only here keeps submit blocked until the upload has succeeded.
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
        // 91 matches the request code passed to AppController.pickImages, and a cancelled pick is
        // ignored.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) {
                return;
            }
            // This indicator covers only the file preparation below. It is dismissed just before
            // uploadLicense, whose uploader shows its own indicator in onStart.
            showLoading();
            DisplayUtils.runInBackground(() -> {
                // Only the first URI is used, because the picker was asked for a single image.
                PSMedia psMedia = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                DisplayUtils.runOnMainThread(() -> {
                    dismissLoading();
                    uploadLicense(psMedia);
                });
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving always goes through the confirm dialog.
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        }
        // Returning true consumes every menu item, not only home.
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
