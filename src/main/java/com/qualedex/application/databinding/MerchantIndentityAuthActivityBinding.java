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

  @NonNull
  public final View b;

  @NonNull
  public final View c;

  @NonNull
  public final EditText e;

  @NonNull
  public final EditText f;

  @NonNull
  public final EditText g;

  @NonNull
  public final EditText h;

  @NonNull
  public final EditText i;

  @NonNull
  public final EditText j;

  @NonNull
  public final EditText k;

  @NonNull
  public final ImageView l;

  @NonNull
  public final ImageView m;

  @NonNull
  public final ImageView n;

  @NonNull
  public final ImageView o;

  @NonNull
  public final View p;

  @NonNull
  public final View q;

  @NonNull
  public final View r;

  @NonNull
  public final View s;

  private MerchantIndentityAuthActivityBinding(@NonNull LinearLayout rootLayout, @NonNull View b,
      @NonNull View c, @NonNull EditText e, @NonNull EditText f, @NonNull EditText g,
      @NonNull EditText h, @NonNull EditText i, @NonNull EditText j, @NonNull EditText k,
      @NonNull ImageView l, @NonNull ImageView m, @NonNull ImageView n, @NonNull ImageView o,
      @NonNull View p, @NonNull View q, @NonNull View r, @NonNull View s) {
    this.rootLayout = rootLayout;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
    this.q = q;
    this.r = r;
    this.s = s;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MerchantIndentityAuthActivityBinding c(@NonNull LayoutInflater inflater) {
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
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnBack;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSubmit;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_cardNo;
      EditText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantAddress;
      EditText f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantLegal;
      EditText g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_merchantName;
      EditText h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_taxNo;
      EditText i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etUsername;
      EditText j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_validDate;
      EditText k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_1;
      ImageView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_2;
      ImageView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_3;
      ImageView n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_license;
      ImageView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_1;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_2;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_3;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_license;
      View s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      return new MerchantIndentityAuthActivityBinding((LinearLayout) rootView, b, c, e, f, g, h, i,
          j, k, l, m, n, o, p, q, r, s);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
