/*
 * Wraps the views of the fragment_guide layout in final, typed fields so callers avoid repeated
 * lookups and casts. inflate builds a fresh tree and passes it to bind, which checks both required
 * children and either returns a binding or throws. bind can also be given a tree that was inflated
 * elsewhere.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One guide page: a full-screen image and, on the last page, the button that closes the guide.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final View btnClose;

  @NonNull
  public final ImageView ivGuide;

  /**
   * Private, so every instance comes from bind after both views were found.
   */
  private FragmentGuideBinding(@NonNull FrameLayout rootLayout, @NonNull View btnClose,
      @NonNull ImageView ivGuide) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.ivGuide = ivGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root stays detached and gets no layout params
    // until the caller adds it to a container.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_guide, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_guide tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      return new FragmentGuideBinding((FrameLayout) rootView, btnClose, ivGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
