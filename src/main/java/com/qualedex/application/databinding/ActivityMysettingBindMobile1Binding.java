/*
 * Wraps one inflated layout whose root is a LinearLayout and exposes five of its descendants as
 * typed fields, looked up by resource ID. inflate builds the view tree with no parent and passes
 * it to bind. bind checks each view in a fixed order and either returns a binding with every field
 * filled in or throws on the first ID it cannot find. Callers then attach getRoot() to the screen
 * and work through the fields.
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
 * First step of changing the bound mobile: verify the current number with an SMS code.
 */
public final class ActivityMysettingBindMobile1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from the btnSmsCode ID. Field names here do not always match the layout IDs: phoneEdit
   * reads et_mobile and tipView reads tvTips.
   */
  @NonNull
  public final TextView smsCodeButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText codeEdit;

  /**
   * Declared as plain View, so the layout may use any view class for tvTips.
   */
  @NonNull
  public final View tipView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ActivityMysettingBindMobile1Binding(@NonNull LinearLayout rootLayout,
      @NonNull TextView smsCodeButton, @NonNull TextView submitButton, @NonNull EditText phoneEdit,
      @NonNull EditText codeEdit, @NonNull View tipView) {
    this.rootLayout = rootLayout;
    this.smsCodeButton = smsCodeButton;
    this.submitButton = submitButton;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMysettingBindMobile1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root comes back unattached, so the caller has
    // to add getRoot() to a window or container.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_mysetting_bind_mobile1, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_mysetting_bind_mobile1 tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMysettingBindMobile1Binding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still holds the ID that failed.
    int id;
    // Breaking out of this block skips the constructor and falls through to the exception below.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSmsCode;
      TextView smsCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (smsCodeButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSubmit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_mobile;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etSmsCode;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvTips;
      View tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityMysettingBindMobile1Binding((LinearLayout) rootView, smsCodeButton,
          submitButton, phoneEdit, codeEdit, tipView);
    }
    // Lookup order decides which ID is reported. For example, if both etSmsCode and tvTips were
    // absent, the message would name etSmsCode because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
