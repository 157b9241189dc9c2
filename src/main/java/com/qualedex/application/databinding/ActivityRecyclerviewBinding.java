/*
 * Holds the three views of the activity_recyclerview layout under a LinearLayout root: a status
 * view, a list and a toolbar. inflate builds the tree without a parent and passes it to bind,
 * which returns the holder or throws naming the first missing id.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.component.widget.StatusLayout;

/**
 * A toolbar over a plain list, with a status view for the empty state.
 */
public final class ActivityRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bound to id empty_view and typed as StatusLayout, so bind's lookup fails with
   * ClassCastException if that id sits on a view of another class.
   */
  @NonNull
  public final StatusLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRecyclerviewBinding(@NonNull LinearLayout rootLayout,
      @NonNull StatusLayout emptyView, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and the caller must place getRoot
    // itself.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_recyclerview, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_recyclerview tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id for the message below.
    // The order empty_view, recyclerView, toolbar decides which id is reported when several are
    // missing.
    missingId: {
      id = cn.k3.xinyu.R.id.empty_view;
      StatusLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      return new ActivityRecyclerviewBinding((LinearLayout) rootView, emptyView, recyclerView,
          toolbar);
    }
    // Converts the numeric id to its resource name for the message; only the first missing id is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
