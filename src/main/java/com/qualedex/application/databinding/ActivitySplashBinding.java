/*
 * Holds typed references to the splash screen's root FrameLayout and six child views. inflate
 * creates the tree and passes it to bind. bind looks up each view by id in a fixed order and
 * constructs the holder only when all six are found; the first absent id ends the lookups with an
 * exception carrying its resource name.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Splash screen: the container for the ad SDK's splash ad, the own advert image with its skip
 * countdown, and the bottom brand strip.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Typed as FrameLayout rather than View, so the lookup in bind casts it and callers can add
   * children without a cast of their own.
   */
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View bottomLayout;

  /**
   * Bound from vwAdvDetail. The advert fields map to ids with the vwAdv prefix rather than to
   * their own names.
   */
  @NonNull
  public final View advertLayout;

  @NonNull
  public final ImageView advertImage;

  /**
   * Bound from vwAdvLayout, not vwAdvDetail.
   */
  @NonNull
  public final View advertContainer;

  /**
   * Bound from vwAdvSkip.
   */
  @NonNull
  public final TextView skipText;

  private ActivitySplashBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout adContainer,
      @NonNull View bottomLayout, @NonNull View advertLayout, @NonNull ImageView advertImage,
      @NonNull View advertContainer, @NonNull TextView skipText) {
    this.rootLayout = rootLayout;
    this.adContainer = adContainer;
    this.bottomLayout = bottomLayout;
    this.advertLayout = advertLayout;
    this.advertImage = advertImage;
    this.advertContainer = advertContainer;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_splash, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_splash tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Kept outside the block so the throw below knows which lookup failed.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.vwAdvDetail;
      View advertLayout = ViewBindings.findChildViewById(rootView, id);
      if (advertLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.vwAdvImg;
      ImageView advertImage = ViewBindings.findChildViewById(rootView, id);
      if (advertImage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.vwAdvLayout;
      View advertContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertContainer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.vwAdvSkip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, adContainer, bottomLayout,
          advertLayout, advertImage, advertContainer, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
