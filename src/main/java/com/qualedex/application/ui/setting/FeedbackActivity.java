/*
 * Validates the feedback text and an optional contact mobile, then sends them with
 * SuggestionRequest. The loading indicator is tied to the request's onStart and onFinish, and only
 * a success closes the screen.
 */
package com.qualedex.application.ui.setting;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.widget.EditText;

import api.request.SuggestionRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.PhoneValidator;

/**
 * 意见反馈: the user's text and an optional contact mobile go to the server.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText etContent;
    private EditText etMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("意见反馈");
        etContent = findViewById(R.id.et_content);
        etMobile = findViewById(R.id.et_mobile);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = etContent.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        // The content is required; text that is empty after trimming stops with a toast.
        if (TextUtils.isEmpty(content)) {
            showToast("请填写反馈内容");
            return;
        }
        // The mobile is optional: an empty one is sent as is, and a non-empty one must pass
        // PhoneValidator.
        if (!TextUtils.isEmpty(mobile) && !PhoneValidator.isValid(mobile)) {
            showToast("请输入正确的手机号码");
            return;
        }
        ApiRequest<String> request = new SuggestionRequest(content, mobile);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(String result) {
                showToast("感谢您的反馈");
                // Only success closes the screen; on failure the server message is shown and the
                // typed text stays.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        request.execute(this);
    }
}
