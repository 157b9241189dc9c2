/*
 * Shows one information article, identified by the "information_id" intent extra. initView sets
 * the layout and finds the text views, and initData fetches the article with a loading indicator.
 * On success it fills the title, date, source and category, and renders the HTML body with inline
 * images and clickable links.
 */
package com.qualedex.application.ui.information;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import api.request.InformationDetailRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Information;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.widget.URLImageGetter;

public class InformationDetailActivity extends BaseActivity {

    /**
     * Read from the intent before initData sends it to the detail request.
     */
    private String informationId;

    private TextView titleView;
    private TextView dateView;
    private TextView fromView;
    private TextView categoryView;
    private TextView contentView;

    @Override
    protected void readIntentExtras() {
        informationId = getIntent().getStringExtra("information_id");
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 here, and the layout is instead set directly in initView.
        return 0;
    }

    @Override
    protected void initView() {
        setActionBarTitle("资讯正文");
        // Must run before the findViewById calls below, which need the inflated layout to exist.
        setContentView(R.layout.activity_information_detail);

        titleView = findViewById(R.id.tv_title);
        dateView = findViewById(R.id.tv_date);
        fromView = findViewById(R.id.tv_from);
        categoryView = findViewById(R.id.tv_category);
        contentView = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        ApiRequest<Information> apiRequest = new InformationDetailRequest(informationId);
        apiRequest.setCallback(new ResponseCallback<Information>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(Information information) {
                titleView.setText(information.getTitle());
                dateView.setText("更新" + information.getCreate_time());
                fromView.setText("来源：" + information.getFrom());
                categoryView.setText("分类：" + information.getCategory());
                // The image getter is tied to contentView, so the images referenced by the HTML
                // body are loaded for that view.
                URLImageGetter imageGetter = new URLImageGetter(getActivity(), contentView);
                // Without this movement method, links in the rendered HTML would display but not
                // respond to taps.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                // The null third argument means no custom tag handler, so only the tags that Html
                // supports by default are rendered.
                contentView.setText(Html.fromHtml(information.getDetail(), imageGetter,null));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        apiRequest.execute(this);
    }

}
