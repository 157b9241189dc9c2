/*
 * Gives typed access to the licence update screen's views. inflate builds the detached view tree
 * of indentity_license_auth_activity and hands it to bind. bind looks up the submit button, the
 * licence image and the upload area by id, and builds the binding only once all three are found.
 * getRoot returns the LinearLayout top view, and the public fields give callers the child views.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Business licence update: the licence photo with its upload button, then submit.
 */
public final class IndentityLicenseAuthActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnSubmit;

  @NonNull
  public final ImageView ivLicense;

  @NonNull
  public final View btnUpload;

  private IndentityLicenseAuthActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnSubmit, @NonNull ImageView ivLicense, @NonNull View btnUpload) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.ivLicense = ivLicense;
    this.btnUpload = btnUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IndentityLicenseAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not generated here; they are set when the
    // caller attaches the root.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.indentity_license_auth_activity, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated indentity_license_auth_activity tree. Throws when a required view is missing.
   */
  @NonNull
  public static IndentityLicenseAuthActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found, and the
    // exception names that view.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivLicense;
      ImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      // btnUpload is looked up under the layout_license id, not an id matching its own name.
      id = cn.k3.xinyu.R.id.layout_license;
      View btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new IndentityLicenseAuthActivityBinding((LinearLayout) rootView, btnSubmit, ivLicense,
          btnUpload);
    }
    // getResourceName turns the int id into its full "package:id/name" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
