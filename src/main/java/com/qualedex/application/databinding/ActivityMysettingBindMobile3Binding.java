/*
 * Wraps a LinearLayout-rooted layout with a submit view and two password fields, exposed as typed
 * fields. inflate builds the tree without a parent and passes it to bind. bind looks up the three
 * IDs in order and returns the binding only when all are present; otherwise it throws naming the
 * first one that is missing.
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
 * Third step of changing the bound mobile: set a new password.
 */
public final class ActivityMysettingBindMobile3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Declared as View, so the btnSubmit element may be any view class.
   */
  @NonNull
  public final View btnSubmit;

  /**
   * Read from et_again_password; etNewPassword below reads etPassword.
   */
  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etNewPassword;

  /**
   * Reached only through bind, so every field is set and non-null.
   */
  private ActivityMysettingBindMobile3Binding(@NonNull LinearLayout rootLayout,
      @NonNull View btnSubmit, @NonNull EditText etConfirmPassword,
      @NonNull EditText etNewPassword) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMysettingBindMobile3Binding inflate(@NonNull LayoutInflater inflater) {
    // The tree is created without a parent, so any layout parameters on the root element are not
    // resolved against a container here.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_mysetting_bind_mobile3, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_mysetting_bind_mobile3 tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMysettingBindMobile3Binding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block means the lookup for the current id returned null.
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

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root element is not a LinearLayout.
      return new ActivityMysettingBindMobile3Binding((LinearLayout) rootView, btnSubmit,
          etConfirmPassword, etNewPassword);
    }
    // Only the first missing ID is reported; the lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
