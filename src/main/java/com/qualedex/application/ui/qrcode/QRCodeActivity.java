/*
 * Shows a QR code built from three intent extras: readIntentExtras reads the title, the code value
 * and a logo address, then loadData sets the title and starts a Glide bitmap load of the logo into
 * a custom target on the image view. When the load succeeds, or fails with a bitmap-backed error
 * image, that bitmap and the code value go to QrCodeUtil.createQrCode and the result is shown in
 * qrCodeImageView. The view is looked up in initView, so it has to be set before loadData builds
 * the target around it.
 */
package com.qualedex.application.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.k3.xinyu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualedex.application.ui.base.BaseActivity;

import com.qualedex.application.util.QrCodeUtil;

import com.bumptech.glide.request.target.CustomViewTarget;

import com.bumptech.glide.request.transition.Transition;

public class QRCodeActivity extends BaseActivity {

    /**
     * Filled from the "title", "qrCodeValue" and "logoUrl" extras; each is null when its extra is
     * absent.
     */
    private String titleText;
    private String logoUrl;
    private String qrCodeValue;
    ImageView qrCodeImageView;

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        titleText = intent.getStringExtra("title");
        qrCodeValue = intent.getStringExtra("qrCodeValue");
        logoUrl = intent.getStringExtra("logoUrl");
    }

    @Override
    protected void loadData() {
        setTitle(titleText);
        loadQrCode();
    }

    private void loadQrCode() {
        // A custom target is used instead of into(imageView) so the logo is never shown by itself,
        // only passed to createQrCode; error(R.mipmap.ic_launcher) makes the failure path receive
        // the launcher icon.
        Glide.with(this).asBitmap().load(logoUrl).apply(new RequestOptions().error(R.mipmap.ic_launcher)).into(new CustomViewTarget<ImageView, Bitmap>(qrCodeImageView) {
            // Left empty: the view holds a bitmap made by createQrCode, not the Glide resource, so
            // there is nothing to take back here.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // The loaded logo bitmap is passed with the value and 400, and the returned bitmap
                // replaces whatever the view showed.
                Bitmap qrCodeBitmap = QrCodeUtil.createQrCode(qrCodeValue, 400, bitmap);
                qrCodeImageView.setImageBitmap(qrCodeBitmap);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Only a BitmapDrawable can give a Bitmap here; any other drawable, or null,
                // leaves the view unchanged.
                if (errorDrawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) errorDrawable).getBitmap();
                    Bitmap qrCodeBitmap = QrCodeUtil.createQrCode(qrCodeValue, 400, bitmap);
                    qrCodeImageView.setImageBitmap(qrCodeBitmap);
                }
            }
        });
    }

    @Override
    protected void initView() {
        qrCodeImageView = findViewById(R.id.qrCodeImageView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_activity;
    }
}
