/*
 * Base activity that screens extend to get a hidden custom action bar or a toolbar, one loading
 * dialog, toasts, runtime permission requests with an explanatory dialog, and the supplier contact
 * sheet. The lifecycle hooks tie these together: onCreate prepares the action bar and the image
 * loader config, and onPause and onResume pause and resume image loading and tracking. onStop
 * cancels HTTP work and closes the loading dialog. Permission requests store one callback and one
 * tips dialog in fields that onRequestPermissionsResult reads back for request code 291. A contact
 * lookup runs requestContactInfo, then ContactInfoCallback, which either shows the contact sheet
 * or asks for a captcha and calls requestContactInfo again.
 */
package com.qualedex.application.ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import network.ApiRequest;
import api.AppConfig;

import cn.k3.xinyu.R;

import com.qualedex.application.model.SupplierContactInfo;
import com.qualedex.application.ui.dialog.ActionSheetDialog;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.view.ActionBarLayout;
import com.qualedex.component.app.LaraActivity;

import dialog.DialogHelper;
import dialog.LoadingDialog;
import dialog.SimpleDialog;

import http.HttpCanceller;

import com.qualedex.application.util.ImageLoader;

import api.request.SupplierContactInfoRequest;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.PermissionUtils;
import com.qualedex.application.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends LaraActivity {

    /**
     * Set once in initActionBar, and stays null when the theme supplies no support action bar;
     * hideActionBar and showActionBar check for that.
     */
    private ActionBar actionBar;

    /**
     * The only loading dialog this activity tracks; showLoadingDialog reuses this slot and
     * dismissLoading clears it to null.
     */
    private LoadingDialog loadingDialog;

    /**
     * Tips dialog shown next to the system permission prompt, kept so onRequestPermissionsResult
     * can dismiss it.
     */
    private Dialog permissionDialog;

    /**
     * Callback for the pending request with code 291; a newer request overwrites it, and it is
     * cleared after one delivery so it fires at most once.
     */
    private PermissionResultCallback permissionCallback;

    /**
     * Turns off every default action bar element except the custom view slot and hides the bar, so
     * nothing shows until setActionBarView or setActionBarTitle installs a view and calls show.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.hide();
        }
    }

    /**
     * Installs a view the caller built, such as one from createActionBarLayout, as the bar content
     * and makes the bar visible.
     */
    protected void setActionBarView(View actionBarView) {
        actionBar.setCustomView(actionBarView);
        actionBar.show();
    }

    /**
     * Builds an ActionBarLayout whose back action finishes the activity, then installs and shows
     * it; unlike createActionBarLayout it records no tracking event.
     */
    protected void setActionBarTitle(String title) {
        ActionBarLayout actionBarLayout = new ActionBarLayout(this);
        actionBarLayout.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        actionBar.setCustomView(actionBarLayout);
        actionBar.show();
    }

    /**
     * Toolbar with the back icon, whose click finishes the activity; no menu is inflated.
     */
    protected Toolbar initToolbarWithBack(CharSequence title) {
        return initToolbar(title, R.mipmap.ic_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Passes menu resource 0 with a null menu listener, so setupToolbar skips menu inflation.
     */
    protected Toolbar initToolbar(CharSequence title, @DrawableRes int navIconRes, View.OnClickListener navClickListener) {
        return setupToolbar(title, navIconRes, navClickListener, 0, null);
    }

    /**
     * 在子类中调用，设置 toolbar 的标题，图标，点击事件
     */
    @SuppressWarnings(value = {"UnusedReturnValue", "all"})
    protected Toolbar setupToolbar(CharSequence title,
                                   @DrawableRes int navIconRes,
                                   View.OnClickListener navClickListener,
                                   int menuRes,
                                   Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        // The layout must contain R.id.toolbar; the center title view is optional, and whether it
        // exists decides where the title goes below.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView centerTitle = findViewById(R.id.toolbar_center_title);
        //设置左边按钮
        if (navClickListener != null) {
            // The icon is applied only together with a listener, so navIconRes has no effect when
            // navClickListener is null.
            toolbar.setNavigationIcon(navIconRes);
            toolbar.setNavigationOnClickListener(navClickListener);
        }
        //设置右边按钮
        if (onMenuItemClickListener != null) {
            // menuRes is inflated only when a listener is given; initToolbar relies on this when
            // it passes 0.
            toolbar.inflateMenu(menuRes);
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }

        // When the layout has a center title view, it receives the title and the toolbar's own
        // title is left untouched.
        if (centerTitle != null) {
            centerTitle.setText(title);
        } else {
            //使用title
            if (TextUtils.isEmpty(title)) {
                // A null or empty title becomes an empty string, so the toolbar shows no text.
                toolbar.setTitle("");
            } else {
                toolbar.setTitle(title);

            }
        }
        return toolbar;
    }

    /**
     * Returns a layout that is not yet attached; its back action logs a backfunction event tagged
     * with the concrete subclass name and then finishes. Pass it to setActionBarView to display
     * it.
     */
    protected ActionBarLayout createActionBarLayout(String title) {
        ActionBarLayout actionBarLayout = new ActionBarLayout(this);
        actionBarLayout.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getActivity(), "backfunction", getClass().getSimpleName());
                finish();
            }
        });
        return actionBarLayout;
    }

    protected void hideActionBar() {
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void showActionBar() {
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Content-only dialog with one confirm button that dismisses it; the fragment version also
     * sets a title.
     */
    protected void showMessageDialog(String message) {
        SimpleDialog simpleDialog = new SimpleDialog(this, 2);
        simpleDialog.setPositiveButtonRes(R.string.ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDialog.dismiss();
            }
        });
        simpleDialog.setContent(message);
        simpleDialog.show();
    }

    /**
     * Builds a readable list of the denied permissions and shows a dialog whose confirm button
     * opens this app's settings page. Only the five listed permissions have labels, and separators
     * go between entries, never after the last. For example, CAMERA and READ_EXTERNAL_STORAGE give
     * 相机权限、文件读取权限. An empty array leaves the list blank, but the dialog is still shown.
     */
    public void showPermissionDeniedDialog(String[] permissions) {
        StringBuilder sb = new StringBuilder();
        if (permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        sb.append("相机权限");
                        break;
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        sb.append("文件读取权限");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        sb.append("文件存储权限");
                        break;
                    case Manifest.permission.READ_MEDIA_IMAGES:
                        sb.append("相册访问权限");
                        break;
                    case Manifest.permission.READ_MEDIA_VIDEO:
                        sb.append("相册视频访问权限");
                        break;
                }
                if (i < permissions.length - 1) {
                    sb.append("、");
                }
            }
        }

        // Cancel has a null listener; the message is a fixed prefix followed by the list built
        // above.
        DialogHelper.createConfirmDialog(getActivity(), R.string.permission_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openAppSettings(getActivity());
            }
        }, R.string.cancel, null,"提示", "缺少必要权限，功能暂无法使用; \n请在权限设置中开启：" + sb.toString()).show();
    }

    /**
     * Loading dialog with no message, which the user cannot cancel.
     */
    public void showLoading() {
        showLoadingMessage("");
    }

    /**
     * Always passes false, so activity loading dialogs shown this way cannot be cancelled, whereas
     * BaseFragment.showLoadingMessage makes them cancelable.
     */
    protected void showLoadingMessage(CharSequence message) {
        showLoadingDialog(message, false);
    }

    /**
     * Skipped while finishing. If a loading dialog is already visible the call returns without
     * touching it, so nested calls keep the first message and a single dismissLoading closes it.
     */
    protected void showLoadingDialog(CharSequence message, boolean cancelable) {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            // A new dialog is built each time, because dismissLoading drops the previous instance.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.show();
        }
    }

    protected void showToastById(@StringRes int messageId) {
        showToast(getString(messageId));
    }

    /**
     * Does nothing while finishing. TextUtils.isEmpty filters out both null and empty messages, so
     * a blank server message shows no toast.
     */
    public void showToast(String message) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            DisplayUtils.showToast(message);
        }
    }

    /**
     * Empty override without a super call, so the parent's setupWindow implementation does not run
     * for these activities.
     */
    @Override
    protected void setupWindow() {
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActionBar();
        super.onCreate(savedInstanceState);
        // Each activity creation copies the current AppConfig into ImageLoader's static config,
        // which every screen shares.
        ImageLoader.config = AppConfig.getConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is in the background, its pending image requests are paused and then
        // cancelled; onResume resumes loading.
        ImageLoader.pauseRequests(this);
        ImageLoader.cancelRequests(this);
        EventTracker.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoader.resumeRequests(this);
        EventTracker.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        // Asks HttpCanceller to cancel requests for this activity and closes the loading dialog
        // before the parent stop, so no spinner outlives a hidden screen.
        HttpCanceller.cancel(this);
        dismissLoading();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismissal is repeated here; dismissLoading does nothing when no dialog is showing.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * On API 33 and above only CAMERA is requested, while older versions also ask for
     * READ_EXTERNAL_STORAGE. Both branches use the storage tips text.
     */
    protected void requestCameraPermission(PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(R.string.permission_camera_title, R.string.permission_storage_tips, new String[]{Manifest.permission.CAMERA}, callback);
        } else {
            requestPermissions(R.string.permission_camera_title, R.string.permission_storage_tips, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
        }
    }

    /**
     * API 33 and above asks for the media image and video permissions; older versions ask for
     * write and read external storage.
     */
    protected void requestImageSavePermission(PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, callback);
        } else {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
        }
    }

    /**
     * Narrower than requestImageSavePermission, with one permission: READ_MEDIA_IMAGES on API 33
     * and above and WRITE_EXTERNAL_STORAGE below.
     */
    protected void requestImagePermission(PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, callback);
        } else {
            requestPermissions(R.string.permission_image_save_title, R.string.permission_storage_tips, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
        }
    }

    protected void requestPermissions(@StringRes int titleRes,
                                      @StringRes int tipsTextRes,
                                      String[] permissions,
                                      PermissionResultCallback callback) {
        // When every permission is already held, the callback runs at once with the caller's own
        // array and no dialog appears.
        if (PermissionUtils.hasPermissions(getActivity(), permissions)) {
            if (callback != null) {
                callback.onPermissionsGranted(permissions);
            }
        } else {
            requestPermissionsWithTips(titleRes, tipsTextRes, permissions, callback);
        }
    }

    /**
     * Repeats the held-permission check, so a direct call also returns early. Otherwise it stores
     * the callback, shows the tips dialog and starts the system request, whose answer arrives in
     * onRequestPermissionsResult.
     */
    protected void requestPermissionsWithTips(@StringRes int titleRes,
                                              @StringRes int tipsTextRes,
                                              String[] permissions,
                                              PermissionResultCallback callback) {
        boolean result = PermissionUtils.hasPermissions(getActivity(), permissions);
        if (result) {
            if (callback != null) {
                callback.onPermissionsGranted(permissions);
            }
        } else {
            this.permissionCallback = callback;
            // Assigned to the field so the result handler can dismiss it whichever way the user
            // answers.
            permissionDialog = DialogHelper.createPermissionDialog(getActivity(), getString(titleRes), getString(tipsTextRes));
            permissionDialog.show();
            // 291 is the request code checked in onRequestPermissionsResult
            PermissionUtils.requestPermissions(this, permissions, 291);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 291) {
            List<String> permissionDenied = new ArrayList<>();
            List<String> permissionGranted = new ArrayList<>();
            // grantResults is read in step with permissions. For example, CAMERA granted and
            // READ_EXTERNAL_STORAGE denied puts one entry in each list, so the else branch runs
            // and the callback receives only READ_EXTERNAL_STORAGE.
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
            // Every entry must be granted. An empty result, which Android delivers when the
            // request is interrupted, counts as denied and passes an empty array.
            if (permissions.length > 0 && permissions.length == permissionGranted.size()) {
                //权限全部通过
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsGranted(permissionGranted.toArray(new String[permissionGranted.size()]));
                    // Nulled after use, so a repeated result for code 291 cannot call the same
                    // callback twice.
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

    /**
     * For each answered request one of the two methods is called; onPermissionDenied gets only the
     * refused entries, which may be an empty array.
     */
    public interface PermissionResultCallback {

        void onPermissionsGranted(String[] permissions);

        void onPermissionDenied(String[] permissions);
    }

    /**
     * Does nothing unless a loading dialog is visible; afterwards the field is null, so the next
     * showLoadingDialog builds a fresh one.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Sends the supplier contact request with the given captcha, which is the user's input when
     * this is a retry after code 101. ContactInfoCallback keeps the id, so a captcha retry resends
     * for the same supplier.
     */
    public void requestContactInfo(String id, String captcha) {
        ApiRequest<SupplierContactInfo> apiRequest = new SupplierContactInfoRequest(id, captcha);
        apiRequest.setCallback(new ContactInfoCallback(this, id));
        apiRequest.execute(this);
    }

    /**
     * Package-level bridge that lets ContactInfoCallback reach the private showContactDialog.
     */
    static void showContact(BaseActivity activity, SupplierContactInfo info) {
        activity.showContactDialog(info);
    }

    /**
     * Adds one entry for each non-empty field, in the order mobile, phone, QQ, WeChat; if all are
     * empty the sheet shows only its title and warning text. Phone entries dial the number, while
     * QQ and WeChat entries copy the id to the clipboard and confirm in an alert.
     */
    private void showContactDialog(SupplierContactInfo contactInfo) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity());
        actionSheetDialog.setTitle("联系商家");
        actionSheetDialog.setMessage("私下交易可能导致财产损失，出现纠纷平台将不参与协调");
        if (!TextUtils.isEmpty(contactInfo.getMobile())) {
            actionSheetDialog.addItem(new StringBuilder("拨打电话:").append(contactInfo.getMobile()).toString(),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            PhoneUtils.call(getActivity(), contactInfo.getMobile());
                        }
                    });
        }
        if (!TextUtils.isEmpty(contactInfo.getPhone())) {
            actionSheetDialog.addItem(new StringBuilder("拨打电话:").append(contactInfo.getPhone()).toString(),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            PhoneUtils.call(getActivity(), contactInfo.getPhone());
                        }
                    });
        }
        if (!TextUtils.isEmpty(contactInfo.getQq())) {
            actionSheetDialog.addItem("QQ:" + contactInfo.getQq(),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            AppUtils.copyToClipboard(getActivity(), contactInfo.getQq());
                            DialogHelper.createAlertDialog(getActivity(), "好的", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, "复制成功", "请前往手机QQ中加为QQ好友联系商家").show();
                        }
                    });
        }
        if (!TextUtils.isEmpty(contactInfo.getWx())) {
            actionSheetDialog.addItem("微信:" + contactInfo.getWx(),
                    ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            AppUtils.copyToClipboard(getActivity(), contactInfo.getWx());
                            DialogHelper.createAlertDialog(getActivity(), "好的", null, "复制成功", "请前往手机微信中添加为好友联系商家").show();
                        }
                    });
        }
        actionSheetDialog.show();
    }

    public View getContentView() {
        // Returns the root of the layout passed to setContentView, which is the first child of the
        // android content frame, or null when no content has been set.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }
}
