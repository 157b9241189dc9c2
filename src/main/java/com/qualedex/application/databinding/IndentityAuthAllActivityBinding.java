/*
 * Gives its screen typed handles to nine views of the indentity_auth_all_activity layout: a submit
 * control and four image-and-container pairs. inflate builds the tree and passes it to bind. bind
 * resolves each ID in order, casts the root to LinearLayout and builds the binding, or throws
 * naming the first absent ID. The three card pairs reuse the numbered IDs of
 * indentity_auth_activity, while the licence pair uses its own camelCase IDs.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Merchant identity update: tiles for the ID card's front, back and hand-held photos and for the
 * business licence, then submit.
 */
public final class IndentityAuthAllActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from the ID btnSubmit and typed View, so despite the tv prefix no TextView methods are
   * available without a cast.
   */
  @NonNull
  public final View tvSubmit;

  /**
   * Filled from iv_card_1. ivBack and ivHandheld come from iv_card_2 and iv_card_3.
   */
  @NonNull
  public final ImageView ivFace;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHandheld;

  /**
   * Filled from ivLicense, the one image here whose ID matches its field name.
   */
  @NonNull
  public final ImageView ivLicense;

  /**
   * Filled from layout_card_1. layoutBack and layoutHandheld come from layout_card_2 and
   * layout_card_3, and layoutLicense comes from layoutLicense.
   */
  @NonNull
  public final View layoutFace;

  @NonNull
  public final View layoutBack;

  @NonNull
  public final View layoutHandheld;

  @NonNull
  public final View layoutLicense;

  private IndentityAuthAllActivityBinding(@NonNull LinearLayout rootLayout, @NonNull View tvSubmit,
      @NonNull ImageView ivFace, @NonNull ImageView ivBack, @NonNull ImageView ivHandheld,
      @NonNull ImageView ivLicense, @NonNull View layoutFace, @NonNull View layoutBack,
      @NonNull View layoutHandheld, @NonNull View layoutLicense) {
    this.rootLayout = rootLayout;
    this.tvSubmit = tvSubmit;
    this.ivFace = ivFace;
    this.ivBack = ivBack;
    this.ivHandheld = ivHandheld;
    this.ivLicense = ivLicense;
    this.layoutFace = layoutFace;
    this.layoutBack = layoutBack;
    this.layoutHandheld = layoutHandheld;
    this.layoutLicense = layoutLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IndentityAuthAllActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches getRoot(), and only then do the root's
    // layout_ attributes apply.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.indentity_auth_all_activity, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated indentity_auth_all_activity tree. Throws when a required view is missing.
   */
  @NonNull
  public static IndentityAuthAllActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the throw after the block can name it.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnSubmit;
      View tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_1;
      ImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_2;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_3;
      ImageView ivHandheld = ViewBindings.findChildViewById(rootView, id);
      if (ivHandheld == null) {
        break missingId;
      }

      // Looked up after the three card images and before the containers. If several views are
      // missing, the earliest in this order is the one reported.
      id = cn.k3.xinyu.R.id.ivLicense;
      ImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_1;
      View layoutFace = ViewBindings.findChildViewById(rootView, id);
      if (layoutFace == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_2;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_3;
      View layoutHandheld = ViewBindings.findChildViewById(rootView, id);
      if (layoutHandheld == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutLicense;
      View layoutLicense = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicense == null) {
        break missingId;
      }

      return new IndentityAuthAllActivityBinding((LinearLayout) rootView, tvSubmit, ivFace, ivBack,
          ivHandheld, ivLicense, layoutFace, layoutBack, layoutHandheld, layoutLicense);
    }
    // getResourceName gives package:type/entry, so a missing ivLicense yields a message ending in
    // ":id/ivLicense".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
