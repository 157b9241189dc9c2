/*
 * Gives typed access to the merchant QR code screen's views. inflate builds the layout and defers
 * to bind, which finds six required children in order and throws naming the first one absent. Only
 * then is the root cast to LinearLayout and the private constructor run, so all fields are
 * non-null and final.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The merchant's QR code card (saved as an image) with buttons to save it or share it.
 */
public final class ActivityMerchantQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound to qrcode_desc; qrCodeImage is bound to qrcode_img.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView qrCodeImage;

  /**
   * Bound to qrcode_save_area and typed as a plain View, so only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View qrcodeSaveArea;

  /**
   * Bound to qrcodeSave; saveImageButton below is bound to qrcodeShare, so these field names do
   * not match their ids.
   */
  @NonNull
  public final View saveButton;

  @NonNull
  public final View saveImageButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMerchantQrcodeBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView titleText, @NonNull ImageView qrCodeImage, @NonNull View qrcodeSaveArea,
      @NonNull View saveButton, @NonNull View saveImageButton, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.qrCodeImage = qrCodeImage;
    this.qrcodeSaveArea = qrcodeSaveArea;
    this.saveButton = saveButton;
    this.saveImageButton = saveImageButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMerchantQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_merchant_qrcode, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_merchant_qrcode tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMerchantQrcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.qrcode_desc;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.qrcode_img;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.qrcode_save_area;
      View qrcodeSaveArea = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeSaveArea == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.qrcodeSave;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.qrcodeShare;
      View saveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveImageButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      // The view in the layout must be the androidx.appcompat Toolbar; a platform
      // android.widget.Toolbar under this id throws ClassCastException at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMerchantQrcodeBinding((LinearLayout) rootView, titleText, qrCodeImage,
          qrcodeSaveArea, saveButton, saveImageButton, toolbar);
    }
    // id still holds the constant of the failed lookup; for example, a missing qrcodeShare yields
    // a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
