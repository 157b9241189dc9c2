/*
 * Collects seven views of the fragment_login_platform_bind layout into typed final fields. inflate
 * builds the tree and delegates to bind, which looks the views up one by one and returns a binding
 * only when every lookup succeeds. Otherwise it throws with the name of the first ID it could not
 * find. Several IDs here also occur in fragment_login_platform_new and fragment_login, which
 * causes no clash because each lookup searches only under the given root.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a third-party account to an existing account: the platform's user, then username and
 * password.
 */
public final class FragmentLoginPlatformBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSeePassword;

  /**
   * Filled from the view with ID tv_title, not from an ID named after this field, so look for
   * tv_title when editing the layout.
   */
  @NonNull
  public final TextView tvBindPlatform;

  /**
   * Filled from the view with ID tv_user_name.
   */
  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so only bind creates instances, after checking each argument.
   */
  private FragmentLoginPlatformBindBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnLogin, @NonNull EditText etPassword, @NonNull EditText etUsername,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSeePassword,
      @NonNull TextView tvBindPlatform, @NonNull TextView tvNickname) {
    this.rootLayout = rootLayout;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.etUsername = etUsername;
    this.ivAvatar = ivAvatar;
    this.ivSeePassword = ivSeePassword;
    this.tvBindPlatform = tvBindPlatform;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLoginPlatformBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller must add getRoot() to a
    // container, and the root's layout_ attributes apply only then.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_login_platform_bind, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_login_platform_bind tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentLoginPlatformBindBinding bind(@NonNull View rootView) {
    // Records the ID being tried so the error after the block can name it.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnLogin;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivSeePassword;
      ImageView ivSeePassword = ViewBindings.findChildViewById(rootView, id);
      if (ivSeePassword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvBindPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPlatform == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_user_name;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout. This cast runs only
      // after all seven children were found.
      return new FragmentLoginPlatformBindBinding((LinearLayout) rootView, btnLogin, etPassword,
          etUsername, ivAvatar, ivSeePassword, tvBindPlatform, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
