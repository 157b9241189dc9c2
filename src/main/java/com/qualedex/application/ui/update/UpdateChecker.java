/*
 * Asks the server for the newest version and compares it part by part with the installed version
 * name. When the server's version is newer, it shows one UpdateDialogFragment, whose update button
 * opens the download link in a browser. A manual check also reports that the app is up to date or
 * shows the failure message. An automatic check stays silent in both cases.
 */
package com.qualedex.application.ui.update;

import network.ApiRequest;
import network.ResponseCallback;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.request.UpgradeCheckRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Upgrade;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.PhoneUtils;

/**
 * Asks the server for the newest version and, when it is newer than the installed one, shows
 * UpdateDialogFragment. "Update" opens the download link; a forced update keeps the dialog up, so
 * the app cannot be used until it is updated. A manual check also reports "latest" and failures.
 */
public class UpdateChecker {

    private static final String DIALOG_TAG = "update_dialog";

    public void checkUpdate(final Activity activity, final boolean manual) {
        ApiRequest<Upgrade> request = new UpgradeCheckRequest();
        request.setCallback(new ResponseCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade upgrade) {
                // A finishing activity can no longer host a dialog or a toast, so the answer is
                // ignored.
                if (activity.isFinishing()) {
                    return;
                }
                // A null answer, or a version that is not newer, counts as up to date; only a
                // manual check says so.
                if (upgrade != null && isNewer(upgrade.getVersion(), PhoneUtils.getVersionName(activity))) {
                    showUpdateDialog(activity, upgrade);
                } else if (manual) {
                    DisplayUtils.showToast(activity.getString(R.string.update_latest));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Automatic checks fail without telling the user.
                if (manual) {
                    DisplayUtils.showToast(msg);
                }
            }
        });
        request.execute(activity);
    }

    private void showUpdateDialog(final Activity activity, final Upgrade upgrade) {
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // Nothing is shown once the state is saved, since committing a fragment then would throw.
        // Nothing is shown either when a dialog with this tag already exists, so repeated checks
        // do not stack dialogs.
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) {
            return;
        }
        final UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(upgrade.getVersion(),
                upgrade.getUpdate_remark(), upgrade.isUpdate_force());
        dialog.setListener(new UpdateDialogFragment.UpdateActionListener() {
            @Override
            public void onUpdate() {
                AppController.openBrowser(activity, upgrade.getUpdate_download());
                // A forced update keeps the dialog open after opening the link.
                if (!upgrade.isUpdate_force()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show(fragmentManager, DIALOG_TAG);
    }

    /**
     * Compares dotted versions part by part as numbers ("3.10" is newer than "3.9"). An unknown
     * installed version counts as older.
     */
    private static boolean isNewer(String remote, String local) {
        if (TextUtils.isEmpty(remote)) {
            // With no server version there is nothing to compare, so it is never newer.
            return false;
        }
        String[] r = remote.split("\\.");
        // An unknown installed version has no parts, each read as 0, so any non-zero server part
        // makes the server version newer.
        String[] l = TextUtils.isEmpty(local) ? new String[0] : local.split("\\.");
        // Missing parts count as 0 and the first differing part decides. For example, "3.1"
        // against "3.1.0" is equal and gives false, while "3.10" against "3.9" compares 10 with 9
        // and gives true.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length ? toNumber(r[i]) : 0;
            int b = i < l.length ? toNumber(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        try {
            // Non-digits are stripped first, so "2-beta" reads as 2. A part with no digits becomes
            // an empty string, whose NumberFormatException gives 0, and a number too large for an
            // int also gives 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
