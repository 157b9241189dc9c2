/*
 * Gives the identity-check screen typed handles to seven views of the indentity_auth_activity
 * layout: the submit control plus three image-and-container pairs. inflate creates the tree and
 * delegates to bind. bind finds each ID in order, casts the root to LinearLayout and builds the
 * binding, or throws naming the first missing ID. The numbered IDs are also used by
 * indentity_auth_all_activity, where they fill fields in the same order.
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
 * Identity verification: tiles to upload the front, the back and a hand-held photo of the ID card,
 * then submit.
 */
public final class IndentityAuthActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnSubmit;

  /**
   * Filled from iv_card_1. iv_card_2 and iv_card_3 fill the back and hand-held fields, so the
   * number, not a name, links each image to its field.
   */
  @NonNull
  public final ImageView ivIdCardFront;

  @NonNull
  public final ImageView ivIdCardBack;

  @NonNull
  public final ImageView ivIdCardHandheld;

  /**
   * Filled from layout_card_1. The next two fields use layout_card_2 and layout_card_3, in the
   * same numbering as the images.
   */
  @NonNull
  public final View layoutIdCardFront;

  @NonNull
  public final View layoutIdCardBack;

  @NonNull
  public final View layoutIdCardHandheld;

  /**
   * Private. bind is the only caller and passes each view already found and cast.
   */
  private IndentityAuthActivityBinding(@NonNull LinearLayout rootLayout, @NonNull View btnSubmit,
      @NonNull ImageView ivIdCardFront, @NonNull ImageView ivIdCardBack,
      @NonNull ImageView ivIdCardHandheld, @NonNull View layoutIdCardFront,
      @NonNull View layoutIdCardBack, @NonNull View layoutIdCardHandheld) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.ivIdCardFront = ivIdCardFront;
    this.ivIdCardBack = ivIdCardBack;
    this.ivIdCardHandheld = ivIdCardHandheld;
    this.layoutIdCardFront = layoutIdCardFront;
    this.layoutIdCardBack = layoutIdCardBack;
    this.layoutIdCardHandheld = layoutIdCardHandheld;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IndentityAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, so the caller adds getRoot() to a container, and only then do its layout_
    // attributes apply.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.indentity_auth_activity, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated indentity_auth_activity tree. Throws when a required view is missing.
   */
  @NonNull
  public static IndentityAuthActivityBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is read after the block only on failure.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_1;
      // The cast to ImageView happens here, so a view of another class under iv_card_1 throws
      // ClassCastException rather than the missing-view exception.
      ImageView ivIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardFront == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_2;
      ImageView ivIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardBack == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_card_3;
      ImageView ivIdCardHandheld = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardHandheld == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_1;
      View layoutIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardFront == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_2;
      View layoutIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardBack == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_card_3;
      View layoutIdCardHandheld = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardHandheld == null) {
        break missingId;
      }

      return new IndentityAuthActivityBinding((LinearLayout) rootView, btnSubmit, ivIdCardFront,
          ivIdCardBack, ivIdCardHandheld, layoutIdCardFront, layoutIdCardBack,
          layoutIdCardHandheld);
    }
    // Example: if layout_card_2 is absent, every lookup before it succeeds and id stays at
    // layout_card_2, so the message ends in ":id/layout_card_2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
