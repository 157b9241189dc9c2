package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.component.widget.ultrapagerview.UltraPagerView;

/**
 * Banner of the home feed: the root frame sized by the owning item view, holding the pager.
 */
public final class LayoutProductBannerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final UltraPagerView ultraViewpager;

  private LayoutProductBannerItemBinding(@NonNull FrameLayout bannerLayout,
      @NonNull UltraPagerView ultraViewpager) {
    this.bannerLayout = bannerLayout;
    this.ultraViewpager = ultraViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return bannerLayout;
  }

  /**
   * Inflates detached, so the returned binding's root is the layout's own top view, then adds it
   * to parent when attachToParent is true.
   */
  @NonNull
  public static LayoutProductBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.layout_product_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated layout_product_banner_item tree. Throws when a required view is missing.
   */
  @NonNull
  public static LayoutProductBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.ultraviewpager;
      UltraPagerView ultraViewpager = ViewBindings.findChildViewById(rootView, id);
      if (ultraViewpager == null) {
        break missingId;
      }

      return new LayoutProductBannerItemBinding((FrameLayout) rootView, ultraViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
