/*
 * Holds typed references to the views of the search results screen: the keyword box, the filter
 * bar, the refreshable result list, the status layout and the no-result panel. inflate creates the
 * tree and passes it to bind. bind looks up eighteen child views in a fixed order and creates the
 * immutable holder only when all of them are found. The first absent view stops the lookups and
 * raises an exception carrying its resource name, so a layout edit that drops or renames an id
 * fails on the first bind rather than later on use.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.application.view.ProductListFilterToolbar;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.component.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Search results: search box, filter bar and the product grid; with no results, the panel of
 * matching suppliers, similar brands and recommended products.
 */
public final class ActivitySearchMultBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound from btnScrollTop. Several field names below differ from their layout ids, so renaming
   * an id in the layout means editing the matching line in bind.
   */
  @NonNull
  public final View btnScroll;

  @NonNull
  public final View btnSearch;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final View group;

  @NonNull
  public final View groupSupplier;

  /**
   * Bound from layout_recommend_keyword, not from an id matching the field's own name.
   */
  @NonNull
  public final View groupCiyun;

  @NonNull
  public final View layoutLikeProduct;

  /**
   * Custom view type: the generic lookup casts to it, so a different class under that id throws
   * ClassCastException before the null check runs.
   */
  @NonNull
  public final ProductListFilterToolbar productListFilterToolbar;

  @NonNull
  public final RecyclerView recyclerSubSupplier;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind accepts any view under refreshLayout that is assignable to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from rv_like.
   */
  @NonNull
  public final RecyclerView recyclerLikeProduct;

  /**
   * Bound from rv_merchant; recyclerSubSupplier is a separate list under its own id.
   */
  @NonNull
  public final RecyclerView recyclerSupplier;

  /**
   * Bound from statusLayout and typed as the component StatusLayout.
   */
  @NonNull
  public final StatusLayout errorView;

  /**
   * Bound from tg_recommend_keyword and typed as TagCloudView, a different class from the
   * TagCloudFullView used by the search screen.
   */
  @NonNull
  public final TagCloudView layoutRelation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View tvTitleRelease;

  /**
   * Bound from viewSpace.
   */
  @NonNull
  public final View space;

  /**
   * Private so that only bind can create a holder, after all eighteen null checks pass. The
   * argument order must match the call in bind: most parameters share the type View, so a swap
   * would still compile and silently cross fields.
   */
  private ActivitySearchMultBinding(@NonNull LinearLayout rootLayout, @NonNull View btnScroll,
      @NonNull View btnSearch, @NonNull EditText etKeyword, @NonNull View group,
      @NonNull View groupSupplier, @NonNull View groupCiyun, @NonNull View layoutLikeProduct,
      @NonNull ProductListFilterToolbar productListFilterToolbar,
      @NonNull RecyclerView recyclerSubSupplier,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView recyclerLikeProduct, @NonNull RecyclerView recyclerSupplier,
      @NonNull StatusLayout errorView, @NonNull TagCloudView layoutRelation,
      @NonNull Toolbar toolbar, @NonNull View tvTitleRelease, @NonNull View space) {
    this.rootLayout = rootLayout;
    this.btnScroll = btnScroll;
    this.btnSearch = btnSearch;
    this.etKeyword = etKeyword;
    this.group = group;
    this.groupSupplier = groupSupplier;
    this.groupCiyun = groupCiyun;
    this.layoutLikeProduct = layoutLikeProduct;
    this.productListFilterToolbar = productListFilterToolbar;
    this.recyclerSubSupplier = recyclerSubSupplier;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.recyclerLikeProduct = recyclerLikeProduct;
    this.recyclerSupplier = recyclerSupplier;
    this.errorView = errorView;
    this.layoutRelation = layoutRelation;
    this.toolbar = toolbar;
    this.tvTitleRelease = tvTitleRelease;
    this.space = space;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySearchMultBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root's layout_ attributes get no LayoutParams
    // until the root is added somewhere.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_search_mult, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_search_mult tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivitySearchMultBinding bind(@NonNull View rootView) {
    // Holds the id being tried; it survives the break so the throw below can name it.
    int id;
    // Each lookup is scoped to rootView's descendants. Order matters only for reporting: if both
    // group and toolbar are absent, group is checked first and is the one named.
    missingId: {
      id = cn.k3.xinyu.R.id.btnScrollTop;
      View btnScroll = ViewBindings.findChildViewById(rootView, id);
      if (btnScroll == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSearch;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.group;
      View group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.groupSupplier;
      View groupSupplier = ViewBindings.findChildViewById(rootView, id);
      if (groupSupplier == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_recommend_keyword;
      View groupCiyun = ViewBindings.findChildViewById(rootView, id);
      if (groupCiyun == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutLikeProduct;
      View layoutLikeProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeProduct == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.productListFilterToolbar;
      ProductListFilterToolbar productListFilterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (productListFilterToolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerSubSupplier;
      RecyclerView recyclerSubSupplier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSubSupplier == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rv_like;
      RecyclerView recyclerLikeProduct = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLikeProduct == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rv_merchant;
      RecyclerView recyclerSupplier = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSupplier == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.statusLayout;
      StatusLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tg_recommend_keyword;
      TagCloudView layoutRelation = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelation == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvTitleRelease;
      View tvTitleRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRelease == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewSpace;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The LinearLayout cast means a layout whose root is another type fails here with
      // ClassCastException, even after every lookup has succeeded.
      return new ActivitySearchMultBinding((LinearLayout) rootView, btnScroll, btnSearch, etKeyword,
          group, groupSupplier, groupCiyun, layoutLikeProduct, productListFilterToolbar,
          recyclerSubSupplier, recyclerView, refreshLayout, recyclerLikeProduct, recyclerSupplier,
          errorView, layoutRelation, toolbar, tvTitleRelease, space);
    }
    // Reached only through a break. getResourceName converts the int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
