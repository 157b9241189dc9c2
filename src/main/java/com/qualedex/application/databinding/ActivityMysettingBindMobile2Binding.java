/*
 * Wraps a LinearLayout-rooted layout and exposes one button and two text fields as typed fields.
 * inflate creates the tree without a parent and delegates to bind. bind resolves the three IDs in
 * order and returns a complete binding, or throws a NullPointerException naming the first ID that
 * is absent.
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
 * Second step of changing the bound mobile: the new number and its SMS code.
 */
public final class ActivityMysettingBindMobile2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView btnSmsCode;

  /**
   * Read from et_new_mobile, not et_mobile, even though the field name is the same as in the other
   * bindings.
   */
  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etSmsCode;

  /**
   * Only bind calls this, so no argument is ever null.
   */
  private ActivityMysettingBindMobile2Binding(@NonNull LinearLayout rootLayout,
      @NonNull TextView btnSmsCode, @NonNull EditText etMobile, @NonNull EditText etSmsCode) {
    this.rootLayout = rootLayout;
    this.btnSmsCode = btnSmsCode;
    this.etMobile = etMobile;
    this.etSmsCode = etSmsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMysettingBindMobile2Binding inflate(@NonNull LayoutInflater inflater) {
    // The root is not attached to any parent; the caller must add getRoot() to the view hierarchy
    // itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_mysetting_bind_mobile2, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_mysetting_bind_mobile2 tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMysettingBindMobile2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error message can name it after a break.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnSmsCode;
      TextView btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_new_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etSmsCode;
      EditText etSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (etSmsCode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityMysettingBindMobile2Binding((LinearLayout) rootView, btnSmsCode, etMobile,
          etSmsCode);
    }
    // getResourceName gives the full package:type/entry name of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
