/*
 * Holds typed handles to four views of the fragment_login_platform_new layout. inflate builds the
 * tree and hands it to bind, which finds the four IDs in order. bind then casts the root and
 * builds the binding, or throws naming the first ID that was absent.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Creates a new account from a third-party account: the platform's user and the create button.
 */
public final class FragmentLoginPlatformNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnLogin;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Filled from the view with ID tv_title, which fragment_login_platform_bind also binds, there to
   * tvBindPlatform.
   */
  @NonNull
  public final TextView tvPlatform;

  /**
   * Filled from the view with ID tv_user_name.
   */
  @NonNull
  public final TextView tvNickname;

  private FragmentLoginPlatformNewBinding(@NonNull LinearLayout rootLayout, @NonNull View btnLogin,
      @NonNull ImageView ivAvatar, @NonNull TextView tvPlatform, @NonNull TextView tvNickname) {
    this.rootLayout = rootLayout;
    this.btnLogin = btnLogin;
    this.ivAvatar = ivAvatar;
    this.tvPlatform = tvPlatform;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLoginPlatformNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches getRoot(), and only then do the root's
    // layout_ attributes take effect.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_login_platform_new, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_login_platform_new tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentLoginPlatformNewBinding bind(@NonNull View rootView) {
    // Keeps the last tried ID. The code after the labelled block reads it only when a break left
    // the block.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnLogin;
      View btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvPlatform = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatform == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_user_name;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new FragmentLoginPlatformNewBinding((LinearLayout) rootView, btnLogin, ivAvatar,
          tvPlatform, tvNickname);
    }
    // Example: if iv_avatar is missing from the layout, btnLogin is found, then the break leaves
    // id at iv_avatar, so the message ends in ":id/iv_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
