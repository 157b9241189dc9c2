/*
 * Binds the QR scan screen from qrcode_scan_activity. inflate makes the detached tree, and bind
 * finds the album button and the preview frame, throwing with the name of the first one absent.
 * The preview is exposed as a FrameLayout, so callers can add child views to it without a cast.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * QR code scanning: the toolbar, the camera preview area and the button to pick a QR code image
 * from the album.
 */
public final class QrcodeScanActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnImage;

  @NonNull
  public final FrameLayout previewView;

  private QrcodeScanActivityBinding(@NonNull LinearLayout rootLayout, @NonNull View btnImage,
      @NonNull FrameLayout previewView) {
    this.rootLayout = rootLayout;
    this.btnImage = btnImage;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static QrcodeScanActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets its layout params only when the caller attaches it.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.qrcode_scan_activity, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated qrcode_scan_activity tree. Throws when a required view is missing.
   */
  @NonNull
  public static QrcodeScanActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnImage;
      View btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.previewView;
      FrameLayout previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's top view is a LinearLayout.
      return new QrcodeScanActivityBinding((LinearLayout) rootView, btnImage, previewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
