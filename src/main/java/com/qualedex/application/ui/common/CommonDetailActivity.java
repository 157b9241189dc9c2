/*
 * Shows a title and an HTML body passed as the title and content intent extras. readIntentExtras
 * stores both, and initView puts the title in the action bar and renders the body.
 */
package com.qualedex.application.ui.common;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;

public class CommonDetailActivity extends BaseActivity {

    private String title;
    private String content;

    @Override
    protected void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        setActionBarTitle(title);
        setContentView(R.layout.activity_common_detail);

        TextView tvContent = findViewById(R.id.tv_content);

        // Null or empty content shows a fixed placeholder message instead of rendering HTML.
        if (TextUtils.isEmpty(content)) {
            tvContent.setText("没有内容");
        } else {
            tvContent.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected int getLayoutId() {
        // Returning 0 here leaves layout setup to initView, which calls setContentView itself.
        return 0;
    }
}
