/*
 * Wraps a LinearLayout-rooted layout and exposes a submit view, a text field, a RecyclerView and a
 * label as typed fields. inflate builds the tree without a parent and hands it to bind. bind
 * resolves the four IDs in a fixed order and returns a complete binding or throws a
 * NullPointerException naming the first absent ID. The list is only held here; its adapter and
 * layout manager are not set in this class.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Complaint or error report about a product: the product, the report type chips, the description
 * and submit.
 */
public final class ActivityProductComplaintErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Declared as View, so any view class may sit under btnSubmit.
   */
  @NonNull
  public final View btnSubmit;

  @NonNull
  public final EditText etContent;

  /**
   * The layout must use the androidx RecyclerView class under this ID, or the cast in bind fails.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Read from tv_product_name; etContent reads et_content.
   */
  @NonNull
  public final TextView tvProduct;

  /**
   * Private, so instances exist only after all four lookups have succeeded.
   */
  private ActivityProductComplaintErrorBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnSubmit, @NonNull EditText etContent, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvProduct) {
    this.rootLayout = rootLayout;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.recyclerView = recyclerView;
    this.tvProduct = tvProduct;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProductComplaintErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root, since no parent is given; the caller must place it.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_product_complaint_error,
        null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_product_complaint_error tree. Throws when a required view is
   * missing.
   */
  @NonNull
  public static ActivityProductComplaintErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id at the value that failed.
    missingId: {
      id = cn.k3.xinyu.R.id.btnSubmit;
      View btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_name;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityProductComplaintErrorBinding((LinearLayout) rootView, btnSubmit,
          etContent, recyclerView, tvProduct);
    }
    // Lookup order decides the message: if both et_content and tv_product_name were missing,
    // et_content would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
