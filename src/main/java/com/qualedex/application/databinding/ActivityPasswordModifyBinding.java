/*
 * Wraps a LinearLayout-rooted layout with a submit view and three password text fields, exposed as
 * typed fields. inflate builds the tree without a parent and passes it to bind. bind resolves the
 * four IDs in order and returns the binding only when all four exist; otherwise it throws naming
 * the first absent ID.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Password change: the old password and the new one twice.
 */
public final class ActivityPasswordModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Declared as View, so any view class may sit under btnSubmit.
   */
  @NonNull
  public final View btnSubmit;

  /**
   * Read from et_again_password; etOldPassword reads et_old_password and etNewPassword reads
   * etPassword.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * Reached only through bind, so every field holds a found view.
   */
  private ActivityPasswordModifyBinding(@NonNull LinearLayout rootLayout, @NonNull View btnSubmit,
      @NonNull EditText etConfirmPassword, @NonNull EditText etOldPassword,
      @NonNull EditText etNewPassword) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.etConfirmPassword = etConfirmPassword;
    this.etOldPassword = etOldPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPasswordModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is returned unattached for the caller to place.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_password_modify, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_password_modify tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPasswordModifyBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress so the message after a break can name it.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_again_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_old_password;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if the root element is not a LinearLayout.
      return new ActivityPasswordModifyBinding((LinearLayout) rootView, btnSubmit,
          etConfirmPassword, etOldPassword, etNewPassword);
    }
    // Lookups stop at the first null, so at most one missing ID is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
