/*
 * An activity whose four BaseActivity overrides are all empty and whose getLayoutId returns 0, so
 * it reads no extras and registers no listeners.
 */
package com.qualedex.application.ui.common;

import com.qualedex.application.ui.base.BaseActivity;

public class PublishWeixinActivity extends BaseActivity {
    @Override
    protected void readIntentExtras() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
