/*
 * Wraps a LinearLayout-rooted layout and exposes five of its views: an SMS code button, a submit
 * view, two text fields and a text label. inflate creates the tree without a parent and hands it
 * to bind. bind checks each ID in a fixed order and returns a complete binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Password recovery identity check: the account's bound mobile with an SMS code.
 */
public final class ActivityPasswordForgetVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from btnSmsCode; etMobile reads et_mobile and tvUsername reads tv_username.
   */
  @NonNull
  public final TextView btnSmsCode;

  /**
   * Declared as View, so the submit element may be any view class.
   */
  @NonNull
  public final View btnSubmit;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etSmsCode;

  /**
   * A TextView rather than an EditText, so the layout under tv_username only needs to be a
   * TextView.
   */
  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind with every field non-null.
   */
  private ActivityPasswordForgetVerifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView btnSmsCode, @NonNull View btnSubmit, @NonNull EditText etMobile,
      @NonNull EditText etSmsCode, @NonNull TextView tvUsername) {
    this.rootLayout = rootLayout;
    this.btnSmsCode = btnSmsCode;
    this.btnSubmit = btnSubmit;
    this.etMobile = etMobile;
    this.etSmsCode = etSmsCode;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPasswordForgetVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back with no parent; the caller must attach getRoot() itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_password_forget_verify, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_password_forget_verify tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPasswordForgetVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block by break means the lookup for id returned null.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSmsCode;
      TextView btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityPasswordForgetVerifyBinding((LinearLayout) rootView, btnSmsCode,
          btnSubmit, etMobile, etSmsCode, tvUsername);
    }
    // For example, if the layout lacked etSmsCode and tv_username, only etSmsCode would be
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
