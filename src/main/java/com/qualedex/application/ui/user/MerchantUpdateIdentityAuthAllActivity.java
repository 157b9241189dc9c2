/*
 * Collects a merchant's identity documents and submits them for review: four images (ID front, ID
 * back, handheld ID, business license) plus typed card and license fields. Picking an image asks
 * for permission, opens a one-image picker keyed by a request code, and builds a media object off
 * the main thread. Front, back and license are then uploaded at once, and their remote paths go to
 * server-side recognition, whose results fill the text fields. The handheld photo is only kept
 * locally. Submit checks the four images and the required fields, uploads all four together in a
 * fixed order, and sends their remote paths with the field values in one certification request.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import api.request.BusinessLicenseOcrRequest;
import api.request.IdCardOcrRequest;
import api.request.UpdateCertificationInfoRequest;

import app.navigation.AppController;
import app.navigation.MediaUploader;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.IndentityAuthAllActivityBinding;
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

import picker.PickerResultUtils;
import com.qualedex.application.util.DisplayUtils;

/**
 * The activity's state lives in the recognition-result and media fields. Those fields are written
 * by picker results and upload and recognition callbacks, and they are read by the submit path.
 */
public class MerchantUpdateIdentityAuthAllActivity extends BaseBindingActivity<IndentityAuthAllActivityBinding> {

    /**
     * Recognition results, set only when the server reads an image; they fill the typed fields.
     */
    private IDCardInfoResponse.Idcard faceIdcard, backIdcard;
    /**
     * Holds the whole license recognition response, but submitAuthInfo reads only the license type
     * from it. It stays null until a recognition returns a non-null license block.
     */
    private LicenseInfoResponse license;

