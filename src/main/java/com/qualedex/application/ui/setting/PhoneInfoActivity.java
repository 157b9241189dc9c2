/*
 * Fills four labels once in initView from Build, the app's version name and a device id, each
 * through a formatted string resource; nothing is refreshed afterwards.
 */
package com.qualedex.application.ui.setting;

import android.os.Build;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.PhoneUtils;

/**
 * 设备信息: device model, Android version, app version and the device id the app reports.
 */
public class PhoneInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("设备信息");
        ((TextView) findViewById(R.id.tv_model)).setText(getString(R.string.profile_phone_model,
                Build.MANUFACTURER + " " + Build.MODEL));
        ((TextView) findViewById(R.id.tv_system_version)).setText(getString(R.string.profile_phone_system,
                Build.VERSION.RELEASE));
        ((TextView) findViewById(R.id.tv_versionCode)).setText(getString(R.string.profile_phone_version,
                PhoneUtils.getVersionName(this)));
        // The id held by the user manager is shown when present; when it is null, the one from
        // PhoneUtils.getDeviceId is shown instead.
        String deviceId = K3Application.getInstance().getUserManager().getDeviceId();
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.profile_phone_device_id,
                deviceId == null ? PhoneUtils.getDeviceId(this) : deviceId));
    }
}
