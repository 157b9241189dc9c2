/*
 * Gives typed access to the followed-products screen's views. Instances come only from bind, given
 * an inflated tree. bind finds eight required children in order and throws naming the first absent
 * one. It then casts the root to LinearLayout and calls the private constructor, so every field is
 * non-null and final.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Followed products: toolbar with the manage switch, keyword search, the filter, the list, and the
 * bar for cancelling several follows.
 */
public final class ActivityMyFollowProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound to allCb, the same id that the followed-merchants binding maps to cbSelectAll.
   */
  @NonNull
  public final CompoundButton checkAll;

  /**
   * bottomLayout and batchLayout (bound to ll_manage) are both plain Views, so only View methods
   * such as setVisibility are reachable without a cast.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final View btnBatchCancel;

  @NonNull
  public final TextView btnManage;

  @NonNull
  public final View btnSearch;

  /**
   * Bound to et_keyword; btnBatchCancel above is bound to btn_cancel.
   */
  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View batchLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyFollowProductListBinding(@NonNull LinearLayout rootLayout,
      @NonNull CompoundButton checkAll, @NonNull View bottomLayout, @NonNull View btnBatchCancel,
      @NonNull TextView btnManage, @NonNull View btnSearch, @NonNull EditText searchInput,
      @NonNull View batchLayout, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.checkAll = checkAll;
    this.bottomLayout = bottomLayout;
    this.btnBatchCancel = btnBatchCancel;
    this.btnManage = btnManage;
    this.btnSearch = btnSearch;
    this.searchInput = searchInput;
    this.batchLayout = batchLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds an inflated activity_my_follow_product_list tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMyFollowProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest, starting with allCb.
      id = cn.k3.xinyu.R.id.allCb;
      CompoundButton checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_cancel;
      View btnBatchCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnBatchCancel == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnManage;
      TextView btnManage = ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSearch;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_keyword;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_manage;
      View batchLayout = ViewBindings.findChildViewById(rootView, id);
      if (batchLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      // Requires the androidx.appcompat Toolbar class in the layout; another class under this id
      // throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor arguments are positional; bottomLayout, btnBatchCancel, btnSearch and
      // batchLayout are all View, so swapping two would compile and bind the wrong views.
      return new ActivityMyFollowProductListBinding((LinearLayout) rootView, checkAll,
          bottomLayout, btnBatchCancel, btnManage, btnSearch, searchInput, batchLayout, toolbar);
    }
    // Reached only by a break, with id set to the lookup that returned null; for example, a
    // missing ll_manage produces a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
