package com.qualedex.application.ui.setting;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;

/**
 * 第三方SDK列表: the outside SDKs the app carries and what each is used for.
 */
public class PlatformSDKActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_sdk;
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("第三方SDK列表");
    }
}
