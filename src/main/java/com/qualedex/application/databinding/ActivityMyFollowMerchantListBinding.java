/*
 * Gives typed access to the followed-merchants screen's views. Instances come only from bind,
 * given a tree the caller has already inflated. bind finds nine required children in a fixed order
 * and throws naming the first absent one. Only then does it cast the root to LinearLayout and call
 * the private constructor, so every field is non-null and final.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.application.view.MerchantListFilterToolbar;

/**
 * Followed merchants: toolbar with the manage switch, keyword search, the area/sort/type filter,
 * the list, and the bar for cancelling several follows.
 */
public final class ActivityMyFollowMerchantListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound to allCb and typed CompoundButton, so any CompoundButton subclass in the layout fits;
   * btnBatchCancel is bound to btn_cancel.
   */
  @NonNull
  public final CompoundButton cbSelectAll;

  @NonNull
  public final View btnBatchCancel;

  /**
   * Typed TextView, unlike the plain View buttons, so its text is reachable without a cast.
   */
  @NonNull
  public final TextView btnManage;

  @NonNull
  public final View btnSearch;

  /**
   * Bound to et_keyword; manageBar below is bound to manageLayout.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View manageBar;

  /**
   * Bound to merchantListFilterToolbar; the XML element must be this class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MerchantListFilterToolbar filterToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMyFollowMerchantListBinding(@NonNull LinearLayout rootLayout,
      @NonNull CompoundButton cbSelectAll, @NonNull View btnBatchCancel,
      @NonNull TextView btnManage, @NonNull View btnSearch, @NonNull EditText etSearch,
      @NonNull View manageBar, @NonNull MerchantListFilterToolbar filterToolbar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.cbSelectAll = cbSelectAll;
    this.btnBatchCancel = btnBatchCancel;
    this.btnManage = btnManage;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.manageBar = manageBar;
    this.filterToolbar = filterToolbar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds an inflated activity_my_follow_merchant_list tree. Throws when a required view is
   * missing.
   */
  @NonNull
  public static ActivityMyFollowMerchantListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // allCb, btn_cancel, btnManage, btnSearch, et_keyword and toolbar are also looked up by the
      // followed-products binding; R.id constants are app-wide, but each lookup searches only
      // under the given root, so the two trees stay separate.
      id = cn.k3.xinyu.R.id.allCb;
      CompoundButton cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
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
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.manageLayout;
      View manageBar = ViewBindings.findChildViewById(rootView, id);
      if (manageBar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.merchantListFilterToolbar;
      MerchantListFilterToolbar filterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here, after the missing-view checks.
      return new ActivityMyFollowMerchantListBinding((LinearLayout) rootView, cbSelectAll,
          btnBatchCancel, btnManage, btnSearch, etSearch, manageBar, filterToolbar, recyclerView,
          toolbar);
    }
    // id still names the failed lookup; for example, a missing recyclerView gives a message ending
    // in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
