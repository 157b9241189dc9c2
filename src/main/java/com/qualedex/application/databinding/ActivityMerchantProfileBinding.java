/*
 * Gives typed access to the shop profile views. inflate builds the layout and defers to bind,
 * which looks up fifteen required children in a fixed order, stops at the first one absent and
 * throws with its resource name. Only when all are found is the root cast to ScrollView and the
 * private constructor called, so every public field is non-null and final. Several field names
 * differ from their XML ids, and the mapping is spelled out only in bind.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Read-only shop profile: logo, level and badges, name and brand, the former shop name, type,
 * contacts and the list of shop addresses.
 */
public final class ActivityMerchantProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  /**
   * Bound to iv_merchant_tag_1; the next three image fields take tags 2, 3 and 4 in declaration
   * order, so reordering those lookups in bind would swap which view each field holds.
   */
  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivAdvance;

  @NonNull
  public final ImageView ivGoldMedal;

  @NonNull
  public final ImageView ivCertified;

  /**
   * Bound to ivMerchantLevel; ivAvatar below is bound to ivMerchantLogo.
   */
  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Typed LinearLayout, so child views can be added to it without a cast.
   */
  @NonNull
  public final LinearLayout layoutAddress;

  /**
   * Bound to llOldShopname and typed as a plain View, so only View methods such as setVisibility
   * are reachable without a cast; tvHistoryTitle holds tvOldShopname.
   */
  @NonNull
  public final View layoutHistoryTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvMerchantType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  private ActivityMerchantProfileBinding(@NonNull ScrollView rootLayout, @NonNull ImageView ivStar,
      @NonNull ImageView ivAdvance, @NonNull ImageView ivGoldMedal, @NonNull ImageView ivCertified,
      @NonNull ImageView ivLevel, @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutAddress,
      @NonNull View layoutHistoryTitle, @NonNull TextView tvTitle, @NonNull TextView tvBrand,
      @NonNull TextView tvMerchantType, @NonNull TextView tvName, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvPhone, @NonNull TextView tvQq) {
    this.rootLayout = rootLayout;
    this.ivStar = ivStar;
    this.ivAdvance = ivAdvance;
    this.ivGoldMedal = ivGoldMedal;
    this.ivCertified = ivCertified;
    this.ivLevel = ivLevel;
    this.ivAvatar = ivAvatar;
    this.layoutAddress = layoutAddress;
    this.layoutHistoryTitle = layoutHistoryTitle;
    this.tvTitle = tvTitle;
    this.tvBrand = tvBrand;
    this.tvMerchantType = tvMerchantType;
    this.tvName = tvName;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMerchantProfileBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_merchant_profile, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_merchant_profile tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMerchantProfileBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that, when a break leaves the block, it still names the
    // view that was not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below with a
    // single break, skipping the constructor.
    missingId: {
      id = cn.k3.xinyu.R.id.iv_merchant_tag_1;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // with this id but another class throws ClassCastException rather than being reported as
      // missing.
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_merchant_tag_2;
      ImageView ivAdvance = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvance == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_merchant_tag_3;
      ImageView ivGoldMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivGoldMedal == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_merchant_tag_4;
      ImageView ivCertified = ViewBindings.findChildViewById(rootView, id);
      if (ivCertified == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivMerchantLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivMerchantLogo;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutAddress;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.llOldShopname;
      View layoutHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistoryTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvMerchantType;
      TextView tvMerchantType = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantType == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvOldShopname;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvQq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the arguments are matched to the
      // constructor by position, and since many share a type, a swap would still compile.
      return new ActivityMerchantProfileBinding((ScrollView) rootView, ivStar, ivAdvance,
          ivGoldMedal, ivCertified, ivLevel, ivAvatar, layoutAddress, layoutHistoryTitle, tvTitle,
          tvBrand, tvMerchantType, tvName, tvHistoryTitle, tvPhone, tvQq);
    }
    // Example: if tvPhone is absent, id still holds R.id.tvPhone, getResourceName yields a
    // package:id/tvPhone string, and the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
