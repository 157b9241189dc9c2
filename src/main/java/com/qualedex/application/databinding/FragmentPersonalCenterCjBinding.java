/*
 * Binds the views of the fragment_personal_center_cj layout to typed final fields, so callers
 * reach them without their own findViewById calls. Callers either use one of the inflate
 * overloads, which both end in bind, or call bind directly on a view already inflated from that
 * layout. bind looks up every required child by resource id in a fixed order. It stops at the
 * first one it cannot find and throws with that id's resource name. Only when all are found does
 * it cast the root to ConstraintLayout and pass the views to the private constructor, so a
 * returned binding holds a non-null reference in every field, all from one view tree whose top
 * getRoot returns.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.application.view.TagCloudView;
import com.qualedex.component.widget.CircleImageView;

/**
 * Holds one reference per required view in the layout. Instances come only from bind, because the
 * constructor is private, and they never change once built, since every field is final.
 */
public final class FragmentPersonalCenterCjBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view that was passed to bind, so
   * it contains every child the public fields refer to.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The first view bind looks for, so if it is missing, the exception names adContainerLayout even
   * when later views are also missing.
   */
  @NonNull
  public final FrameLayout adContainerLayout;

  @NonNull
  public final TextView btnActiveManage;

  @NonNull
  public final ImageView btnCopyFreeQQ;

  @NonNull
  public final ImageView btnCopyPhone;

  @NonNull
  public final TextView btnCoupon;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnMyProfile;

  @NonNull
  public final TextView btnOrderAdv;

  @NonNull
  public final TextView btnProduct;

  @NonNull
  public final TextView btnRestManage;

  @NonNull
  public final ImageView btnServer;

  @NonNull
  public final ImageView btnSetting;

  @NonNull
  public final TextView btnSettingAdv;

  @NonNull
  public final TextView btnSourceManage;

  @NonNull
  public final TextView btnUploadProfile;

  @NonNull
  public final LinearLayout functionLayout;

  /**
   * Looked up in bind under the id iv_headimg. The field name and the id differ, so search the
   * layout by the id when tracing this view.
   */
  @NonNull
  public final CircleImageView headImage;

  /**
   * merchantVipIcon, vipIcon and vipOpenIcon are filled from the ids iv_merchant_vip, ivVip and
   * ivVipOpen respectively, so these field names do not match their ids.
   */
  @NonNull
  public final ImageView merchantVipIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final ImageView vipOpenIcon;

  @NonNull
  public final LinearLayout activeLayout;

  @NonNull
  public final LinearLayout daifaLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout marketPersonnelLayout;

  @NonNull
  public final LinearLayout publishProductLayout;

  /**
   * These ConstraintLayout fields need a ConstraintLayout, or a subclass, under their ids in the
   * layout. If the layout declares another class there, the generic lookup in bind fails with
   * ClassCastException instead of reaching the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout supplierFeeLayout;

  @NonNull
  public final ConstraintLayout supplierGradeFeeLayout;

  @NonNull
  public final ConstraintLayout supplierStarFeeLayout;

  @NonNull
  public final ConstraintLayout vipLayout;

  /**
   * Filled from the id ll_profile, and typed as ConstraintLayout, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final LinearLayout manageLayout;

  @NonNull
  public final LinearLayout noIdentityLayout;

  /**
   * Filled from rvMarketPersonnel. The binding only finds this RecyclerView and sets no adapter or
   * layout manager on it, so the owner of the binding must do that before it shows anything.
   */
  @NonNull
  public final RecyclerView marketPersonnelList;

  @NonNull
  public final LinearLayout serviceFeeLayout;

  @NonNull
  public final TextView tGradeStoreFee;

  @NonNull
  public final TextView tGradeStoreValidTime;

  @NonNull
  public final TextView tStarStoreFee;

  @NonNull
  public final TextView textView5;

  /**
   * Filled from tg_list and typed as this app's TagCloudView, so a layout that uses any other
   * class for tg_list fails the cast in bind.
   */
  @NonNull
  public final TagCloudView tagList;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout that declares the
   * platform class for this id would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * activeNum, authPhone, daifaNum and followNum are filled from the ids tv_active_num,
   * tv_auth_phone, tv_daifa_num and tv_follow_num.
   */
  @NonNull
  public final TextView activeNum;

  @NonNull
  public final TextView authPhone;

  @NonNull
  public final TextView daifaNum;

  @NonNull
  public final TextView followNum;

  @NonNull
  public final TextView tvGradeStore;

  @NonNull
  public final TextView tvIdentityTitle;

  /**
   * Filled from tv_merchant_name. publishProductNum below is filled the same way, from
   * tv_publish_product_num.
   */
  @NonNull
  public final TextView merchantName;

  @NonNull
  public final TextView publishProductNum;

  @NonNull
  public final TextView tvServiceFee;

  @NonNull
  public final TextView tvServiceFeeStatus;

  @NonNull
  public final TextView tvStarStore;

  @NonNull
  public final TextView tvStarStoreValidTime;

  /**
   * Filled from the id tvUploaIdentityTitle, which is spelled differently from this field, so
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView tvUploadIdentityTitle;

  @NonNull
  public final TextView tvVipValidTime;

  /**
   * The last view bind looks up. Reaching past its check means every earlier view was found.
   */
  @NonNull
  public final ConstraintLayout uploadProfileLayout;

  /**
   * Called only from bind, after all lookups succeed. Parameters are positional and many share a
   * type, so swapping two TextView arguments at the call site compiles and silently routes views
   * to the wrong fields.
   */
  private FragmentPersonalCenterCjBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout adContainerLayout, @NonNull TextView btnActiveManage,
      @NonNull ImageView btnCopyFreeQQ, @NonNull ImageView btnCopyPhone,
      @NonNull TextView btnCoupon, @NonNull TextView btnFollow, @NonNull TextView btnHome,
      @NonNull TextView btnMessage, @NonNull TextView btnMyProfile, @NonNull TextView btnOrderAdv,
      @NonNull TextView btnProduct, @NonNull TextView btnRestManage, @NonNull ImageView btnServer,
      @NonNull ImageView btnSetting, @NonNull TextView btnSettingAdv,
      @NonNull TextView btnSourceManage, @NonNull TextView btnUploadProfile,
      @NonNull LinearLayout functionLayout, @NonNull CircleImageView headImage,
      @NonNull ImageView merchantVipIcon, @NonNull ImageView vipIcon,
      @NonNull ImageView vipOpenIcon, @NonNull LinearLayout activeLayout,
      @NonNull LinearLayout daifaLayout, @NonNull LinearLayout followLayout,
      @NonNull LinearLayout marketPersonnelLayout, @NonNull LinearLayout publishProductLayout,
      @NonNull ConstraintLayout supplierFeeLayout,
      @NonNull ConstraintLayout supplierGradeFeeLayout,
      @NonNull ConstraintLayout supplierStarFeeLayout, @NonNull ConstraintLayout vipLayout,
      @NonNull ConstraintLayout profileLayout, @NonNull LinearLayout manageLayout,
      @NonNull LinearLayout noIdentityLayout, @NonNull RecyclerView marketPersonnelList,
      @NonNull LinearLayout serviceFeeLayout, @NonNull TextView tGradeStoreFee,
      @NonNull TextView tGradeStoreValidTime, @NonNull TextView tStarStoreFee,
      @NonNull TextView textView5, @NonNull TagCloudView tagList, @NonNull Toolbar toolbar,
      @NonNull TextView activeNum, @NonNull TextView authPhone, @NonNull TextView daifaNum,
      @NonNull TextView followNum, @NonNull TextView tvGradeStore,
      @NonNull TextView tvIdentityTitle, @NonNull TextView merchantName,
      @NonNull TextView publishProductNum, @NonNull TextView tvServiceFee,
      @NonNull TextView tvServiceFeeStatus, @NonNull TextView tvStarStore,
      @NonNull TextView tvStarStoreValidTime, @NonNull TextView tvUploadIdentityTitle,
      @NonNull TextView tvVipValidTime, @NonNull ConstraintLayout uploadProfileLayout) {
    // Plain assignments with no null checks. Every field is non-null only because bind checked
    // each view before calling this constructor.
    this.rootLayout = rootLayout;
    this.adContainerLayout = adContainerLayout;
    this.btnActiveManage = btnActiveManage;
    this.btnCopyFreeQQ = btnCopyFreeQQ;
    this.btnCopyPhone = btnCopyPhone;
    this.btnCoupon = btnCoupon;
    this.btnFollow = btnFollow;
    this.btnHome = btnHome;
    this.btnMessage = btnMessage;
    this.btnMyProfile = btnMyProfile;
    this.btnOrderAdv = btnOrderAdv;
    this.btnProduct = btnProduct;
    this.btnRestManage = btnRestManage;
    this.btnServer = btnServer;
    this.btnSetting = btnSetting;
    this.btnSettingAdv = btnSettingAdv;
    this.btnSourceManage = btnSourceManage;
    this.btnUploadProfile = btnUploadProfile;
    this.functionLayout = functionLayout;
    this.headImage = headImage;
    this.merchantVipIcon = merchantVipIcon;
    this.vipIcon = vipIcon;
    this.vipOpenIcon = vipOpenIcon;
    this.activeLayout = activeLayout;
    this.daifaLayout = daifaLayout;
    this.followLayout = followLayout;
    this.marketPersonnelLayout = marketPersonnelLayout;
    this.publishProductLayout = publishProductLayout;
    this.supplierFeeLayout = supplierFeeLayout;
    this.supplierGradeFeeLayout = supplierGradeFeeLayout;
    this.supplierStarFeeLayout = supplierStarFeeLayout;
    this.vipLayout = vipLayout;
    this.profileLayout = profileLayout;
    this.manageLayout = manageLayout;
    this.noIdentityLayout = noIdentityLayout;
    this.marketPersonnelList = marketPersonnelList;
    this.serviceFeeLayout = serviceFeeLayout;
    this.tGradeStoreFee = tGradeStoreFee;
    this.tGradeStoreValidTime = tGradeStoreValidTime;
    this.tStarStoreFee = tStarStoreFee;
    this.textView5 = textView5;
    this.tagList = tagList;
    this.toolbar = toolbar;
    this.activeNum = activeNum;
    this.authPhone = authPhone;
    this.daifaNum = daifaNum;
    this.followNum = followNum;
    this.tvGradeStore = tvGradeStore;
    this.tvIdentityTitle = tvIdentityTitle;
    this.merchantName = merchantName;
    this.publishProductNum = publishProductNum;
    this.tvServiceFee = tvServiceFee;
    this.tvServiceFeeStatus = tvServiceFeeStatus;
    this.tvStarStore = tvStarStore;
    this.tvStarStoreValidTime = tvStarStoreValidTime;
    this.tvUploadIdentityTitle = tvUploadIdentityTitle;
    this.tvVipValidTime = tvVipValidTime;
    this.uploadProfileLayout = uploadProfileLayout;
  }

  /**
   * Returns the root given to bind. For both inflate overloads this is the newly inflated view,
   * whether or not it was added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against a container
   * and the view is not attached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPersonalCenterCjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets parent supply layout params during inflation, while attachToParent decides separately
   * whether the view is added to it.
   */
  @NonNull
  public static FragmentPersonalCenterCjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, so the inflater returns the layout's own root rather
    // than parent, which is the view bind needs.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.fragment_personal_center_cj, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id throws from here, and when attachToParent is true the view
    // has already been added to parent by then.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Lookups go through ViewBindings.findChildViewById,
   * which searches the children of rootView, so passing a view from another layout usually ends in
   * the missing-view exception.
   */
  @NonNull
  public static FragmentPersonalCenterCjBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing breaks out
    // with its id still set, so the exception below can name it.
    int id;
    // The block always ends in return, so the only way past it is a break, which skips the return
    // and falls through to the throw below.
    missingId: {
      id = cn.k3.xinyu.R.id.adContainerLayout;
      FrameLayout adContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (adContainerLayout == null) {
        break missingId;
      }

      // Ids here mix snake_case and camelCase, as in btn_active_manage and btnCopyFreeQQ. Copy
      // them exactly when adding or moving views in the layout.
      id = cn.k3.xinyu.R.id.btn_active_manage;
      TextView btnActiveManage = ViewBindings.findChildViewById(rootView, id);
      if (btnActiveManage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnCopyFreeQQ;
      ImageView btnCopyFreeQQ = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyFreeQQ == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnCopyPhone;
      ImageView btnCopyPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyPhone == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported. If btn_coupon and toolbar are both
      // absent, the message names btn_coupon, because its check comes first.
      id = cn.k3.xinyu.R.id.btn_coupon;
      TextView btnCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnCoupon == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_follow;
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_home;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_message;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_myprofile;
      TextView btnMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnMyProfile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_order_adv;
      TextView btnOrderAdv = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderAdv == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_product;
      TextView btnProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnProduct == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnRestManage;
      TextView btnRestManage = ViewBindings.findChildViewById(rootView, id);
      if (btnRestManage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnServer;
      ImageView btnServer = ViewBindings.findChildViewById(rootView, id);
      if (btnServer == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSetting;
      ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_setting_adv;
      TextView btnSettingAdv = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingAdv == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnSourceManage;
      TextView btnSourceManage = ViewBindings.findChildViewById(rootView, id);
      if (btnSourceManage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btnUploadProfile;
      TextView btnUploadProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadProfile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.functionLayout;
      LinearLayout functionLayout = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout == null) {
        break missingId;
      }

      // CircleImageView comes from the component widget package, so the layout must use that
      // class, or a subclass, for iv_headimg.
      id = cn.k3.xinyu.R.id.iv_headimg;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_merchant_vip;
      ImageView merchantVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (merchantVipIcon == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivVip;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivVipOpen;
      ImageView vipOpenIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipOpenIcon == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_active;
      LinearLayout activeLayout = ViewBindings.findChildViewById(rootView, id);
      if (activeLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_daifa;
      LinearLayout daifaLayout = ViewBindings.findChildViewById(rootView, id);
      if (daifaLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_follow;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutMarketPersonnel;
      LinearLayout marketPersonnelLayout = ViewBindings.findChildViewById(rootView, id);
      if (marketPersonnelLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_publish_product;
      LinearLayout publishProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (publishProductLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSupplierFee;
      ConstraintLayout supplierFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierFeeLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSupplierGradeFee;
      ConstraintLayout supplierGradeFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierGradeFeeLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSupplierStarFee;
      ConstraintLayout supplierStarFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierStarFeeLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutVip;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ll_profile;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.manageLayout;
      LinearLayout manageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.noIdentityLayout;
      LinearLayout noIdentityLayout = ViewBindings.findChildViewById(rootView, id);
      if (noIdentityLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rvMarketPersonnel;
      RecyclerView marketPersonnelList = ViewBindings.findChildViewById(rootView, id);
      if (marketPersonnelList == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.serviceFeeLayout;
      LinearLayout serviceFeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceFeeLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tGradeStoreFee;
      TextView tGradeStoreFee = ViewBindings.findChildViewById(rootView, id);
      if (tGradeStoreFee == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tGradeStoreValidTime;
      TextView tGradeStoreValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tGradeStoreValidTime == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tStarStoreFee;
      TextView tStarStoreFee = ViewBindings.findChildViewById(rootView, id);
      if (tStarStoreFee == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // tg_list must hold a TagCloudView. A wrong class here throws ClassCastException, not the
      // missing-view exception.
      id = cn.k3.xinyu.R.id.tg_list;
      TagCloudView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // A Toolbar found here must be the androidx.appcompat class to pass the assignment.
      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_active_num;
      TextView activeNum = ViewBindings.findChildViewById(rootView, id);
      if (activeNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_auth_phone;
      TextView authPhone = ViewBindings.findChildViewById(rootView, id);
      if (authPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_daifa_num;
      TextView daifaNum = ViewBindings.findChildViewById(rootView, id);
      if (daifaNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_follow_num;
      TextView followNum = ViewBindings.findChildViewById(rootView, id);
      if (followNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvGradeStore;
      TextView tvGradeStore = ViewBindings.findChildViewById(rootView, id);
      if (tvGradeStore == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvIdentityTitle;
      TextView tvIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentityTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_merchant_name;
      TextView merchantName = ViewBindings.findChildViewById(rootView, id);
      if (merchantName == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_publish_product_num;
      TextView publishProductNum = ViewBindings.findChildViewById(rootView, id);
      if (publishProductNum == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvServiceFee;
      TextView tvServiceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFee == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvServiceFeeStatus;
      TextView tvServiceFeeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceFeeStatus == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvStarStore;
      TextView tvStarStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStarStore == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvStarStoreValidTime;
      TextView tvStarStoreValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStarStoreValidTime == null) {
        break missingId;
      }

      // The id and the field it fills are spelled differently. Keep both unchanged unless the id
      // in the layout is renamed too.
      id = cn.k3.xinyu.R.id.tvUploaIdentityTitle;
      TextView tvUploadIdentityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadIdentityTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvVipValidTime;
      TextView tvVipValidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValidTime == null) {
        break missingId;
      }

      // The last of 57 required child lookups. Getting past this check means every one of them was
      // found.
      id = cn.k3.xinyu.R.id.uploadProfileLayout;
      ConstraintLayout uploadProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadProfileLayout == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A rootView of another ViewGroup type
      // that still holds all these ids throws ClassCastException here rather than the missing-view
      // exception.
      return new FragmentPersonalCenterCjBinding((ConstraintLayout) rootView, adContainerLayout,
          btnActiveManage, btnCopyFreeQQ, btnCopyPhone, btnCoupon, btnFollow, btnHome, btnMessage,
          btnMyProfile, btnOrderAdv, btnProduct, btnRestManage, btnServer, btnSetting, btnSettingAdv,
          btnSourceManage, btnUploadProfile, functionLayout, headImage, merchantVipIcon, vipIcon,
          vipOpenIcon, activeLayout, daifaLayout, followLayout, marketPersonnelLayout,
          publishProductLayout, supplierFeeLayout, supplierGradeFeeLayout, supplierStarFeeLayout,
          vipLayout, profileLayout, manageLayout, noIdentityLayout, marketPersonnelList,
          serviceFeeLayout, tGradeStoreFee, tGradeStoreValidTime, tStarStoreFee, textView5, tagList,
          toolbar, activeNum, authPhone, daifaNum, followNum, tvGradeStore, tvIdentityTitle,
          merchantName, publishProductNum, tvServiceFee, tvServiceFeeStatus, tvStarStore,
          tvStarStoreValidTime, tvUploadIdentityTitle, tvVipValidTime, uploadProfileLayout);
    }
    // Converts the numeric id left by the failing check into its full resource name, in
    // package:type/entry form, so a missing toolbar yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, which passes unchanged through both inflate overloads to
    // their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
