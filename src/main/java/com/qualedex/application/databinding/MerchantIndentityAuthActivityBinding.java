/*
 * Gives the merchant identity screen typed access to its views from one pass over
 * merchant_indentity_auth_activity. inflate makes the detached tree, and bind looks up the
 * seventeen child views by id in a fixed order: two buttons, seven EditText fields, four
 * ImageViews and their four containers. The binding is built only once every lookup has succeeded;
 * otherwise bind throws, naming the first id missing. getRoot returns the LinearLayout top view,
 * and the fields expose the child views.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Merchant identity upload: ID card photos (the tiles are sized by the activity, so they sit in
 * LinearLayout rows), the person's name and number, the business licence photo and its fields, then
 * submit or skip.
 */
public final class MerchantIndentityAuthActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed as View, so any view class in the layout binds here, and only View methods are available
   * without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final View btnSubmit;

  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final EditText etMerchantAddress;

  @NonNull
  public final EditText etMerchantLegal;

  @NonNull
  public final EditText etMerchantName;

  @NonNull
  public final EditText etTaxNo;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etValidDate;

  /**
   * ivCard1 to ivCard3 come from iv_card_1 to iv_card_3, matching layoutCard1 to layoutCard3 in
   * the same order.
   */
  @NonNull
  public final ImageView ivCard1;

  @NonNull
  public final ImageView ivCard2;

  @NonNull
  public final ImageView ivCard3;

  @NonNull
  public final ImageView ivLicense;

  /**
   * Bound from layout_card_1; typed as View, so the binding does not depend on the container class
   * the layout uses.
   */
  @NonNull
  public final View layoutCard1;

  @NonNull
  public final View layoutCard2;

  @NonNull
  public final View layoutCard3;

  @NonNull
  public final View layoutLicense;

  /**
   * Private: instances come only from bind, which passes a found, non-null view for every
   * argument.
   */
  private MerchantIndentityAuthActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnBack, @NonNull View btnSubmit, @NonNull EditText etCardNo,
      @NonNull EditText etMerchantAddress, @NonNull EditText etMerchantLegal,
      @NonNull EditText etMerchantName, @NonNull EditText etTaxNo, @NonNull EditText etUsername,
      @NonNull EditText etValidDate, @NonNull ImageView ivCard1, @NonNull ImageView ivCard2,
      @NonNull ImageView ivCard3, @NonNull ImageView ivLicense, @NonNull View layoutCard1,
      @NonNull View layoutCard2, @NonNull View layoutCard3, @NonNull View layoutLicense) {
    this.rootLayout = rootLayout;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.etCardNo = etCardNo;
    this.etMerchantAddress = etMerchantAddress;
    this.etMerchantLegal = etMerchantLegal;
    this.etMerchantName = etMerchantName;
    this.etTaxNo = etTaxNo;
    this.etUsername = etUsername;
    this.etValidDate = etValidDate;
    this.ivCard1 = ivCard1;
    this.ivCard2 = ivCard2;
    this.ivCard3 = ivCard3;
    this.ivLicense = ivLicense;
    this.layoutCard1 = layoutCard1;
    this.layoutCard2 = layoutCard2;
    this.layoutCard3 = layoutCard3;
    this.layoutLicense = layoutLicense;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MerchantIndentityAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root's layout params are set only when the caller attaches
    // it.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.merchant_indentity_auth_activity,
        null, false);
    return bind(root);
  }

  /**
   * Binds an inflated merchant_indentity_auth_activity tree. Throws when a required view is
   * missing.
   */
  @NonNull
  public static MerchantIndentityAuthActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id not found; when several views are
    // missing, the first in lookup order is reported.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnBack;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The ids mix styles (et_cardNo, etUsername), so each lookup must use the id exactly as the
      // layout declares it.
      id = cn.k3.xinyu.R.id.et_cardNo;
      EditText etCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCardNo == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantAddress;
      EditText etMerchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantLegal;
      EditText etMerchantLegal = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantLegal == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantName;
      EditText etMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (etMerchantName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_taxNo;
      EditText etTaxNo = ViewBindings.findChildViewById(rootView, id);
      if (etTaxNo == null) {
        break missingId;
      }

      // Unlike the other EditText ids, etUsername's id has no underscore.
      id = cn.k3.xinyu.R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_validDate;
      EditText etValidDate = ViewBindings.findChildViewById(rootView, id);
      if (etValidDate == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_1;
      ImageView ivCard1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard1 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_2;
      ImageView ivCard2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard2 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_3;
      ImageView ivCard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard3 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_license;
      ImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_1;
      View layoutCard1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard1 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_2;
      View layoutCard2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard2 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_3;
      View layoutCard3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard3 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all seventeen views were found.
      id = cn.k3.xinyu.R.id.layout_license;
      View layoutLicense = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicense == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; many arguments share a type,
      // so a swap would compile and bind the wrong view.
      return new MerchantIndentityAuthActivityBinding((LinearLayout) rootView, btnBack, btnSubmit,
          etCardNo, etMerchantAddress, etMerchantLegal, etMerchantName, etTaxNo, etUsername,
          etValidDate, ivCard1, ivCard2, ivCard3, ivLicense, layoutCard1, layoutCard2, layoutCard3,
          layoutLicense);
    }
    // Reached only through a break; getResourceName gives the "package:id/name" form, e.g. a name
    // ending in id/et_taxNo when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
