/*
 * Holds typed references to the views of the activity_register layout, whose root is a ScrollView
 * rather than a LinearLayout. inflate builds the tree without a parent and passes it to bind. bind
 * looks up each required id in a fixed order and builds the holder through the private constructor
 * when all are present; otherwise it throws, naming the first missing id. Fields are final and set
 * once, so callers read and fill the form straight from them.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Registration form for sellers and suppliers: banner, phone with SMS code, passwords, the shop
 * fields a supplier fills in, referrer and the agreement check.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The ScrollView at the top of the tree. bind casts to it, so a layout whose root is another
   * class fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final TextView btnSmsCode;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final EditText etAddress;

  /**
   * Bound to id etBrand; its wrapper layoutShopShortName below comes from layoutBrand.
   */
  @NonNull
  public final EditText etShopShortName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etQq;

  @NonNull
  public final EditText etReferrer;

  @NonNull
  public final EditText etShopName;

  @NonNull
  public final EditText etSmsCode;

  /**
   * Bound to id ettpassword, a second EditText separate from etPassword. The binding only holds
   * both fields and compares nothing.
   */
  @NonNull
  public final EditText etConfirmPassword;

  /**
   * Bound to id ivRegLogo.
   */
  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivSeePassword;

  /**
   * The layout* fields are plain View, which is enough to show or hide a whole row around its
   * EditText without a cast.
   */
  @NonNull
  public final View layoutAddress;

  @NonNull
  public final View layoutShopShortName;

  @NonNull
  public final View layoutReferrer;

  /**
   * Bound to id LayoutRegLogoTips, spelt with a capital L. bind must use the id exactly as
   * declared.
   */
  @NonNull
  public final View layoutBanner;

  @NonNull
  public final View layoutShopName;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Private; only bind creates instances. Its argument list must stay in step with the call at the
   * end of bind, because most neighbours are EditTexts that would swap silently.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootLayout, @NonNull TextView btnSmsCode,
      @NonNull TextView btnSubmit, @NonNull CheckBox cbAgreement, @NonNull EditText etAddress,
      @NonNull EditText etShopShortName, @NonNull EditText etPassword, @NonNull EditText etPhone,
      @NonNull EditText etQq, @NonNull EditText etReferrer, @NonNull EditText etShopName,
      @NonNull EditText etSmsCode, @NonNull EditText etConfirmPassword,
      @NonNull ImageView ivBanner, @NonNull ImageView ivSeePassword, @NonNull View layoutAddress,
      @NonNull View layoutShopShortName, @NonNull View layoutReferrer, @NonNull View layoutBanner,
      @NonNull View layoutShopName, @NonNull TextView tvAgreement) {
    this.rootLayout = rootLayout;
    this.btnSmsCode = btnSmsCode;
    this.btnSubmit = btnSubmit;
    this.cbAgreement = cbAgreement;
    this.etAddress = etAddress;
    this.etShopShortName = etShopShortName;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etQq = etQq;
    this.etReferrer = etReferrer;
    this.etShopName = etShopName;
    this.etSmsCode = etSmsCode;
    this.etConfirmPassword = etConfirmPassword;
    this.ivBanner = ivBanner;
    this.ivSeePassword = ivSeePassword;
    this.layoutAddress = layoutAddress;
    this.layoutShopShortName = layoutShopShortName;
    this.layoutReferrer = layoutReferrer;
    this.layoutBanner = layoutBanner;
    this.layoutShopName = layoutShopName;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_register, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_register tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this block leaves the failing id for
    // the message below.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSmsCode;
      TextView btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.cbAgreement;
      // The generic lookup casts to CheckBox on this assignment. A view of another class under
      // cbAgreement throws ClassCastException instead of reaching the null check.
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etBrand;
      EditText etShopShortName = ViewBindings.findChildViewById(rootView, id);
      if (etShopShortName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etQq;
      EditText etQq = ViewBindings.findChildViewById(rootView, id);
      if (etQq == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etReferrer;
      EditText etReferrer = ViewBindings.findChildViewById(rootView, id);
      if (etReferrer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etShopName;
      EditText etShopName = ViewBindings.findChildViewById(rootView, id);
      if (etShopName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ettpassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivRegLogo;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutAddress;
      View layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutBrand;
      View layoutShopShortName = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopShortName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutReferrer;
      View layoutReferrer = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferrer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.LayoutRegLogoTips;
      View layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutShopName;
      View layoutShopName = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast to ScrollView is checked at
      // runtime.
      return new ActivityRegisterBinding((ScrollView) rootView, btnSmsCode, btnSubmit, cbAgreement,
          etAddress, etShopShortName, etPassword, etPhone, etQq, etReferrer, etShopName, etSmsCode,
          etConfirmPassword, ivBanner, ivSeePassword, layoutAddress, layoutShopShortName,
          layoutReferrer, layoutBanner, layoutShopName, tvAgreement);
    }
    // Only the first missing id in lookup order is named, as a full resource name rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
