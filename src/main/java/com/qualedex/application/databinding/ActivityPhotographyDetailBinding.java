/*
 * Wraps a LinearLayout-rooted layout and exposes seven views as typed fields: a contact view, an
 * image, a mark view, a toolbar, a title, a tab strip and a pager. inflate builds the tree without
 * a parent and delegates to bind. bind resolves the IDs in a fixed order and returns a complete
 * binding or throws a NullPointerException naming the first missing one. The binding only holds
 * the TabLayout and ViewPager2; it does not connect them, so any linking happens wherever they are
 * used.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Photography studio page: logo, name and certified mark with a contact button, then the tabs and
 * their pages.
 */
public final class ActivityPhotographyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Read from btn_contact and declared as View, so any view class works.
   */
  @NonNull
  public final View btnContact;

  /**
   * Read from iv_logo, not from an avatar ID; ivCertified reads ivCertified and is a plain View.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View ivCertified;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * The androidx appcompat Toolbar, so the layout must use that class. A platform Toolbar under
   * this ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind once all seven views have been found.
   */
  private ActivityPhotographyDetailBinding(@NonNull LinearLayout rootLayout,
      @NonNull View btnContact, @NonNull ImageView ivAvatar, @NonNull View ivCertified,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.btnContact = btnContact;
    this.ivAvatar = ivAvatar;
    this.ivCertified = ivCertified;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPhotographyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned has no parent; the caller must add getRoot() to the screen.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_photography_detail, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_photography_detail tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityPhotographyDetailBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the ID whose lookup returned null.
    missingId: {
      id = cn.k3.xinyu.R.id.btn_contact;
      View btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_logo;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivCertified;
      View ivCertified = ViewBindings.findChildViewById(rootView, id);
      if (ivCertified == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabLayout;
      // The result is cast to TabLayout on assignment, so a different view class under this ID
      // throws ClassCastException rather than being reported as missing.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityPhotographyDetailBinding((LinearLayout) rootView, btnContact, ivAvatar,
          ivCertified, tabLayout, toolbar, tvTitle, viewPager);
    }
    // Only the first missing ID in lookup order is named. For example, with both toolbar and
    // viewPager absent, the message names toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
