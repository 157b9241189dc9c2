/*
 * Holds typed references to the views of the activity_product_detail layout, each found once by
 * id, under a LinearLayout root. inflate builds the tree without a parent and hands it to bind.
 * bind looks up every required id in a fixed order and builds the holder through the private
 * constructor when all are present; otherwise it throws, naming the first id it could not find.
 * Every field is final and set only in the constructor, so a binding does not change after bind
 * returns, and getRoot returns the top of the tree.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.component.widget.StatusLayout;
import com.qualedex.component.widget.observable.ObservableScrollView;
import com.qualedex.component.widget.ultrapagerview.UltraPagerView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Product detail: the scrolling page (media banner, product facts, prices, stock, sizes and
 * colours, merchant, parameters, images, download log), the two cross-fading toolbars with the
 * section tabs, the loading view and the bottom action bar.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed only through getRoot, and bind casts
   * the root it is given to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Typed only as View, like most btn* and layout* fields here. Callers get View calls such as
   * click listeners and visibility, but no text or image methods unless they cast themselves.
   */
  @NonNull
  public final View btnMerchant;

  @NonNull
  public final View btnPbContact;

  @NonNull
  public final View btnPbContact2;

  @NonNull
  public final View btnPbDaifa;

  /**
   * The only btnPb* field typed as TextView, so its text can be set without a cast; the other
   * btnPb* entries are plain View.
   */
  @NonNull
  public final TextView btnPbFollow;

  @NonNull
  public final View btnPbPublish;

  @NonNull
  public final View btnPbServer;

  @NonNull
  public final View btnPbShare;

  @NonNull
  public final View btnPbShop;

  @NonNull
  public final View btnPbShop2;

  /**
   * Bound to id btn_switch, not an id matching the field name. btnImage and btnStock below
   * likewise come from btn_switch_img and btn_switch_stock.
   */
  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final TextView btnImage;

  @NonNull
  public final TextView btnStock;

  @NonNull
  public final View btnNavAddress;

  @NonNull
  public final View btnProductImageMore;

  @NonNull
  public final View btnProductParamMore;

  @NonNull
  public final View btnThirdApp;

  /**
   * Bound to id iv_delist.
   */
  @NonNull
  public final ImageView ivStateMark;

  /**
   * Bound to id iv_merchant_logo.
   */
  @NonNull
  public final ImageView ivMerchantAvatar;

  /**
   * Bound to id iv_new_tip.
   */
  @NonNull
  public final ImageView ivNew;

  @NonNull
  public final ImageView ivMerchantLevel;

  /**
   * Bound to id layout_bottombar.
   */
  @NonNull
  public final View layoutBottomActions;

  /**
   * Bound to id layout_header.
   */
  @NonNull
  public final View layoutBanner;

  /**
   * Bound to id layout_popularity.
   */
  @NonNull
  public final View layoutStats;

  /**
   * Bound to id layout_toolbar_bg, a plain View rather than a Toolbar.
   */
  @NonNull
  public final View viewTitleBackground;

  /**
   * Bound to id layoutProductDownloadLog, the container around rvDownloadLog's section.
   */
  @NonNull
  public final View layoutDownloadSection;

  /**
   * Bound to id layoutProductEnd.
   */
  @NonNull
  public final View layoutStockInfo;

  @NonNull
  public final View layoutImagesSection;

  @NonNull
  public final View layoutParamsSection;

  @NonNull
  public final View layoutSize;

  @NonNull
  public final View layoutStockAction;

  @NonNull
  public final View layoutStockImgHelp;

  @NonNull
  public final View layoutThirdApp;

  /**
   * Bound to id ll_clean_price; layoutPrice below comes from ll_price.
   */
  @NonNull
  public final View layoutStockPrice;

  @NonNull
  public final View layoutPrice;

  /**
   * Bound to id ll_switch.
   */
  @NonNull
  public final View layoutMediaTabs;

  /**
   * Bound to id observableScrollView and typed as ObservableScrollView rather than a platform
   * scroll view. bind's lookup casts to that class.
   */
  @NonNull
  public final ObservableScrollView scrollView;

  /**
   * Bound to id pageLoadingView.
   */
  @NonNull
  public final StatusLayout loadingView;

  /**
   * Bound to id recyclerViewCleanMoneySn.
   */
  @NonNull
  public final RecyclerView rvPriceSkus;

  @NonNull
  public final RecyclerView rvDownloadLog;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final RecyclerView rvParams;

  /**
   * Bound to id tabContainerLayout, the View around tabLayout; hiding it hides the tabs as a unit.
   */
  @NonNull
  public final View layoutTabs;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TagCloudView tagColor;

  @NonNull
  public final TagCloudView tagSize;

  /**
   * Bound to id tg_support.
   */
  @NonNull
  public final TagCloudView badgeTagView;

  /**
   * Bound to id tgList.
   */
  @NonNull
  public final TagCloudView searchTagView;

  /**
   * Bound to id tgMerchant.
   */
  @NonNull
  public final TagCloudView merchantTagView;

  /**
   * toolbar (id toolbar) and toolbarTransparent (id toolbar_dark) are two distinct Toolbar
   * instances. Anything set on one, such as a title or navigation icon, is not mirrored on the
   * other.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Toolbar toolbarTransparent;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Bound to id tv_clean_money_zn; tvWholesalePrice further down comes from tv_money_zn.
   */
  @NonNull
  public final TextView tvStockWholesalePrice;

  /**
   * Bound to id tv_complaint, but typed only as View.
   */
  @NonNull
  public final View btnComplaint;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDelistTime;

  @NonNull
  public final TextView tvDownloadNum;

  @NonNull
  public final TextView tvBannerIndicator;

  @NonNull
  public final TextView tvMerchantAddress;

  @NonNull
  public final TextView tvWholesalePrice;

  /**
   * Bound to id tv_original_price.
   */
  @NonNull
  public final TextView tvOldPrice;

  /**
   * Bound to id tv_pb_not_publish and typed as View, despite the iv prefix of the field.
   */
  @NonNull
  public final View ivLongTimeNoPublish;

  @NonNull
  public final TextView tvPopularity;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvCharacters;

  /**
   * Bound to id tv_product_end_num; tvStockRemark below comes from tv_product_end_remark.
   */
  @NonNull
  public final TextView tvStockNum;

  @NonNull
  public final TextView tvStockRemark;

  /**
   * Bound to id tv_product_exittime.
   */
  @NonNull
  public final TextView tvExistingTime;

  /**
   * Bound to id tv_product_name.
   */
  @NonNull
  public final TextView tvProductTitle;

  /**
   * Bound to id tv_prompt and typed as View, so setting its text needs a cast.
   */
  @NonNull
  public final View tvOrderHint;

  /**
   * Bound to id tv_published.
   */
  @NonNull
  public final TextView tvTaobaoNum;

  /**
   * Bound to id tv_state and typed as View.
   */
  @NonNull
  public final View tvSaleState;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvMerchantName;

  /**
   * Bound to id tvStockImgHelp and typed as View; its wrapper is layoutStockImgHelp.
   */
  @NonNull
  public final View tvStockImgHelp;

  /**
   * Bound to id ultraPagerView.
   */
  @NonNull
  public final UltraPagerView bannerLayout;

  @NonNull
  public final StandardGSYVideoPlayer videoPlayer;

  /**
   * Private, so instances come only from bind, or from inflate through bind. The argument order
   * must match the call at the end of bind exactly, because many neighbouring parameters share a
   * type (View, TextView, TagCloudView). A swap would still compile but would wire the wrong view
   * to a field.
   */
  private ActivityProductDetailBinding(@NonNull LinearLayout rootLayout, @NonNull View btnMerchant,
      @NonNull View btnPbContact, @NonNull View btnPbContact2, @NonNull View btnPbDaifa,
      @NonNull TextView btnPbFollow, @NonNull View btnPbPublish, @NonNull View btnPbServer,
      @NonNull View btnPbShare, @NonNull View btnPbShop, @NonNull View btnPbShop2,
      @NonNull TextView btnVideo, @NonNull TextView btnImage, @NonNull TextView btnStock,
      @NonNull View btnNavAddress, @NonNull View btnProductImageMore,
      @NonNull View btnProductParamMore, @NonNull View btnThirdApp, @NonNull ImageView ivStateMark,
      @NonNull ImageView ivMerchantAvatar, @NonNull ImageView ivNew,
      @NonNull ImageView ivMerchantLevel, @NonNull View layoutBottomActions,
      @NonNull View layoutBanner, @NonNull View layoutStats, @NonNull View viewTitleBackground,
      @NonNull View layoutDownloadSection, @NonNull View layoutStockInfo,
      @NonNull View layoutImagesSection, @NonNull View layoutParamsSection,
      @NonNull View layoutSize, @NonNull View layoutStockAction, @NonNull View layoutStockImgHelp,
      @NonNull View layoutThirdApp, @NonNull View layoutStockPrice, @NonNull View layoutPrice,
      @NonNull View layoutMediaTabs, @NonNull ObservableScrollView scrollView,
      @NonNull StatusLayout loadingView, @NonNull RecyclerView rvPriceSkus,
      @NonNull RecyclerView rvDownloadLog, @NonNull RecyclerView rvImages,
      @NonNull RecyclerView rvParams, @NonNull View layoutTabs, @NonNull TabLayout tabLayout,
      @NonNull TagCloudView tagColor, @NonNull TagCloudView tagSize,
      @NonNull TagCloudView badgeTagView, @NonNull TagCloudView searchTagView,
      @NonNull TagCloudView merchantTagView, @NonNull Toolbar toolbar,
      @NonNull Toolbar toolbarTransparent, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvStockWholesalePrice, @NonNull View btnComplaint,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDelistTime,
      @NonNull TextView tvDownloadNum, @NonNull TextView tvBannerIndicator,
      @NonNull TextView tvMerchantAddress, @NonNull TextView tvWholesalePrice,
      @NonNull TextView tvOldPrice, @NonNull View ivLongTimeNoPublish,
      @NonNull TextView tvPopularity, @NonNull TextView tvPrice, @NonNull TextView tvCharacters,
      @NonNull TextView tvStockNum, @NonNull TextView tvStockRemark,
      @NonNull TextView tvExistingTime, @NonNull TextView tvProductTitle,
      @NonNull View tvOrderHint, @NonNull TextView tvTaobaoNum, @NonNull View tvSaleState,
      @NonNull TextView tvUpdateTime, @NonNull TextView tvMerchantName,
      @NonNull View tvStockImgHelp, @NonNull UltraPagerView bannerLayout,
      @NonNull StandardGSYVideoPlayer videoPlayer) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, which has already
    // rejected every null lookup before calling here.
    this.rootLayout = rootLayout;
    this.btnMerchant = btnMerchant;
    this.btnPbContact = btnPbContact;
    this.btnPbContact2 = btnPbContact2;
    this.btnPbDaifa = btnPbDaifa;
    this.btnPbFollow = btnPbFollow;
    this.btnPbPublish = btnPbPublish;
    this.btnPbServer = btnPbServer;
    this.btnPbShare = btnPbShare;
    this.btnPbShop = btnPbShop;
    this.btnPbShop2 = btnPbShop2;
    this.btnVideo = btnVideo;
    this.btnImage = btnImage;
    this.btnStock = btnStock;
    this.btnNavAddress = btnNavAddress;
    this.btnProductImageMore = btnProductImageMore;
    this.btnProductParamMore = btnProductParamMore;
    this.btnThirdApp = btnThirdApp;
    this.ivStateMark = ivStateMark;
    this.ivMerchantAvatar = ivMerchantAvatar;
    this.ivNew = ivNew;
    this.ivMerchantLevel = ivMerchantLevel;
    this.layoutBottomActions = layoutBottomActions;
    this.layoutBanner = layoutBanner;
    this.layoutStats = layoutStats;
    this.viewTitleBackground = viewTitleBackground;
    this.layoutDownloadSection = layoutDownloadSection;
    this.layoutStockInfo = layoutStockInfo;
    this.layoutImagesSection = layoutImagesSection;
    this.layoutParamsSection = layoutParamsSection;
    this.layoutSize = layoutSize;
    this.layoutStockAction = layoutStockAction;
    this.layoutStockImgHelp = layoutStockImgHelp;
    this.layoutThirdApp = layoutThirdApp;
    this.layoutStockPrice = layoutStockPrice;
    this.layoutPrice = layoutPrice;
    this.layoutMediaTabs = layoutMediaTabs;
    this.scrollView = scrollView;
    this.loadingView = loadingView;
    this.rvPriceSkus = rvPriceSkus;
    this.rvDownloadLog = rvDownloadLog;
    this.rvImages = rvImages;
    this.rvParams = rvParams;
    this.layoutTabs = layoutTabs;
    this.tabLayout = tabLayout;
    this.tagColor = tagColor;
    this.tagSize = tagSize;
    this.badgeTagView = badgeTagView;
    this.searchTagView = searchTagView;
    this.merchantTagView = merchantTagView;
    this.toolbar = toolbar;
    this.toolbarTransparent = toolbarTransparent;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvStockWholesalePrice = tvStockWholesalePrice;
    this.btnComplaint = btnComplaint;
    this.tvCreateTime = tvCreateTime;
    this.tvDelistTime = tvDelistTime;
    this.tvDownloadNum = tvDownloadNum;
    this.tvBannerIndicator = tvBannerIndicator;
    this.tvMerchantAddress = tvMerchantAddress;
    this.tvWholesalePrice = tvWholesalePrice;
    this.tvOldPrice = tvOldPrice;
    this.ivLongTimeNoPublish = ivLongTimeNoPublish;
    this.tvPopularity = tvPopularity;
    this.tvPrice = tvPrice;
    this.tvCharacters = tvCharacters;
    this.tvStockNum = tvStockNum;
    this.tvStockRemark = tvStockRemark;
    this.tvExistingTime = tvExistingTime;
    this.tvProductTitle = tvProductTitle;
    this.tvOrderHint = tvOrderHint;
    this.tvTaobaoNum = tvTaobaoNum;
    this.tvSaleState = tvSaleState;
    this.tvUpdateTime = tvUpdateTime;
    this.tvMerchantName = tvMerchantName;
    this.tvStockImgHelp = tvStockImgHelp;
    this.bannerLayout = bannerLayout;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Returns the same object bind received. The covariant LinearLayout return type lets callers use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and attachToRoot is false, so the root's layout_ attributes are not
    // turned into LayoutParams. The returned tree is not attached anywhere until the caller adds
    // getRoot.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_product_detail, null, false);
    // A missing view surfaces here as bind's NullPointerException, after the whole layout has
    // already been inflated.
    return bind(root);
  }

  /**
   * Binds an inflated activity_product_detail tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id of the
    // lookup that failed. Each step assigns id before searching for that reason.
    int id;
    // Labelled block used as a forward jump. Any failed lookup breaks out to the throw below, and
    // only a complete set of views reaches the return inside.
    missingId: {
      id = cn.k3.xinyu.R.id.btn_merchant;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A null result means no view in the tree carries this id.
      View btnMerchant = ViewBindings.findChildViewById(rootView, id);
      if (btnMerchant == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_contact;
      View btnPbContact = ViewBindings.findChildViewById(rootView, id);
      if (btnPbContact == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_contact2;
      View btnPbContact2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPbContact2 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_daifa;
      View btnPbDaifa = ViewBindings.findChildViewById(rootView, id);
      if (btnPbDaifa == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_follow;
      // findChildViewById is generic, so the cast to TextView happens on this assignment. A view
      // of another class under btn_pb_follow throws ClassCastException here instead of reaching
      // the null check.
      TextView btnPbFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnPbFollow == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_publish;
      View btnPbPublish = ViewBindings.findChildViewById(rootView, id);
      if (btnPbPublish == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_server;
      View btnPbServer = ViewBindings.findChildViewById(rootView, id);
      if (btnPbServer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_share;
      View btnPbShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPbShare == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_shop;
      View btnPbShop = ViewBindings.findChildViewById(rootView, id);
      if (btnPbShop == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_pb_shop2;
      View btnPbShop2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPbShop2 == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_switch;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_switch_img;
      TextView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_switch_stock;
      TextView btnStock = ViewBindings.findChildViewById(rootView, id);
      if (btnStock == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnNavAddress;
      View btnNavAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnNavAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnProductImageMore;
      View btnProductImageMore = ViewBindings.findChildViewById(rootView, id);
      if (btnProductImageMore == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnProductParamMore;
      View btnProductParamMore = ViewBindings.findChildViewById(rootView, id);
      if (btnProductParamMore == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnThirdApp;
      View btnThirdApp = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdApp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_delist;
      ImageView ivStateMark = ViewBindings.findChildViewById(rootView, id);
      if (ivStateMark == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_merchant_logo;
      ImageView ivMerchantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_new_tip;
      ImageView ivNew = ViewBindings.findChildViewById(rootView, id);
      if (ivNew == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivMerchantLevel;
      ImageView ivMerchantLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantLevel == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_bottombar;
      View layoutBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomActions == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_header;
      View layoutBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutBanner == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_popularity;
      View layoutStats = ViewBindings.findChildViewById(rootView, id);
      if (layoutStats == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_toolbar_bg;
      View viewTitleBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleBackground == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutProductDownloadLog;
      View layoutDownloadSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadSection == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutProductEnd;
      View layoutStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockInfo == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutProductImages;
      View layoutImagesSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagesSection == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutProductParam;
      View layoutParamsSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutParamsSection == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSize;
      View layoutSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutSize == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutStockAction;
      View layoutStockAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockAction == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutStockImgHelp;
      View layoutStockImgHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockImgHelp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutThirdApp;
      View layoutThirdApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdApp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_clean_price;
      View layoutStockPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutStockPrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_price;
      View layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_switch;
      View layoutMediaTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutMediaTabs == null) {
        break missingId;
      }

      // The lookups run in this fixed order, and that order decides which id the error names when
      // several are absent at once.
      id = cn.k3.xinyu.R.id.observableScrollView;
      ObservableScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.pageLoadingView;
      StatusLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.recyclerViewCleanMoneySn;
      RecyclerView rvPriceSkus = ViewBindings.findChildViewById(rootView, id);
      if (rvPriceSkus == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rvProductDownloadLog;
      RecyclerView rvDownloadLog = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadLog == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rvProductImage;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rvProductParam;
      RecyclerView rvParams = ViewBindings.findChildViewById(rootView, id);
      if (rvParams == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabContainerLayout;
      View layoutTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabs == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tg_color;
      TagCloudView tagColor = ViewBindings.findChildViewById(rootView, id);
      if (tagColor == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tg_size;
      TagCloudView tagSize = ViewBindings.findChildViewById(rootView, id);
      if (tagSize == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tg_support;
      TagCloudView badgeTagView = ViewBindings.findChildViewById(rootView, id);
      if (badgeTagView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tgList;
      TagCloudView searchTagView = ViewBindings.findChildViewById(rootView, id);
      if (searchTagView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tgMerchant;
      TagCloudView merchantTagView = ViewBindings.findChildViewById(rootView, id);
      if (merchantTagView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar_dark;
      Toolbar toolbarTransparent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTransparent == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_clean_money_zn;
      TextView tvStockWholesalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStockWholesalePrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_complaint;
      View btnComplaint = ViewBindings.findChildViewById(rootView, id);
      if (btnComplaint == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_createtime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_delist_time;
      TextView tvDelistTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDelistTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_down_num;
      TextView tvDownloadNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_indicator;
      TextView tvBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerIndicator == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_merchant_address;
      TextView tvMerchantAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_money_zn;
      TextView tvWholesalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvWholesalePrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_original_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_pb_not_publish;
      View ivLongTimeNoPublish = ViewBindings.findChildViewById(rootView, id);
      if (ivLongTimeNoPublish == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_popularity;
      TextView tvPopularity = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularity == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_characters;
      TextView tvCharacters = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacters == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_end_num;
      TextView tvStockNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStockNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_end_remark;
      TextView tvStockRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvStockRemark == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_exittime;
      TextView tvExistingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExistingTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_product_name;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_prompt;
      View tvOrderHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderHint == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_published;
      TextView tvTaobaoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTaobaoNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_state;
      View tvSaleState = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleState == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_updatetime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvStockImgHelp;
      View tvStockImgHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvStockImgHelp == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ultraPagerView;
      UltraPagerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.videoPlayer;
      StandardGSYVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast to LinearLayout is
      // checked at runtime and throws ClassCastException if the layout's root is another class.
      return new ActivityProductDetailBinding((LinearLayout) rootView, btnMerchant, btnPbContact,
          btnPbContact2, btnPbDaifa, btnPbFollow, btnPbPublish, btnPbServer, btnPbShare, btnPbShop,
          btnPbShop2, btnVideo, btnImage, btnStock, btnNavAddress, btnProductImageMore,
          btnProductParamMore, btnThirdApp, ivStateMark, ivMerchantAvatar, ivNew, ivMerchantLevel,
          layoutBottomActions, layoutBanner, layoutStats, viewTitleBackground,
          layoutDownloadSection, layoutStockInfo, layoutImagesSection, layoutParamsSection,
          layoutSize, layoutStockAction, layoutStockImgHelp, layoutThirdApp, layoutStockPrice,
          layoutPrice, layoutMediaTabs, scrollView, loadingView, rvPriceSkus, rvDownloadLog,
          rvImages, rvParams, layoutTabs, tabLayout, tagColor, tagSize, badgeTagView,
          searchTagView, merchantTagView, toolbar, toolbarTransparent, tvToolbarTitle,
          tvStockWholesalePrice, btnComplaint, tvCreateTime, tvDelistTime, tvDownloadNum,
          tvBannerIndicator, tvMerchantAddress, tvWholesalePrice, tvOldPrice, ivLongTimeNoPublish,
          tvPopularity, tvPrice, tvCharacters, tvStockNum, tvStockRemark, tvExistingTime,
          tvProductTitle, tvOrderHint, tvTaobaoNum, tvSaleState, tvUpdateTime, tvMerchantName,
          tvStockImgHelp, bannerLayout, videoPlayer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // id rather than a bare integer. The local String reuses the label's name, which Java allows
    // because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. Only the first missing id is reported,
    // even when later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
