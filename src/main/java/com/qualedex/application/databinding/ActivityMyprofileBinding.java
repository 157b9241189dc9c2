/*
 * Gives typed access to the profile display views. inflate builds the layout and defers to bind,
 * which finds seventeen required children in a fixed order and throws naming the first absent one.
 * Only then does it cast the root to ScrollView and call the private constructor, so every field
 * is non-null and final. Both container views, layoutPersonal and layoutSupplier, and every text
 * field are required by bind.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Read-only profile: avatar and name, then the personal fields of a seller or the shop fields of a
 * supplier, and the edit button.
 */
public final class ActivityMyprofileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  /**
   * Bound to btnEdit and typed as a plain View, so any View class under that id satisfies the
   * lookup.
   */
  @NonNull
  public final View btnEdit;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * Bound to ivSexFlag, while tvSex holds tv_sex.
   */
  @NonNull
  public final ImageView ivSex;

  /**
   * Bound to layoutSeller; the field name differs from the id, so look for layoutSeller when
   * editing the XML.
   */
  @NonNull
  public final View layoutPersonal;

  /**
   * Bound to layoutSupplier; like layoutPersonal it is a plain View, which is enough for
   * setVisibility without a cast.
   */
  @NonNull
  public final View layoutSupplier;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSex;

  /**
   * Bound to tv_title, a snake-case id, while tvBrand and the later fields use camel-case ids; the
   * R constant name must match the XML id exactly.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvQq;

  /**
   * Bound to tvShopname.
   */
  @NonNull
  public final TextView tvShopTitle;

  @NonNull
  public final TextView tvSupplierMobile;

  @NonNull
  public final TextView tvSupplierPhone;

  /**
   * Bound to tvSupplierQQ, with both Qs upper case in the id.
   */
  @NonNull
  public final TextView tvSupplierQq;

  private ActivityMyprofileBinding(@NonNull ScrollView rootLayout, @NonNull View btnEdit,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivSex, @NonNull View layoutPersonal,
      @NonNull View layoutSupplier, @NonNull TextView tvEmail, @NonNull TextView tvSex,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername, @NonNull TextView tvAddress,
      @NonNull TextView tvBrand, @NonNull TextView tvPhone, @NonNull TextView tvQq,
      @NonNull TextView tvShopTitle, @NonNull TextView tvSupplierMobile,
      @NonNull TextView tvSupplierPhone, @NonNull TextView tvSupplierQq) {
    this.rootLayout = rootLayout;
    this.btnEdit = btnEdit;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.layoutPersonal = layoutPersonal;
    this.layoutSupplier = layoutSupplier;
    this.tvEmail = tvEmail;
    this.tvSex = tvSex;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvAddress = tvAddress;
    this.tvBrand = tvBrand;
    this.tvPhone = tvPhone;
    this.tvQq = tvQq;
    this.tvShopTitle = tvShopTitle;
    this.tvSupplierMobile = tvSupplierMobile;
    this.tvSupplierPhone = tvSupplierPhone;
    this.tvSupplierQq = tvSupplierQq;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMyprofileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the ScrollView root detached, for the caller
    // to attach.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_myprofile, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_myprofile tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMyprofileBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the error path below can report which view was not found.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.btnEdit;
      View btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.iv_avatar;
      // The generic return is cast to ImageView here; a view of another class under iv_avatar
      // throws ClassCastException instead of the missing-view error.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.ivSexFlag;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSeller;
      View layoutPersonal = ViewBindings.findChildViewById(rootView, id);
      if (layoutPersonal == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSupplier;
      View layoutSupplier = ViewBindings.findChildViewById(rootView, id);
      if (layoutSupplier == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvBrand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvQq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvShopname;
      TextView tvShopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShopTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvSupplierMobile;
      TextView tvSupplierMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvSupplierPhone;
      TextView tvSupplierPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvSupplierQQ;
      TextView tvSupplierQq = ViewBindings.findChildViewById(rootView, id);
      if (tvSupplierQq == null) {
        break missingId;
      }

      // Seventeen arguments, most of them TextView, are matched to the constructor by position
      // only; swapping two TextViews would compile and put text in the wrong view.
      return new ActivityMyprofileBinding((ScrollView) rootView, btnEdit, ivAvatar, ivSex,
          layoutPersonal, layoutSupplier, tvEmail, tvSex, tvTitle, tvUsername, tvAddress, tvBrand,
          tvPhone, tvQq, tvShopTitle, tvSupplierMobile, tvSupplierPhone, tvSupplierQq);
    }
    // For example, if tvSupplierQQ is absent, every earlier lookup succeeded, id holds
    // R.id.tvSupplierQQ, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
