/*
 * Gives the login screen typed, non-null handles to fifteen views of the fragment_login layout,
 * each set once and never reassigned. inflate creates the tree and delegates to bind. bind finds
 * each view by its ID in a set order, and only when all fifteen are present does it cast the root
 * and build the binding. The first absent ID ends the search and becomes the message of the thrown
 * exception, so one run reports at most one missing view.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The login form: account/password and mobile/SMS tabs, register and forgotten-password links,
 * WeChat and QQ buttons.
 */
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * getRoot returns this. Because of the cast in bind, the layout's root element must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvLoginAccount;

  @NonNull
  public final TextView tvLoginSms;

  /**
   * Declared as plain View, so the layout may use any view class for the tab containers. Callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View layoutLoginAccount;

  @NonNull
  public final View layoutLoginSms;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivSeePassword;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etCode;

  /**
   * Needs a TextView or a subclass such as Button in the layout, which lets callers set its text
   * without a cast.
   */
  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final View btnRegister;

  @NonNull
  public final View btnForget;

  @NonNull
  public final View btnWeixin;

  @NonNull
  public final View btnQq;

  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull TextView tvLoginAccount,
      @NonNull TextView tvLoginSms, @NonNull View layoutLoginAccount, @NonNull View layoutLoginSms,
      @NonNull EditText etUsername, @NonNull EditText etPassword, @NonNull ImageView ivSeePassword,
      @NonNull EditText etMobile, @NonNull EditText etCode, @NonNull TextView btnSendCode,
      @NonNull View btnLogin, @NonNull View btnRegister, @NonNull View btnForget,
      @NonNull View btnWeixin, @NonNull View btnQq) {
    this.rootView = rootView;
    this.tvLoginAccount = tvLoginAccount;
    this.tvLoginSms = tvLoginSms;
    this.layoutLoginAccount = layoutLoginAccount;
    this.layoutLoginSms = layoutLoginSms;
    this.etUsername = etUsername;
    this.etPassword = etPassword;
    this.ivSeePassword = ivSeePassword;
    this.etMobile = etMobile;
    this.etCode = etCode;
    this.btnSendCode = btnSendCode;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.btnForget = btnForget;
    this.btnWeixin = btnWeixin;
    this.btnQq = btnQq;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached with no parent, so its layout_ attributes give no layout
    // params until the caller attaches it.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_login, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_login tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is read after the block only when a lookup
    // failed.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.tv_login_account;
      // findChildViewById is generic, so the cast to TextView runs at this assignment. A view of
      // an incompatible class with this ID throws ClassCastException here instead of reaching the
      // missing-view message.
      TextView tvLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginAccount == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_login_sms;
      TextView tvLoginSms = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginSms == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_login_account;
      View layoutLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginAccount == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_login_sms;
      View layoutLoginSms = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginSms == null) {
        break missingId;
      }

      // Constants mix camelCase and snake_case, following the android:id values in fragment_login.
      // Renaming an ID in the layout renames its constant, so this line must change with it.
      id = cn.k3.xinyu.R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_send_code;
      TextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnLogin;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_register;
      View btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_forget;
      View btnForget = ViewBindings.findChildViewById(rootView, id);
      if (btnForget == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_weixin;
      View btnWeixin = ViewBindings.findChildViewById(rootView, id);
      if (btnWeixin == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_qq;
      View btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      // The root cast runs only after all fifteen lookups pass, so a missing child is reported
      // before a root of the wrong type.
      return new FragmentLoginBinding((ScrollView) rootView, tvLoginAccount, tvLoginSms,
          layoutLoginAccount, layoutLoginSms, etUsername, etPassword, ivSeePassword, etMobile,
          etCode, btnSendCode, btnLogin, btnRegister, btnForget, btnWeixin, btnQq);
    }
    // getResourceName gives package:type/entry, so a missing et_code yields a message ending in
    // ":id/et_code".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
