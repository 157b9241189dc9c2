/*
 * Holds the pager, bottom navigation and banner views of the main layout. inflate builds the tree
 * without a parent and passes it to bind, which resolves six ids below the root in order and
 * builds the binding only when every one exists; otherwise a NullPointerException names the first
 * id that is absent.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Main screen: the five tab pages over the bottom navigation, with the contact-us ad banner, its
 * collapsed tab and the login banner floating above the navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Found under id ad_full_id; typed as plain View, so callers get no widget-specific methods
   * without a cast.
   */
  @NonNull
  public final View adBanner;

  /**
   * Found under id ad_small_id.
   */
  @NonNull
  public final View collapsedBanner;

  @NonNull
  public final BottomNavigationView bottomNav;

  /**
   * Found under id btnLogin, though it is held as a plain View.
   */
  @NonNull
  public final View loginBanner;

  /**
   * Found under id loginGuideLayout.
   */
  @NonNull
  public final View vipBanner;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMainBinding(@NonNull FrameLayout rootLayout, @NonNull View adBanner,
      @NonNull View collapsedBanner, @NonNull BottomNavigationView bottomNav,
      @NonNull View loginBanner, @NonNull View vipBanner, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.adBanner = adBanner;
    this.collapsedBanner = collapsedBanner;
    this.bottomNav = bottomNav;
    this.loginBanner = loginBanner;
    this.vipBanner = vipBanner;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_main, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_main tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.ad_full_id;
      View adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ad_small_id;
      View collapsedBanner = ViewBindings.findChildViewById(rootView, id);
      if (collapsedBanner == null) {
        break missingId;
      }

      // BottomNavigationView and ViewPager2 come from the generic lookup without a cast, so a view
      // of another type under these ids fails at assignment.
      id = cn.k3.xinyu.R.id.bottomNavigationView;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnLogin;
      View loginBanner = ViewBindings.findChildViewById(rootView, id);
      if (loginBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.loginGuideLayout;
      View vipBanner = ViewBindings.findChildViewById(rootView, id);
      if (vipBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a FrameLayout, as the cast requires; any other root type throws here.
      return new ActivityMainBinding((FrameLayout) rootView, adBanner, collapsedBanner, bottomNav,
          loginBanner, vipBanner, viewPager);
    }
    // Reached only by a break; the resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
