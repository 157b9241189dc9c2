/*
 * Wraps a LinearLayout-rooted layout and exposes a button, a TabLayout, a Toolbar and a ViewPager2
 * as typed fields. inflate creates the tree with no parent and passes it to bind. bind looks up
 * the four IDs in order and returns a binding only when all are present; otherwise it throws
 * naming the first missing ID. The tabs and pager are only held here, not linked.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Photography studios: toolbar with the contact-us button, the category tabs and their pages.
 */
public final class ActivityPhotographyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from btnService; the field name differs from the layout ID. Declared as View, so any view
   * class works.
   */
  @NonNull
  public final View btnContactUs;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The androidx appcompat Toolbar; a view of another class under this ID fails the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Called only by bind, so every field is non-null.
   */
  private ActivityPhotographyListBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnContactUs, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.btnContactUs = btnContactUs;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPhotographyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root comes back unattached.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_photography_list, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_photography_list tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPhotographyListBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID that was not found.
    missingId: {
      id = cn.k3.xinyu.R.id.btnService;
      View btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabLayout;
      // The assignment casts to TabLayout, so a wrong view class throws ClassCastException instead
      // of the missing-view error.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new ActivityPhotographyListBinding((LinearLayout) rootView, btnContactUs, tabLayout,
          toolbar, viewPager);
    }
    // For example, if both tabLayout and viewPager were absent, only tabLayout would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
