/*
 * Holds the views of the drop-shipping detail layout so a screen reaches them as fields instead of
 * looking them up. inflate builds the tree with no parent and hands it to bind, which resolves
 * each required id below the root in a fixed order and keeps the results in final fields. Some
 * fields are found under ids that differ from the field name. If any id is absent, no binding is
 * made and a NullPointerException names the first missing id.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Drop-shipping service detail: the provider's facts and contacts, with buttons for contact,
 * explanation, rates and promise.
 */
public final class ActivityDaifaDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnContact;

  /**
   * Found under id btn_contacts_daifa.
   */
  @NonNull
  public final View btnPromise;

  @NonNull
  public final View btnExplain;

  @NonNull
  public final View btnRate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAlipay;

  /**
   * Found under id tv_contacts.
   */
  @NonNull
  public final TextView tvContact;

  /**
   * Found under id tv_join_mouth.
   */
  @NonNull
  public final TextView tvEnterTime;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvTitle;

  /**
   * The last three text views use the camelCase ids tvCashDeposit, tvCashOutTime and tvDistrict,
   * unlike the snake_case ids above them.
   */
  @NonNull
  public final TextView tvCashDeposit;

  @NonNull
  public final TextView tvCashOutTime;

  @NonNull
  public final TextView tvDistrict;

  private ActivityDaifaDetailBinding(@NonNull LinearLayout rootLayout, @NonNull View btnContact,
      @NonNull View btnPromise, @NonNull View btnExplain, @NonNull View btnRate,
      @NonNull Toolbar toolbar, @NonNull TextView tvAlipay, @NonNull TextView tvContact,
      @NonNull TextView tvEnterTime, @NonNull TextView tvMobile, @NonNull TextView tvPrice,
      @NonNull TextView tvQq, @NonNull TextView tvTitle, @NonNull TextView tvCashDeposit,
      @NonNull TextView tvCashOutTime, @NonNull TextView tvDistrict) {
    this.rootLayout = rootLayout;
    this.btnContact = btnContact;
    this.btnPromise = btnPromise;
    this.btnExplain = btnExplain;
    this.btnRate = btnRate;
    this.toolbar = toolbar;
    this.tvAlipay = tvAlipay;
    this.tvContact = tvContact;
    this.tvEnterTime = tvEnterTime;
    this.tvMobile = tvMobile;
    this.tvPrice = tvPrice;
    this.tvQq = tvQq;
    this.tvTitle = tvTitle;
    this.tvCashDeposit = tvCashDeposit;
    this.tvCashOutTime = tvCashOutTime;
    this.tvDistrict = tvDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDaifaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the tree unattached, so the caller must add
    // getRoot() to a window or parent itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_daifa_detail, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_daifa_detail tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityDaifaDetailBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so after a break it holds the id that was not found, and
    // the resource name is taken from it.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // throw; only a complete set of views reaches the return.
    missingId: {
      // Lookups run in field order; when several views are missing, only the first is reported.
      id = cn.k3.xinyu.R.id.btn_contact;
      View btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_contacts_daifa;
      View btnPromise = ViewBindings.findChildViewById(rootView, id);
      if (btnPromise == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_explain;
      View btnExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExplain == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_rate;
      View btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      // findChildViewById is generic, so the Toolbar and TextView types come from the assigned
      // variable with no explicit cast; a view of another type under the id fails at assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_alipay;
      TextView tvAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_contacts;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_join_mouth;
      TextView tvEnterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvCashDeposit;
      TextView tvCashDeposit = ViewBindings.findChildViewById(rootView, id);
      if (tvCashDeposit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvCashOutTime;
      TextView tvCashOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCashOutTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvDistrict;
      TextView tvDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvDistrict == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so rootView must be the layout's LinearLayout
      // root or a ClassCastException is thrown.
      return new ActivityDaifaDetailBinding((LinearLayout) rootView, btnContact, btnPromise,
          btnExplain, btnRate, toolbar, tvAlipay, tvContact, tvEnterTime, tvMobile, tvPrice, tvQq,
          tvTitle, tvCashDeposit, tvCashOutTime, tvDistrict);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
