/*
 * Wraps the single list of the fragment_recyclerview layout. inflate builds the tree and calls
 * bind, which finds recyclerView under the root and then casts the root to FrameLayout. If the
 * list is absent, bind throws with the ID's name.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A fragment holding one list.
 */
public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentRecyclerviewBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false, so the caller attaches getRoot() before the
    // root's layout_ attributes apply.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_recyclerview, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_recyclerview tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, not the missing-view exception.
      return new FragmentRecyclerviewBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