    /**
     * Picked images. Front, back and license are assigned only after their single upload succeeds,
     * and are reset to null when the recognition request fails, so the submit check blocks them.
     */
    private PSMedia faceMedia, backMedia, handheldMedia, licenseMedia;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Calls super first so the base class can finish its own setup before the toolbar and
        // listeners are added.
        super.initView();
        initToolbarWithBack("上传资料");
        // Each image area starts its own pick flow, and the submit button starts the combined
        // upload. All of them are wired through method references to the private click handlers.
        binding.layoutFace.setOnClickListener(this::onFaceImageClick);
        binding.layoutBack.setOnClickListener(this::onBackImageClick);
        binding.layoutHandheld.setOnClickListener(this::onHandheldImageClick);
        binding.layoutLicense.setOnClickListener(this::onLicenseImageClick);
        binding.tvSubmit.setOnClickListener(this::onSubmitClick);
    }

    @Override
    protected IndentityAuthAllActivityBinding createBinding() {
        return IndentityAuthAllActivityBinding.inflate(getLayoutInflater());
    }

    /**
     * Gatekeeper for submission. The first missing image shows its own toast and stops the flow,
     * checked in the order front, back, handheld, license. Then any empty required field shows one
     * shared toast. Only when everything passes does the four-image upload start.
     */
    public void uploadIdentityMedia() {
        if (faceMedia == null) {
            showToast("请上传身份证正面照");
            return;
        } else if (backMedia == null) {
            showToast("请上传身份证背面照");
            return;
        } else if (handheldMedia == null) {
            showToast("请上传手持身份证");
            return;
        } else if (licenseMedia == null) {
            showToast("请上传营业执照");
            return;
        }
        // The merchant address field is not in this list, so an empty address passes the check and
        // is sent as an empty string.
        for (int id : new int[]{R.id.etUsername, R.id.et_cardNo, R.id.et_idValidDate, R.id.et_merchantLegal,
                R.id.et_merchantName, R.id.et_taxNo, R.id.et_validDate}) {
            if (TextUtils.isEmpty(field(id))) {
                showToast("请填写证件信息");
                return;
            }
        }

        // The list order defines the index mapping used in onSuccess below: 0 front, 1 back, 2
        // handheld, 3 license. Changing this order would swap the remote paths sent to the server.
        List<PSMedia> mediaList = new ArrayList<>();
        // Only the three ID images are tagged here. The license keeps the "license" upload type it
        // was given in uploadMedia, which is the only way licenseMedia becomes non-null.
        faceMedia.setUploadType("idcard");
        backMedia.setUploadType("idcard");
        handheldMedia.setUploadType("idcard");
        mediaList.add(faceMedia);
        mediaList.add(backMedia);
        mediaList.add(handheldMedia);
        mediaList.add(licenseMedia);
        MediaUploader mediaUploader = new MediaUploader();
        mediaUploader.setMediaList(mediaList);
        mediaUploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                // The spinner shown here is not dismissed on success in this callback.
                // submitAuthInfo's request dismisses it in onFinish, so one spinner covers both
                // the upload and the submit.
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> files) {
                // Reads remote paths by position, which relies on the uploader returning files in
                // the same order as mediaList.
                String imgPositive = files.get(0).getRemotePath();
                String imgOp = files.get(1).getRemotePath();
                String imgHandheld = files.get(2).getRemotePath();
                String businessLicense = files.get(3).getRemotePath();
                submitAuthInfo(imgPositive, imgOp, imgHandheld, businessLicense);
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failed batch upload hides the spinner and shows the uploader's message. The
                // picked media fields are left as they are, so the user can press submit again.
                dismissLoading();
                showToast(errorMessage);
            }
        });
        mediaUploader.upload();
    }

    /**
     * The four select methods differ only in the request code they pass. The permission callback
     * either explains the denial or opens the picker limited to one image.
     */
    public void selectFaceImage() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                // The count of 1 is why onActivityResult reads only types.get(0).
                AppController.pickImages(getActivity(), 1, 88);
            }
        });
    }

    public void selectBackImage() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                AppController.pickImages(getActivity(), 1, 89);
            }
        });
    }

    public void selectHandheldImage() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                AppController.pickImages(getActivity(), 1, 90);
            }
        });
    }

    public void selectLicenseImage() {
        requestImageSavePermission(new BaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }

            @Override
            public void onPermissionsGranted(String[] permissions) {
                AppController.pickImages(getActivity(), 1, 91);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 88-91: ID card front, ID card back, handheld ID card, business license
        if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            // A null list means no usable pick result, so the branch returns before any spinner is
            // shown.
            final List<Uri> types = PickerResultUtils.getPickedUris(data);
            if (types == null) {
                return;
            }
            showLoading();
            // createMedia runs on a background thread because it works on the picked file. The
            // result is handed back to the main thread before any view or field is touched.
            DisplayUtils.runInBackground(new Runnable() {
                public void run() {
                    final PSMedia mediaById = MediaFileHelper.createMedia(getActivity(), types.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Position 0 is the front image. uploadMedia maps positions 0 and 1 to
                            // ID recognition and any other position to license recognition.
                            uploadMedia(mediaById, 0);
                        }
                    });
                }
            });
        } else if (requestCode == 89 && resultCode == Activity.RESULT_OK) {
            final List<Uri> types = PickerResultUtils.getPickedUris(data);
            if (types == null) {
                return;
            }
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                public void run() {
                    final PSMedia mediaById = MediaFileHelper.createMedia(getActivity(), types.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            uploadMedia(mediaById, 1);
                        }
                    });
                }
            });
        } else if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            final List<Uri> types = PickerResultUtils.getPickedUris(data);
            if (types == null) {
                return;
            }
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                public void run() {
                    final PSMedia mediaById = MediaFileHelper.createMedia(getActivity(), types.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // The handheld photo skips upload and recognition here. It is stored
                            // and previewed right away, and is uploaded only by
                            // uploadIdentityMedia.
                            handheldMedia = mediaById;
                            ImageLoaderExt.displayImage(getActivity(), binding.ivHandheld, mediaById.getLocalPath());
                        }
                    });
                }
            });

        } else if (requestCode == 91 && resultCode == Activity.RESULT_OK) {
            final List<Uri> types = PickerResultUtils.getPickedUris(data);
            if (types == null) {
                return;
            }
            showLoading();
            DisplayUtils.runInBackground(new Runnable() {
                public void run() {
                    final PSMedia mediaById = MediaFileHelper.createMedia(getActivity(), types.get(0), false, false);
                    DisplayUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoading();
                            // Position 2 falls into uploadMedia's else branches. The image is
                            // tagged "license" and routed to license recognition.
                            uploadMedia(mediaById, 2);
                        }
                    });
                }
            });
        }
    }

    /**
     * Uploads one picked image and chains recognition on success. The matching media field is set
     * only after the upload returns a remote path. A failed upload leaves the previous value in
     * place, so a failed re-pick keeps the earlier image.
     */
    private void uploadMedia(PSMedia media, int position) {
        if (position == 0) {
            media.setUploadType("idcard");
        } else if (position == 1) {
            media.setUploadType("idcard");
        } else {
            media.setUploadType("license");
        }
        List<PSMedia> mediaList = new ArrayList<>();
        mediaList.add(media);
        MediaUploader mediaUploader = new MediaUploader();
        mediaUploader.setMediaList(mediaList);
        mediaUploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(List<PSMedia> files) {
                // Copies the remote path onto the original media object rather than keeping the
                // uploader's copy. The recognition request and the later batch upload both read
                // this object.
                media.setRemotePath(files.get(0).getRemotePath());
                if (position == 0) {
                    // The field is assigned before recognition runs, and showIdcardFailure resets
                    // it to null if the recognition request fails.
                    faceMedia = media;
                    loadIdcardInfo(media, "face");
                } else if (position == 1) {
                    backMedia = media;
                    loadIdcardInfo(media, "back");
                } else {
                    licenseMedia = media;
                    loadLicenseInfo(media);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // This callback hides the spinner itself because no recognition request follows to
                // do it.
                dismissLoading();
                showToast(errorMessage);
            }
        });
        mediaUploader.upload();
    }

    private void onFaceImageClick(View v) {
        selectFaceImage();
    }

    private void onBackImageClick(View v) {
        selectBackImage();
    }

    private void onHandheldImageClick(View v) {
        selectHandheldImage();
    }

    private void onLicenseImageClick(View v) {
        selectLicenseImage();
    }

    private void onSubmitClick(View v) {
        uploadIdentityMedia();
    }

    /**
     * The preview appears only after the recognition request succeeds. This holds whether or not
     * any text was recognised, so a request failure shows no preview, and the media field is also
     * cleared.
     */
    private void loadIdcardInfo(final PSMedia media, final String type) {
        ApiRequest<IDCardInfoResponse> request = new IdCardOcrRequest(media.getRemotePath(), type);
        request.setCallback(new ResponseCallback<IDCardInfoResponse>() {
            @Override
            public void onSuccess(IDCardInfoResponse response) {
                ImageLoaderExt.displayImage(getActivity(), "face".equals(type) ? binding.ivFace : binding.ivBack, media.getLocalPath());
                // A result counts as recognised only when the idcard block is present and flagged
                // successful. Otherwise the typed fields are left unchanged.
                if (response.getIdcard() != null && response.getIdcard().getSuccess()) {
                    // The front fills name and card number, and the back fills only the ID
                    // valid-until date. Any text the user typed in those fields is overwritten.
                    if ("face".equals(type)) {
                        faceIdcard = response.getIdcard();
                        setField(R.id.etUsername, faceIdcard.getName());
                        setField(R.id.et_cardNo, faceIdcard.getNum());
                    } else {
                        backIdcard = response.getIdcard();
                        setField(R.id.et_idValidDate, backIdcard.getEnd_date());
                    }
                } else {
                    // Nothing recognised: the photo is kept and the user types the fields.
                    showToast("未识别到证件信息，请手动填写");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Failure covers request errors, as distinct from a successful response with
                // nothing recognised, which the else branch above handles.
                showIdcardFailure(type);
            }

            @Override
            public void onFinish() {
                // onFinish hides the spinner that the upload's onStart showed. It runs on both
                // success and failure, so the spinner does not stay up.
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    /**
     * Clearing the media makes uploadIdentityMedia report that side as missing, which forces the
     * user to pick the image again.
     */
    private void showIdcardFailure(String type) {
        if ("face".equals(type)) {
            faceMedia = null;
        } else {
            backMedia = null;
        }
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "身份证无法识别，请重新提交")
                .show();
    }

    /**
     * Follows the same pattern as loadIdcardInfo, except that the preview is shown on success
     * whatever was recognised. Success also fills five license fields, including the address,
     * which the submit check does not require.
     */
    private void loadLicenseInfo(final PSMedia media) {
        ApiRequest<LicenseInfoResponse> request = new BusinessLicenseOcrRequest(media.getRemotePath());
        request.setCallback(new ResponseCallback<LicenseInfoResponse>() {
            @Override
            public void onSuccess(LicenseInfoResponse response) {
                // Only a non-null license block counts as recognised; submitAuthInfo takes its type.
                ImageLoaderExt.displayImage(getActivity(), binding.ivLicense, media.getLocalPath());
                if (response.getLicense() != null) {
                    // Stored only when a license block exists, so the licenseType lookup in
                    // submitAuthInfo stays null-safe.
                    license = response;
                    LicenseInfoResponse.License info = response.getLicense();
                    setField(R.id.et_merchantLegal, info.getPerson());
                    setField(R.id.et_merchantName, info.getName());
                    setField(R.id.et_merchantAddress, info.getAddress());
                    setField(R.id.et_taxNo, info.getReg_num());
                    setField(R.id.et_validDate, info.getValid_period());
                } else {
                    // Nothing recognised: the photo is kept and the user types the fields.
                    showToast("未识别到执照信息，请手动填写");
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                showLicenseFailure();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }

    private void showLicenseFailure() {
        // Clearing licenseMedia blocks submission until a new license image uploads and
        // recognition does not fail.
        licenseMedia = null;
        DialogHelper.createAlertDialog(getActivity(), "确定", null, "提示", "营业执照无法识别，请重新提交")
                .show();
    }

    /**
     * Runs only after all four uploads succeed and the typed fields are filled.
     */
    private void submitAuthInfo(String imgPositive, String imgOp, String imgHandheld, String busiLicense) {
        // The license type falls back to 0 when recognition never produced a license block, for
        // example when the user typed the license fields by hand.
        int licenseType = license != null && license.getLicense() != null ? license.getLicense().getType() : 0;
        // The fields are typed, or filled in by the front, back and license recognition.
        ApiRequest<String> request = new UpdateCertificationInfoRequest(field(R.id.etUsername), field(R.id.et_cardNo),
                field(R.id.et_idValidDate),
                imgPositive,
                imgOp,
                imgHandheld,
                busiLicense,
                field(R.id.et_merchantLegal),
                field(R.id.et_merchantName), field(R.id.et_merchantAddress), field(R.id.et_taxNo),
                licenseType, field(R.id.et_validDate));
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onFailure(int statusCode, String error_message) {
                // A failed submit only shows the server message. The uploaded paths are not kept,
                // so retrying re-uploads all four images.
                showToast(error_message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onStart() {
                // onStart adds nothing here, because loading was already shown by the upload's
                // onStart.
                super.onStart();

            }

            @Override
            public void onSuccess(String result) {
                // The confirm button leaves this screen only through its listener. It notifies the
                // app of the login state and then goes home.
                DialogHelper.createAlertDialog(getActivity(), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppController.notifyLoggedIn();
                        AppController.goHome(getActivity());
                    }
                }, "", "资料已提交，请等待客服审核！").show();
            }
        });
        request.execute(this);
    }

    /**
     * Reads an EditText by id and trims it. A value of only spaces therefore counts as empty in
     * the submit check.
     */
    private String field(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * Writes the value into the EditText as given. Recognition results are not trimmed here.
     */
    private void setField(int id, String value) {
        ((EditText) findViewById(id)).setText(value);
    }

    /**
     * The back button and the toolbar home button both go through confirmExit rather than
     * finishing directly.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmExit();
        }
        // Returns true for every item, so menu selections are treated as handled here whether or
        // not they were the home button.
        return true;
    }

    /**
     * The screen finishes only when the user confirms in the dialog. Cancel has no listener, so
     * picked images and typed fields are kept.
     */
    private void confirmExit() {
        DialogHelper.createConfirmDialog(getActivity(), "取消", null, "确定返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "", "确定放弃认证？").show();
    }
}
