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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.application.view.TagCloudView;

/**
 * Merchant shop page: header with background, logo, tags, address and follow button under the
 * toolbar, then the tabs and their pages.
 */
public final class ActivityMerchantDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TabLayout d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TagCloudView g;

  @NonNull
  public final Toolbar h;

  @NonNull
  public final TextView i;

  @NonNull
  public final ViewPager2 j;

  private ActivityMerchantDetailBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView b,
      @NonNull TextView c, @NonNull TabLayout d, @NonNull ImageView e, @NonNull TagCloudView g,
      @NonNull Toolbar h, @NonNull TextView i, @NonNull ViewPager2 j) {
    this.rootLayout = rootLayout;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMerchantDetailBinding c(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_merchant_detail, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_merchant_detail tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMerchantDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.topBg;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_follow;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabLayout;
      TabLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivMerchantLogo;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tgMerchant;
      TagCloudView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvAddress;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      return new ActivityMerchantDetailBinding((LinearLayout) rootView, b, c, d, e, g, h, i, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
