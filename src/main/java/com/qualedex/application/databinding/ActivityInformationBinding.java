/*
 * Holds the tab strip and pager of the news layout. inflate creates the tree without a parent and
 * passes it to bind, which looks up tabLayout and then viewPager and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * News: one tab per category over its list pages.
 */
public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private: instances come only from bind, which has already checked both views.
   */
  private ActivityInformationBinding(@NonNull LinearLayout rootLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_information, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_information tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after a break names the one that was missing.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root; any other root type fails this cast.
      return new ActivityInformationBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
