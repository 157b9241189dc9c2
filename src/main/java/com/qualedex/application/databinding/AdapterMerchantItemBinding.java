/*
 * Holds typed references to three action views of a merchant list row. Only bind is offered, so
 * the caller inflates the row itself and passes the tree in. bind finds the three views in a fixed
 * order and builds the holder, or throws naming the first absent id.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Merchant list row: only the action area is bound here; the row's other views are reached through
 * the holder.
 */
public final class AdapterMerchantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View defaultActionLayout;

  @NonNull
  public final View thirdAppButton;

  @NonNull
  public final View thirdAppLayout;

  /**
   * Private, so holders come only from bind after every lookup has succeeded.
   */
  private AdapterMerchantItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull View defaultActionLayout, @NonNull View thirdAppButton,
      @NonNull View thirdAppLayout) {
    this.rootLayout = rootLayout;
    this.defaultActionLayout = defaultActionLayout;
    this.thirdAppButton = thirdAppButton;
    this.thirdAppLayout = thirdAppLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds an inflated adapter_merchant_item tree. Throws when a required view is missing.
   */
  @NonNull
  public static AdapterMerchantItemBinding bind(@NonNull View rootView) {
    // Keeps the failed id across the break for the exception message.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.defaultActionLayout;
      View defaultActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultActionLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.thirdAppButton;
      View thirdAppButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdAppButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.thirdAppLayout;
      View thirdAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdAppLayout == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a LinearLayout.
      return new AdapterMerchantItemBinding((LinearLayout) rootView, defaultActionLayout,
          thirdAppButton, thirdAppLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
