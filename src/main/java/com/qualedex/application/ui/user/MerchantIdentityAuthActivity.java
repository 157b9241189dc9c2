/*
 * Collects a merchant's identity and business-license images and text, then submits them for
 * certification. Each of the four image slots asks for permission and opens a single-image picker.
 * Request codes 88–91 tell onActivityResult which slot a picked image belongs to, and the media
 * object is built off the main thread. The ID front, ID back and license images are uploaded at
 * once and sent to OCR, which prefills the form. The handheld photo is only kept locally. submit
 * validates everything, uploads all four images in one batch and, once remote paths come back,
 * sends one certification request built from the form text.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.k3.xinyu.R;

import api.request.BusinessLicenseOcrRequest;
import api.request.IdCardOcrRequest;
import api.request.SupplierCertifyRequest;

import app.navigation.AppController;
import app.navigation.MediaUploader;

import com.qualedex.application.databinding.MerchantIndentityAuthActivityBinding;
import com.qualedex.application.http.model.IDCardInfoResponse;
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

import picker.PickerResultUtils;

import com.qualedex.application.util.PhoneValidator;

public class MerchantIdentityAuthActivity extends BaseBindingActivity<MerchantIndentityAuthActivityBinding> {

    /**
     * Set only after the image has uploaded and just before OCR runs. A failed OCR request clears
     * it again, and submit stops while it is null.
     */
    private PSMedia faceMedia;
    private IDCardInfoResponse.Idcard faceIdcard;
    /**
     * Same lifecycle as faceMedia, for the back side; the back OCR result also fills the ID
     * end-date field.
     */
    private PSMedia backMedia;
    private IDCardInfoResponse.Idcard backIdcard;
    /**
     * Set straight from the picker result with no upload or OCR, so it holds only a local file
     * until submit uploads it.
     */
    private PSMedia handheldMedia;
    /**
     * Assigned after upload and before license OCR; cleared if the OCR request fails.
     */
    private PSMedia licenseMedia;
    /**
     * Starts at 0 and is replaced only by a recognised license's type. It is sent unchanged with
     * the certification request, so a license whose fields were typed by hand is submitted with 0.
     */
    private int licenseType = 0;

    private void onFaceUploadClick(View view) {
        requestFacePicker();
    }

    private void onBackUploadClick(View view) {
        requestBackPicker();
    }

    private void onHandheldUploadClick(View view) {
        requestHandheldPicker();
    }

    private void onLicenseUploadClick(View view) {
        requestLicensePicker();
    }

    /**
     * Unlike the back key and the toolbar home item, this leaves through AppController.goHome with
     * no confirmation dialog.
     */
    private void onHelpClick(View view) {
        AppController.goHome(this);
    }

    private void onSubmitClick(View view) {
        submit();
    }

    /**
     * Any type other than "face" clears backMedia. Clearing the slot makes submit reject the form
     * until the user picks that side again.
     */
    private void showIdcardRecognizeFailed(String type) {
        // 识别失败提示
        if ("face".equals(type)) {
            faceMedia = null;
        } else {
            backMedia = null;
        }
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "身份证无法识别，请重新提交").show();
    }

    /**
     * Clearing licenseMedia forces a new pick before submit can pass its license check.
     */
    private void showLicenseRecognizeFailed() {
        // 识别失败提示
        licenseMedia = null;
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "营业执照无法识别，请重新提交").show();
    }

    @Override
    protected MerchantIndentityAuthActivityBinding createBinding() {
        return MerchantIndentityAuthActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithBack("上传资料");
        // Three boxes share one row. If dp2px(45) gives 135 px on a 1080 px wide screen, each box
        // is (1080 − 135) / 3 = 315 px square.
        int SpacSize = DisplayUtils.dp2px(15 * 3);
        int itemSize = (DisplayUtils.getScreenWidth() - SpacSize) / 3;

        LinearLayout.LayoutParams llParams;
        llParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;

        binding.layoutCard1.setLayoutParams(llParams);
        // Only the middle card gets 7 dp on each side, spacing it from the outer two.
        llParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        llParams.rightMargin = DisplayUtils.dp2px(7);
        llParams.leftMargin = DisplayUtils.dp2px(7);
        binding.layoutCard2.setLayoutParams(llParams);

        llParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        llParams.gravity = Gravity.CENTER_HORIZONTAL;
        binding.layoutCard3.setLayoutParams(llParams);

        // The license box reuses the card size but sets no gravity.
        llParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        binding.layoutLicense.setLayoutParams(llParams);

        binding.layoutCard1.setOnClickListener(view -> onFaceUploadClick(view));
        binding.layoutCard2.setOnClickListener(view -> onBackUploadClick(view));
        binding.layoutCard3.setOnClickListener(view -> onHandheldUploadClick(view));
        binding.layoutLicense.setOnClickListener(view -> onLicenseUploadClick(view));
        binding.btnBack.setOnClickListener(view -> onHelpClick(view));
        binding.btnSubmit.setOnClickListener(view -> onSubmitClick(view));
    }

    /**
     * Checks run top to bottom, and the first one that fails shows its toast and returns, so only
     * one problem is reported at a time.
     */
    public void submit() {
        String name = binding.etUsername.getText().toString();
        String num = binding.etCardNo.getText().toString();
        String licenseName = binding.etMerchantName.getText().toString();
        String licenseAddress = binding.etMerchantAddress.getText().toString();
        String licensePerson = binding.etMerchantLegal.getText().toString();
        String licenseRegNum = binding.etTaxNo.getText().toString();
        String licenseValidPeriod = binding.etValidDate.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        // The number passes if either validator accepts it; it is rejected only when both refuse
        // it.
        if (!PhoneValidator.isValidIdCard(num) && !PhoneValidator.isValidIdCardStrict(num)) {
            showToast("请输入正确的身份证号");
            return;
        }
        // The ID validity field is read through findViewById rather than the binding, and is only
        // checked for being non-empty.
        if (TextUtils.isEmpty(((EditText) findViewById(R.id.et_idValidDate)).getText())) {
            showToast("请输入身份证有效期");
            return;
        }
        if (faceMedia == null) {
            showToast("请上传身份证正面照");
            return;
        }
        if (backMedia == null) {
            showToast("请上传身份证背面照");
            return;
        }
        if (handheldMedia == null) {
            showToast("请上传手持身份证");
            return;
        }
        if (licenseMedia == null) {
            showToast("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(licenseName)) {
            showToast("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(licenseAddress)) {
            showToast("请输入住所");
            return;
        }
        if (TextUtils.isEmpty(licensePerson)) {
            showToast("请输入法人");
            return;
        }
        if (TextUtils.isEmpty(licenseRegNum)) {
            showToast("请输入税号");
            return;
        }
        if (TextUtils.isEmpty(licenseValidPeriod)) {
            showToast("请输入有效期");
            return;
        }

        // All four images are uploaded again in one batch, including those already uploaded for
        // OCR. Face, back and handheld are tagged "idcard", while the license keeps the "license"
        // tag set in uploadMedia.
        List<PSMedia> mediaList = new ArrayList<>();
        faceMedia.setUploadType("idcard");
        backMedia.setUploadType("idcard");
        handheldMedia.setUploadType("idcard");
        mediaList.add(faceMedia);
        mediaList.add(backMedia);
        mediaList.add(handheldMedia);
        mediaList.add(licenseMedia);

        MediaUploader uploader = new MediaUploader();
        uploader.setMediaList(mediaList);
        uploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> data) {
                // Paths are read by position 0–3, matching the order the media were added above,
                // so those adds must keep this order. Loading stays visible here and is dismissed
                // by the certification request's onFinish.
                String facePath = data.get(0).getRemotePath();
                String backPath = data.get(1).getRemotePath();
                String handheldPath = data.get(2).getRemotePath();
                String licensePath = data.get(3).getRemotePath();
                callSubmitMerchantInfo(facePath, backPath, handheldPath, licensePath);
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                showToast(message);
            }
        });
        uploader.upload();
    }

    private void callSubmitMerchantInfo(String facePath, String backPath, String handheldPath, String licensePath) {
        // Form fields are read again rather than passed in, so any edit made while the upload ran
        // is what gets sent.
        String name = binding.etUsername.getText().toString();
        String num = binding.etCardNo.getText().toString();
        String licenseName = binding.etMerchantName.getText().toString();
        String licenseAddress = binding.etMerchantAddress.getText().toString();
        String licensePerson = binding.etMerchantLegal.getText().toString();
        String licenseRegNum = binding.etTaxNo.getText().toString();
        String licenseValidPeriod = binding.etValidDate.getText().toString();
        // The ID card end date is typed, or filled in by a successful back-side recognition.
        String endDate = ((EditText) findViewById(R.id.et_idValidDate)).getText().toString();

        // The constructor is positional: ID photo paths, name and number, license path and type,
        // the five license fields, then the ID end date.
        ApiRequest<String> request = new SupplierCertifyRequest(facePath, backPath, handheldPath, name, num, licensePath, licenseType, licenseName, licenseAddress, licensePerson, licenseRegNum, licenseValidPeriod, endDate);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String result) {
                // Success shows a dialog whose button marks the user as logged in before returning
                // home; dismissing the dialog any other way leaves the user on this screen.
                DialogHelper.createAlertDialog(getActivity(), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppController.notifyLoggedIn();
                        AppController.goHome(getActivity());
                    }
                }, "", "资料已提交，请等待客服审核！").show();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    public void requestFacePicker() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // Request code 88 routes the picked image to the face branch of onActivityResult;
                // one image at most is picked.
                AppController.pickImages(getActivity(), 1, 88);
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    public void requestBackPicker() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // Code 89 marks the back-side slot.
                AppController.pickImages(getActivity(), 1, 89);
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    public void requestHandheldPicker(){
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // Code 90 marks the handheld slot, which onActivityResult stores without upload.
                AppController.pickImages(getActivity(), 1, 90);
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    public void requestLicensePicker(){
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // Code 91 marks the license slot.
                AppController.pickImages(getActivity(), 1, 91);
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
        // Only RESULT_OK results are handled, so a cancelled picker changes nothing. A null URI
        // list returns before loading is shown, and only the first URI is used.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) return;
            showLoading();
            // The media object is built on a background thread, then control returns to the main
            // thread because dismissing loading, setting fields and starting the upload touch the
            // UI.
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Type 0 is the face slot; loading is dismissed here and shown again
                            // by the uploader's onStart.
                            callUploadMedia(media, 0);
                        }
                    });
                }
            });
        }else if (requestCode == 89 && resultCode == RESULT_OK) {
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) return;
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Type 1 is the back slot.
                            callUploadMedia(media, 1);
                        }
                    });
                }
            });
        }else if (requestCode == 90 && resultCode == RESULT_OK) {
            // The handheld branch skips upload and OCR: the media is stored and previewed on the
            // third card.
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) return;
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            handheldMedia = media;
                            ImageLoaderExt.displayImage(getActivity(), binding.ivCard3, media.getLocalPath());
                        }
                    });
                }
            });
        }else if (requestCode == 91 && resultCode == RESULT_OK) {
            List<Uri> uris = PickerResultUtils.getPickedUris(data);
            if (uris == null) return;
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                @Override
                public void run() {
                    PSMedia media = MediaFileHelper.createMedia(getActivity(), uris.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Code 91 maps to type 2, which uploadMedia treats as the license
                            // because any type other than 0 or 1 falls to its else branch.
                            callUploadMedia(media, 2);
                        }
                    });
                }
            });
        }
    }

    /**
     * Types 0 and 1 are tagged "idcard" and anything else "license". After a successful upload,
     * loading is left on and is dismissed by the OCR request's onFinish.
     */
    private void uploadMedia(PSMedia media, int type) {
        if (type == 0) {
            media.setUploadType("idcard");
        } else if (type == 1) {
            media.setUploadType("idcard");
        } else {
            media.setUploadType("license");
        }
        List<PSMedia> mediaList = new ArrayList<>();
        mediaList.add(media);
        MediaUploader uploader = new MediaUploader();
        uploader.setMediaList(mediaList);
        uploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> mediaList) {
                // The remote path is copied onto the original media object, which the OCR request
                // then reads.
                media.setRemotePath(mediaList.get(0).getRemotePath());
                if (type == 0) {
                    // The slot is filled before recognition runs, so an image whose OCR finds
                    // nothing still counts for submit.
                    faceMedia = media;
                    callRecognizeIdcard(media, "face");
                } else if (type == 1) {
                    backMedia = media;
                    callRecognizeIdcard(media, "back");
                } else {
                    licenseMedia = media;
                    callRecognizeLicense(media);
                }
            }

            @Override
            public void onFailure(String message) {
                // An upload failure leaves the slot as it was, so a previously accepted image
                // stays in place.
                dismissLoading();
                showToast(message);
            }
        });
        uploader.upload();
    }

    private void callUploadMedia(PSMedia media, int type) {
        uploadMedia(media, type);
    }

    private void callRecognizeIdcard(PSMedia media, String type) {
        recognizeIdcard(media, type);
    }

    private void callRecognizeLicense(PSMedia media) {
        recognizeLicense(media);
    }

    /**
     * The type string goes to the OCR service and also picks which preview and fields are updated:
     * "face" means the first card, anything else the second.
     */
    private void recognizeIdcard(PSMedia media, String type) {
        ApiRequest<IDCardInfoResponse> request = new IdCardOcrRequest(media.getRemotePath(), type);
        request.setCallback(new ResponseCallback<IDCardInfoResponse>() {
            @Override
            public void onSuccess(IDCardInfoResponse result) {
                // Recognition counts only when the idcard object is present and reports success.
                if (result.getIdcard() == null || !result.getIdcard().getSuccess()) {
                    // Nothing recognised: the photo is kept and the user types the fields.
                    ImageLoaderExt.displayImage(getActivity(), "face".equals(type) ? binding.ivCard1 : binding.ivCard2, media.getLocalPath());
                    showToast("未识别到证件信息，请手动填写");
                    return;
                }

                // A front-side result fills name and ID number; a back-side result fills only the
                // ID end date and leaves name and number untouched.
                if ("face".equals(type)) {
                    faceIdcard = result.getIdcard();
                    ImageLoaderExt.displayImage(getActivity(), binding.ivCard1, media.getLocalPath());
                    binding.etUsername.setText(result.getIdcard().getName());
                    binding.etCardNo.setText(result.getIdcard().getNum());
                } else {
                    backIdcard = result.getIdcard();
                    ImageLoaderExt.displayImage(getActivity(), binding.ivCard2, media.getLocalPath());
                    ((EditText) findViewById(R.id.et_idValidDate)).setText(backIdcard.getEnd_date());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showIdcardRecognizeFailed(type);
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
     * Uses the uploaded remote path, so it must run only after uploadMedia has set it.
     */
    private void recognizeLicense(PSMedia media) {
        ApiRequest<LicenseInfoResponse> request = new BusinessLicenseOcrRequest(media.getRemotePath());
        request.setCallback(new ResponseCallback<LicenseInfoResponse>() {
            @Override
            public void onSuccess(LicenseInfoResponse result) {
                // Only a null license counts as unrecognised. Its fields are copied into the form as
                // returned.
                if (result.getLicense() == null ) {
                    // Nothing recognised: the photo is kept and the user types the fields.
                    ImageLoaderExt.displayImage(getActivity(), binding.ivLicense, media.getLocalPath());
                    showToast("未识别到执照信息，请手动填写");
                    return;
                }
                // All five license fields are overwritten with whatever the service returned,
                // replacing any text the user had typed.
                ImageLoaderExt.displayImage(getActivity(),binding.ivLicense, media.getLocalPath());
                binding.etMerchantName.setText(result.getLicense().getName());
                binding.etMerchantAddress.setText(result.getLicense().getAddress());
                binding.etMerchantLegal.setText(result.getLicense().getPerson());
                binding.etTaxNo.setText(result.getLicense().getReg_num());
                binding.etValidDate.setText(result.getLicense().getValid_period());
                // The recognised type is kept for the final certification request.
                licenseType = result.getLicense().getType();
            }

            @Override
            public void onFailure(int code, String msg) {
                showLicenseRecognizeFailed();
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
     * The screen finishes only when the user confirms; cancel leaves it open with every field and
     * slot intact.
     */
    private void confirmExit() {
        DialogHelper.createConfirmDialog(getActivity(), "取消", null, "确定返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"","确定放弃认证？").show();
    }

    @Override
    public void onBackPressed() {
        // The back key always shows the confirm dialog instead of finishing directly.
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so all menu selections are consumed here; only the home
        // item shows the exit confirmation.
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        }
        return true;
    }

}
