/*
 * Holds the toolbar of the login layout; inflate creates the tree without a parent, and bind
 * checks that the toolbar id exists below the root before building the binding.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Login screen: a toolbar with the back button above the container that holds the login form
 * fragment.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: bind is the only way in, and only after the toolbar lookup succeeds.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_login, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_login tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required view, so a missing toolbar is the only way the break can be taken.
      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, toolbar);
    }
    // Reached only through the break above; the message names the toolbar resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
