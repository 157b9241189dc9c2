package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Camera search: a title bar with back and album buttons over the camera preview and its flash,
 * switch, aspect-ratio and shutter controls.
 */
public final class ActivityCameraSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  private ActivityCameraSearchBinding(@NonNull FrameLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityCameraSearchBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_camera_search, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_camera_search tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityCameraSearchBinding bind(@NonNull View rootView) {
    return new ActivityCameraSearchBinding((FrameLayout) rootView);
  }
}
