/*
 * Holds typed references to the four TextViews of a simple dialog layout whose root is a
 * LinearLayout. inflate creates the tree and passes it to bind. bind finds the negative button,
 * positive button, content and title in that order and builds the holder only when all four exist;
 * the first absent one raises an exception with its resource name.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Simple message dialog: optional title, the message and up to two buttons.
 */
public final class DialogSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Both buttons are typed as TextView, so bind accepts any TextView subclass under these ids.
   */
  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * All four TextView parameters share a type, so keep the order in step with the call in bind; a
   * swap would still compile.
   */
  private DialogSimpleBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the tree is returned detached, and the root's layout_
    // attributes yield no LayoutParams here.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.dialog_simple, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated dialog_simple tree. Throws when a required view is missing.
   */
  @NonNull
  public static DialogSimpleBinding bind(@NonNull View rootView) {
    // Holds the id under test so the throw can report it after a break.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btn_dialog_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_dialog_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_dialog_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_dialog_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSimpleBinding((LinearLayout) rootView, btnNegative, btnPositive, tvContent,
          tvTitle);
    }
    // Example: if only tv_dialog_title is absent, the three earlier lookups succeed and the
    // message names tv_dialog_title's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
