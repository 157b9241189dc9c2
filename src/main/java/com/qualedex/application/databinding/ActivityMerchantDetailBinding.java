/*
 * Holds the views of the merchant shop layout: header images and texts, the tag cloud, toolbar,
 * tabs and pager. inflate builds the tree without a parent and passes it to bind, which resolves
 * eight ids below the root in a fixed order. The binding is created only when all eight exist;
 * otherwise a NullPointerException names the first id that could not be found, and later ids are
 * not checked.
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
  public final ImageView topBg;

  /**
   * Found under id btn_follow and typed as TextView, so its text can be changed through this
   * field.
   */
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivMerchantLogo;

  /**
   * If the view under tgMerchant is not a TagCloudView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TagCloudView tgMerchant;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: bind is the only caller and passes views it has already checked for null.
   */
  private ActivityMerchantDetailBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView topBg,
      @NonNull TextView btnFollow, @NonNull TabLayout tabLayout, @NonNull ImageView ivMerchantLogo,
      @NonNull TagCloudView tgMerchant, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.topBg = topBg;
    this.btnFollow = btnFollow;
    this.tabLayout = tabLayout;
    this.ivMerchantLogo = ivMerchantLogo;
    this.tgMerchant = tgMerchant;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMerchantDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToRoot false: the root's layout params are not resolved against any
    // parent, and the caller attaches getRoot() itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_merchant_detail, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_merchant_detail tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMerchantDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    // A break from this block skips the return and falls through to the throw below.
    missingId: {
      id = cn.k3.xinyu.R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivMerchantLogo;
      ImageView ivMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantLogo == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tgMerchant;
      TagCloudView tgMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tgMerchant == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root, or this cast throws ClassCastException.
      return new ActivityMerchantDetailBinding((LinearLayout) rootView, topBg, btnFollow, tabLayout,
          ivMerchantLogo, tgMerchant, toolbar, tvAddress, viewPager);
    }
    // getResourceName turns the missing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
