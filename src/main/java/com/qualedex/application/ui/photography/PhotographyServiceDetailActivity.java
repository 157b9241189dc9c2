/*
 * Loads one photography service by its id and fills the detail screen with it. readIntentExtras
 * takes the id, initView looks up the fixed views, and loadData sends the request. On success,
 * bindService writes every field and rebuilds the picture strip. On failure, only the server's
 * message is toasted. The loading indicator is shown in onStart and dismissed in onFinish.
 */
package com.qualedex.application.ui.photography;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.request.PhotographyServiceDetailRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.model.PhotographyService;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.ImageLoader;
import com.qualedex.application.widget.URLImageGetter;

import java.util.ArrayList;

import app.navigation.AppController;

/**
 * One service of a studio, fetched by the id in the "PHOTOGRAPHY_SERVICE_ID" extra: its pictures
 * (a tap opens them full screen), title, price per unit, the studio offering it (a tap opens the
 * studio) and the HTML detail.
 */
public class PhotographyServiceDetailActivity extends BaseActivity {

    /**
     * Read once from the intent and passed unchanged to the detail request.
     */
    private String serviceId;

    private LinearLayout imagesLayout;
    private TextView titleView;
    private TextView priceView;
    private TextView studioView;
    private TextView detailView;

    @Override
    protected void readIntentExtras() {
        serviceId = getIntent().getStringExtra("PHOTOGRAPHY_SERVICE_ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photography_service_detail;
    }

    @Override
    protected void initView() {
        initToolbarWithBack(getString(R.string.photography_service_title));
        imagesLayout = findViewById(R.id.layout_images);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        studioView = findViewById(R.id.tv_studio);
        detailView = findViewById(R.id.tv_content);
    }

    @Override
    protected void loadData() {
        ApiRequest<PhotographyService> apiRequest = new PhotographyServiceDetailRequest(serviceId);
        apiRequest.setCallback(new ResponseCallback<PhotographyService>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(PhotographyService service) {
                bindService(service);
            }

            @Override
            public void onFailure(int retCode, String retMsg) {
                // On failure the views keep what the layout gave them; only the message appears.
                showToast(retMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
        apiRequest.execute(this);
    }

    /**
     * Writes every field of the fetched service. The image container is cleared before new views
     * are added, so binding a second time replaces the pictures instead of appending to them.
     */
    private void bindService(final PhotographyService service) {
        titleView.setText(service.getTitle());
        priceView.setText(getString(R.string.photography_service_price, service.getPrice(), service.getUnit()));
        studioView.setText(getString(R.string.photography_service_studio, service.getStudio()));
        studioView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service's uid is what opens the studio, not the service id.
                AppController.openPhotographyDetail(getActivity(), service.getUid());
            }
        });
        // LinkMovementMethod makes links in the HTML detail respond to taps; without it the link
        // spans are drawn but ignore touches.
        detailView.setMovementMethod(LinkMovementMethod.getInstance());
        // A null detail becomes an empty string before parsing. URLImageGetter resolves img tags
        // against detailView. With a null tag handler, tags that Html does not know are ignored.
        detailView.setText(Html.fromHtml(service.getDetail() == null ? "" : service.getDetail(),
                new URLImageGetter(getActivity(), detailView), null));

        // A single copy serves every click listener and the image browser. It stays empty when
        // getImages returns null, so the loop then adds nothing.
        final ArrayList<String> urls = new ArrayList<>();
        if (service.getImages() != null) {
            urls.addAll(service.getImages());
        }
        imagesLayout.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // The index is captured on each pass, so tapping the third picture opens the browser
            // at position 2.
            final int index = i;
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each picture spans the full width at a fixed height of 240dp, converted to pixels,
            // and is cropped to fill that box.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(240f)));
            ImageLoader.loadImage(getActivity(), imageView, urls.get(i), R.mipmap.global_default);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.openImageBrowser(getActivity(), urls, index);
                }
            });
            imagesLayout.addView(imageView);
        }
    }
}
