/*
 * Wraps a LinearLayout-rooted layout and exposes a button, two text fields and two container views
 * as typed fields. inflate creates the tree without a parent and passes it to bind. bind requires
 * every one of the five IDs, so the layout must contain both containers, mobileLayout and
 * noneMobileLayout, even if only one is shown at a time. The lookup finds hidden views as well as
 * visible ones.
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
 * Password change verification: by SMS when a mobile is bound, otherwise the choice of the other
 * ways to change it.
 */
public final class ActivityPasswordModifyVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView btnSmsCode;

  /**
   * Read from et_mobile; verify below reads etSmsCode.
   */
  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText verify;

  /**
   * Read from mobileLayout; layoutVerifyTips reads noneMobileLayout. Both are plain View, so any
   * container class works.
   */
  @NonNull
  public final View layoutVerify;

  @NonNull
  public final View layoutVerifyTips;

  /**
   * Private, so bind is the only source of instances.
   */
  private ActivityPasswordModifyVerifyBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView btnSmsCode, @NonNull EditText phone, @NonNull EditText verify,
      @NonNull View layoutVerify, @NonNull View layoutVerifyTips) {
    this.rootLayout = rootLayout;
    this.btnSmsCode = btnSmsCode;
    this.phone = phone;
    this.verify = verify;
    this.layoutVerify = layoutVerify;
    this.layoutVerifyTips = layoutVerifyTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPasswordModifyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root because no parent is given.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_password_modify_verify, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_password_modify_verify tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPasswordModifyVerifyBinding bind(@NonNull View rootView) {
    int id;
    // A break here means the current id was not found below the root.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSmsCode;
      TextView btnSmsCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_mobile;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etSmsCode;
      EditText verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.mobileLayout;
      View layoutVerify = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerify == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.noneMobileLayout;
      View layoutVerifyTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyTips == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityPasswordModifyVerifyBinding((LinearLayout) rootView, btnSmsCode, phone,
          verify, layoutVerify, layoutVerifyTips);
    }
    // The first ID checked that was missing is reported. If both containers were absent,
    // mobileLayout would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
