/*
 * Wraps a LinearLayout-rooted layout holding an image view and two text fields, exposed as typed
 * fields. inflate creates the tree with no parent and passes it to bind. bind resolves the IDs in
 * the order image, captcha field, account field, and returns the binding or throws on the first ID
 * it cannot find.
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
 * First step of password recovery: the account name and the image captcha.
 */
public final class ActivityPasswordForgetAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from checkCodeImageView. etCaptcha reads et_checkcode and etAccount reads etUsername.
   */
  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final EditText etCaptcha;

  @NonNull
  public final EditText etAccount;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private ActivityPasswordForgetAccountBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivCaptcha, @NonNull EditText etCaptcha, @NonNull EditText etAccount) {
    this.rootLayout = rootLayout;
    this.ivCaptcha = ivCaptcha;
    this.etCaptcha = etCaptcha;
    this.etAccount = etAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPasswordForgetAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller gets an unattached root and must add it to
    // the screen.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_password_forget_account,
        null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_password_forget_account tree. Throws when a required view is
   * missing.
   */
  @NonNull
  public static ActivityPasswordForgetAccountBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here while id still holds the value that failed.
    missingId: {
      id = cn.k3.xinyu.R.id.checkCodeImageView;
      // The assignment casts to ImageView, so a view of another class under this ID throws
      // ClassCastException rather than being reported as missing.
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_checkcode;
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etUsername;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityPasswordForgetAccountBinding((LinearLayout) rootView, ivCaptcha,
          etCaptcha, etAccount);
    }
    // The message ends with the full resource name, such as the entry for checkCodeImageView when
    // the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
