/*
 * Lets the user choose which product pictures to save, then hands off to WeChat. The intent
 * supplies the product id, the picture URLs and a default text. Every picture starts selected, and
 * grid taps toggle entries in the selected set that the inner adapter reads while binding.
 * Publishing asks for permission, saves the chosen pictures on a background thread, then on the
 * main thread copies the text and sends the record request. The loading dialog opened before
 * saving stays up until that request finishes, or until it turns out that no picture was saved.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.WeixinRecordRequest;

import cn.k3.xinyu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.BitmapSaver;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Publish a product to WeChat Moments: the chosen pictures are saved to the gallery and the text
 * is copied, the server records the download (WeixinRecordRequest), then WeChat opens so the
 * user can post them.
 */
public class ProductPublishWechatMomentsActivity extends BaseActivity {

    private String productId;
    private List<String> images;
    /**
     * The set keeps insertion order and drops duplicate URLs; a picture that is selected again
     * moves to the end.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private EditText contentView;
    private ImageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_publish_wechat_moments;
    }

    @Override
    protected void readIntentExtras() {
        productId = getIntent().getStringExtra("id");
        // A missing extra becomes an empty list, so neither the adapter nor the selection holds
        // null.
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        // Every picture starts out selected.
        selected.addAll(images);
    }

    @Override
    protected void initView() {
        initToolbarWithBack(getString(R.string.publish_moments_title));
        contentView = findViewById(R.id.et_content);
        contentView.setText(getIntent().getStringExtra("content"));

        adapter = new ImageAdapter();
        adapter.setList(images);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String url = adapter.getItem(position);
                // remove returns false when the URL was not selected, and the URL is then added,
                // so each tap flips the state.
                if (!selected.remove(url)) {
                    selected.add(url);
                }
                // The whole grid is rebound because the adapter reads the selection while binding;
                // rows with the same URL change together.
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    private void publish() {
        // Checked before asking for permission, so an empty selection never triggers a permission
        // prompt.
        if (selected.isEmpty()) {
            showToast(getString(R.string.publish_moments_no_image));
            return;
        }
        requestImageSavePermission(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                // A copy of the selection is passed, so taps made during the save do not change
                // the list being saved.
                saveImages(new ArrayList<>(selected));
            }

            @Override
            public void onPermissionDenied(String[] permissions) {
                showPermissionDeniedDialog(permissions);
            }
        });
    }

    /**
     * Saves the pictures off the main thread; then copies the text and records the publish.
     */
    private void saveImages(final List<String> urls) {
        showLoading();
        DisplayUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Each URL is loaded at full size with a blocking get, which is allowed here
                // because this code runs off the main thread.
                int saved = 0;
                for (String url : urls) {
                    try {
                        Bitmap bitmap = Glide.with(getApplicationContext()).asBitmap().load(url)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        Uri uri = BitmapSaver.saveToGallery(getApplicationContext(), bitmap);
                        if (uri != null) {
                            // Only saves that return a URI are counted. An exception for one URL
                            // is printed, and the loop moves on to the next one.
                            saved++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Copied into a final local so the main-thread Runnable can capture it.
                final int count = saved;
                DisplayUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onImagesSaved(urls, count);
                    }
                });
            }
        });
    }

    private void onImagesSaved(List<String> urls, int count) {
        // When nothing was saved, no request follows to close the dialog, so it is dismissed here.
        if (count == 0) {
            dismissLoading();
            showToast(getString(R.string.publish_moments_save_failed));
            return;
        }
        String content = contentView.getText().toString();
        // Empty text is not copied, which leaves the clipboard unchanged.
        if (!TextUtils.isEmpty(content)) {
            AppUtils.copyToClipboard(this, content);
        }
        // The record lists every URL that was attempted, joined with commas (for example "a,b"),
        // not only the ones that were saved.
        ApiRequest<String> request = new WeixinRecordRequest(productId, TextUtils.join(",", urls));
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog that was opened at the start of saveImages.
                dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                // count fills the saved string, so two of three pictures saved shows 2.
                showToast(getString(R.string.publish_moments_saved, count));
                // WeChat is opened by its package name only when it is installed; otherwise only
                // the toast appears.
                if (AppUtils.isWeChatInstalled(getActivity())) {
                    AppUtils.openAppByPackage(getActivity(), "com.tencent.mm");
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }

    /**
     * The product's pictures; a tap selects or unselects one.
     */
    private class ImageAdapter extends BaseRecyclerAdapter<String> {

        ImageAdapter() {
            super(ProductPublishWechatMomentsActivity.this);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_publish_image_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, String item) {
            holder.setImageUrl(R.id.iv_img, item, R.mipmap.global_default);
            // The selection is read from the activity's set at bind time, which is why every
            // toggle calls notifyDataSetChanged.
            boolean checked = selected.contains(item);
            holder.setText(R.id.tv_check, getString(checked ? R.string.publish_moments_checked : R.string.publish_moments_unchecked));
            holder.setBackgroundRes(R.id.tv_check, checked ? R.color.common_theme : R.color.c_999999);
        }
    }
}
