/*
 * Gives the personal-centre screen typed, final handles to twenty-five views of the
 * fragment_personal_center_mj layout. inflate creates the tree and delegates to bind, which looks
 * up every ID in a fixed order and casts each hit to its field type. It builds the binding only
 * when none is missing. Several field names differ from the IDs they are filled from, so bind, not
 * the field name, tells which layout element a field refers to. The binding keeps strong
 * references to all these views for as long as it is held.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Seller's personal centre: toolbar with setting and service buttons, notice strip, profile with
 * counters, the order, service and more-apps grids, and the ad banner.
 */
public final class FragmentPersonalCenterMjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Filled from adContainerLayout and typed RelativeLayout, so the layout must use that class or a
   * subclass there.
   */
  @NonNull
  public final RelativeLayout bannerContainer;

  /**
   * btnDaifa through btnSetting are plain Views, so the layout may use any view class for them.
   */
  @NonNull
  public final View btnDaifa;

  @NonNull
  public final View btnMyprofile;

  @NonNull
  public final View btnPublish;

  @NonNull
  public final View btnServer;

  @NonNull
  public final View btnSetting;

  @NonNull
  public final ImageView ivHeadimg;

  /**
   * A plain View despite the iv prefix, so the layout may use any view class for ivClose.
   */
  @NonNull
  public final View ivClose;

  /**
   * Filled from the view with ID layoutMore.
   */
  @NonNull
  public final View llMoreApp;

  @NonNull
  public final View llBand;

  @NonNull
  public final View llBrowse;

  @NonNull
  public final View llFollowMerchant;

  @NonNull
  public final View llFollowProduct;

  /**
   * Filled from the view with ID noticeLayout.
   */
  @NonNull
  public final View llNotice;

  @NonNull
  public final View placeholderLayout;

  /**
   * Filled from recyclerViewDaifa. All three list fields map to recyclerView IDs rather than rv
   * IDs.
   */
  @NonNull
  public final RecyclerView rvOrder;

  @NonNull
  public final RecyclerView rvMoreApp;

  /**
   * Filled from recyclerViewPublish.
   */
  @NonNull
  public final RecyclerView rvService;

  /**
   * This is the androidx.appcompat Toolbar, so the layout must declare that class here. An
   * android.widget.Toolbar with this ID would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from tv_band_num. The follow counters below likewise use tv_follow_merchant and
   * tv_follow_product, without a num suffix.
   */
  @NonNull
  public final TextView tvOauthShopNum;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvFollowMerchantNum;

  @NonNull
  public final TextView tvFollowProductNum;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvUserType;

  /**
   * Private, and takes the views in the same order bind passes them. Every argument has already
   * been found and cast.
   */
  private FragmentPersonalCenterMjBinding(@NonNull LinearLayout rootLayout,
      @NonNull RelativeLayout bannerContainer, @NonNull View btnDaifa, @NonNull View btnMyprofile,
      @NonNull View btnPublish, @NonNull View btnServer, @NonNull View btnSetting,
      @NonNull ImageView ivHeadimg, @NonNull View ivClose, @NonNull View llMoreApp,
      @NonNull View llBand, @NonNull View llBrowse, @NonNull View llFollowMerchant,
      @NonNull View llFollowProduct, @NonNull View llNotice, @NonNull View placeholderLayout,
      @NonNull RecyclerView rvOrder, @NonNull RecyclerView rvMoreApp,
      @NonNull RecyclerView rvService, @NonNull Toolbar toolbar, @NonNull TextView tvOauthShopNum,
      @NonNull TextView tvBrowseNum, @NonNull TextView tvFollowMerchantNum,
      @NonNull TextView tvFollowProductNum, @NonNull TextView tvUsername,
      @NonNull TextView tvUserType) {
    this.rootLayout = rootLayout;
    this.bannerContainer = bannerContainer;
    this.btnDaifa = btnDaifa;
    this.btnMyprofile = btnMyprofile;
    this.btnPublish = btnPublish;
    this.btnServer = btnServer;
    this.btnSetting = btnSetting;
    this.ivHeadimg = ivHeadimg;
    this.ivClose = ivClose;
    this.llMoreApp = llMoreApp;
    this.llBand = llBand;
    this.llBrowse = llBrowse;
    this.llFollowMerchant = llFollowMerchant;
    this.llFollowProduct = llFollowProduct;
    this.llNotice = llNotice;
    this.placeholderLayout = placeholderLayout;
    this.rvOrder = rvOrder;
    this.rvMoreApp = rvMoreApp;
    this.rvService = rvService;
    this.toolbar = toolbar;
    this.tvOauthShopNum = tvOauthShopNum;
    this.tvBrowseNum = tvBrowseNum;
    this.tvFollowMerchantNum = tvFollowMerchantNum;
    this.tvFollowProductNum = tvFollowProductNum;
    this.tvUsername = tvUsername;
    this.tvUserType = tvUserType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentPersonalCenterMjBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and attachToRoot false. The caller attaches getRoot(), and the
    // root's layout_ attributes take effect only then.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_personal_center_mj, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated fragment_personal_center_mj tree. Throws when a required view is missing.
   */
  @NonNull
  public static FragmentPersonalCenterMjBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the throw after the block can name the one that
    // failed.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.adContainerLayout;
      // The generic result is cast at this assignment, so a view with this ID that is not a
      // RelativeLayout throws ClassCastException here instead of reaching the missing-view
      // message. The same holds for each typed lookup below.
      RelativeLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_daifa;
      View btnDaifa = ViewBindings.findChildViewById(rootView, id);
      if (btnDaifa == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_myprofile;
      View btnMyprofile = ViewBindings.findChildViewById(rootView, id);
      if (btnMyprofile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_publish;
      View btnPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPublish == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnServer;
      View btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSetting;
      View btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_headimg;
      ImageView ivHeadimg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadimg == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutMore;
      View llMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (llMoreApp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_band;
      View llBand = ViewBindings.findChildViewById(rootView, id);
      if (llBand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_browse;
      View llBrowse = ViewBindings.findChildViewById(rootView, id);
      if (llBrowse == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_follow_merchant;
      View llFollowMerchant = ViewBindings.findChildViewById(rootView, id);
      if (llFollowMerchant == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_follow_product;
      View llFollowProduct = ViewBindings.findChildViewById(rootView, id);
      if (llFollowProduct == null) {
        break missingId;
      }

      // Example of the lookup order: if noticeLayout and toolbar were both absent, the break here
      // stops the search first, so only noticeLayout is reported.
      id = cn.k3.xinyu.R.id.noticeLayout;
      View llNotice = ViewBindings.findChildViewById(rootView, id);
      if (llNotice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.placeholderLayout;
      View placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerViewDaifa;
      RecyclerView rvOrder = ViewBindings.findChildViewById(rootView, id);
      if (rvOrder == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerViewMoreApp;
      RecyclerView rvMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreApp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerViewPublish;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_band_num;
      TextView tvOauthShopNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOauthShopNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_browse_num;
      TextView tvBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_follow_merchant;
      TextView tvFollowMerchantNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowMerchantNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_follow_product;
      TextView tvFollowProductNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowProductNum == null) {
        break missingId;
      }

      // The same ID, tv_user_name, is bound in the platform login layouts. Each lookup searches
      // only under its own root, so they do not clash.
      id = cn.k3.xinyu.R.id.tv_user_name;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_user_type;
      TextView tvUserType = ViewBindings.findChildViewById(rootView, id);
      if (tvUserType == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-five lookups succeed. It throws
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentPersonalCenterMjBinding((LinearLayout) rootView, bannerContainer,
          btnDaifa, btnMyprofile, btnPublish, btnServer, btnSetting, ivHeadimg, ivClose, llMoreApp,
          llBand, llBrowse, llFollowMerchant, llFollowProduct, llNotice, placeholderLayout,
          rvOrder, rvMoreApp, rvService, toolbar, tvOauthShopNum, tvBrowseNum, tvFollowMerchantNum,
          tvFollowProductNum, tvUsername, tvUserType);
    }
    // getResourceName yields package:type/entry, so the message ends in ":id/" plus the failed
    // entry, for example ":id/ll_band".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
