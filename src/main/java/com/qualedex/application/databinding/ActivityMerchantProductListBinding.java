/*
 * Gives typed access to the views of the merchant product list screen. inflate builds the layout
 * and passes it to bind, which looks up the single required child under the root and hands it,
 * with the root, to the private constructor. Each field is final and set once, so a binding stays
 * tied to the one tree it was made from.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One merchant's products: a toolbar with a search button over the container for the product list
 * fragment.
 */
public final class ActivityMerchantProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View btnSearch;

  private ActivityMerchantProductListBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnSearch) {
    this.rootLayout = rootLayout;
    this.btnSearch = btnSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMerchantProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root unattached, so the caller must attach
    // getRoot() itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_merchant_product_list, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_merchant_product_list tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMerchantProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnSearch;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing btnSearch is reported before
      // a wrong root type; a root that is not a LinearLayout throws ClassCastException here.
      return new ActivityMerchantProductListBinding((LinearLayout) rootView, btnSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
