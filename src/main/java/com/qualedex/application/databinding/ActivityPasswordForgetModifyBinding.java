/*
 * Wraps a LinearLayout-rooted layout and exposes two password text fields as typed fields. inflate
 * builds the tree without a parent and passes it to bind. bind finds both fields or throws on the
 * first one missing.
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
 * Last step of password recovery: the new password twice.
 */
public final class ActivityPasswordForgetModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from et_again_password; etNewPassword reads etPassword.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * Called only from bind after both lookups succeed.
   */
  private ActivityPasswordForgetModifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText etConfirmPassword, @NonNull EditText etNewPassword) {
    this.rootLayout = rootLayout;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPasswordForgetModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, since no parent is passed.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_password_forget_modify, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_password_forget_modify tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPasswordForgetModifyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing ID.
    missingId: {
      id = cn.k3.xinyu.R.id.et_again_password;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActivityPasswordForgetModifyBinding((LinearLayout) rootView, etConfirmPassword,
          etNewPassword);
    }
    // If both fields are absent, only et_again_password is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
