/*
 * Gives typed access to the profile edit form's views. inflate builds the layout and defers to
 * bind, which finds twenty-two required children in a fixed order and throws naming the first
 * absent one. Only then is the root cast to ScrollView and the private constructor called, so all
 * fields are non-null and final. Many field names differ from their XML ids, so bind is the one
 * place that shows which id each field holds.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Profile edit form: the title (nickname or shop name) with its change tips, sex, contact fields,
 * shop URL, brand and address with tips, and save.
 */
public final class ActivityMyprofileModifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etBrand;

  @NonNull
  public final EditText etEmail;

  /**
   * Bound to etName.
   */
  @NonNull
  public final EditText etTitle;

  /**
   * Bound to etNetstore; layoutShopUrl below is bound to layoutNetstore.
   */
  @NonNull
  public final EditText etShopUrl;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etQq;

  /**
   * The seven layout fields are plain Views, so only View methods such as setVisibility are
   * reachable without a cast.
   */
  @NonNull
  public final View layoutBrand;

  @NonNull
  public final View layoutExtra;

  /**
   * Bound to layoutModifyTips; tvTitleTips is bound to tvModifyTips.
   */
  @NonNull
  public final View layoutTitleTips;

  @NonNull
  public final View layoutShopUrl;

  @NonNull
  public final View layoutSex;

  /**
   * Bound to layoutTips, and tvAddressTips is bound to tvTips; these ids carry no address prefix.
   */
  @NonNull
  public final View layoutAddressTips;

  /**
   * Bound to layoutTitleDisabled, while the text field tvTitleDisabled is bound to
   * tvNameModifyWait.
   */
  @NonNull
  public final View layoutTitleDisabled;

  /**
   * Bound to rbBoy; rbFemale is bound to rbGirl. Both must be RadioButton or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final TextView tvUsername;

  /**
   * Bound to tvAddressTitle.
   */
  @NonNull
  public final TextView tvAddressLabel;

  @NonNull
  public final TextView tvTitleTips;

  @NonNull
  public final TextView tvTitleDisabled;

  @NonNull
  public final TextView tvAddressTips;

  /**
   * Bound to tvTitleLabel, one of the few fields in this form whose name equals its id.
   */
  @NonNull
  public final TextView tvTitleLabel;

  private ActivityMyprofileModifyBinding(@NonNull ScrollView rootLayout,
      @NonNull EditText etAddress, @NonNull EditText etBrand, @NonNull EditText etEmail,
      @NonNull EditText etTitle, @NonNull EditText etShopUrl, @NonNull EditText etPhone,
      @NonNull EditText etQq, @NonNull View layoutBrand, @NonNull View layoutExtra,
      @NonNull View layoutTitleTips, @NonNull View layoutShopUrl, @NonNull View layoutSex,
      @NonNull View layoutAddressTips, @NonNull View layoutTitleDisabled,
      @NonNull RadioButton rbMale, @NonNull RadioButton rbFemale, @NonNull TextView tvUsername,
      @NonNull TextView tvAddressLabel, @NonNull TextView tvTitleTips,
      @NonNull TextView tvTitleDisabled, @NonNull TextView tvAddressTips,
      @NonNull TextView tvTitleLabel) {
    this.rootLayout = rootLayout;
    this.etAddress = etAddress;
    this.etBrand = etBrand;
    this.etEmail = etEmail;
    this.etTitle = etTitle;
    this.etShopUrl = etShopUrl;
    this.etPhone = etPhone;
    this.etQq = etQq;
    this.layoutBrand = layoutBrand;
    this.layoutExtra = layoutExtra;
    this.layoutTitleTips = layoutTitleTips;
    this.layoutShopUrl = layoutShopUrl;
    this.layoutSex = layoutSex;
    this.layoutAddressTips = layoutAddressTips;
    this.layoutTitleDisabled = layoutTitleDisabled;
    this.rbMale = rbMale;
    this.rbFemale = rbFemale;
    this.tvUsername = tvUsername;
    this.tvAddressLabel = tvAddressLabel;
    this.tvTitleTips = tvTitleTips;
    this.tvTitleDisabled = tvTitleDisabled;
    this.tvAddressTips = tvAddressTips;
    this.tvTitleLabel = tvTitleLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMyprofileModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the ScrollView root detached; the layout_
    // attributes on the root get no parent params until the caller attaches it.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_myprofile_modify, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_myprofile_modify tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivityMyprofileModifyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the view that was null.
    int id;
    // Twenty-two lookups share one exit: any null breaks out of this block and skips the
    // constructor call.
    missingId: {
      id = cn.k3.xinyu.R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etBrand;
      EditText etBrand = ViewBindings.findChildViewById(rootView, id);
      if (etBrand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etName;
      // The local is named etTitle, but the lookup uses R.id.etName; renaming the id in XML means
      // changing this constant, not the field.
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etNetstore;
      EditText etShopUrl = ViewBindings.findChildViewById(rootView, id);
      if (etShopUrl == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.etQq;
      EditText etQq = ViewBindings.findChildViewById(rootView, id);
      if (etQq == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutBrand;
      View layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutExtra;
      View layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutModifyTips;
      // Lookups run in this sequence, so when several views are absent only the first in the
      // sequence is reported.
      View layoutTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleTips == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutNetstore;
      View layoutShopUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutShopUrl == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutSex;
      View layoutSex = ViewBindings.findChildViewById(rootView, id);
      if (layoutSex == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutTips;
      View layoutAddressTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressTips == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutTitleDisabled;
      View layoutTitleDisabled = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleDisabled == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rbBoy;
      // The cast happens at this assignment, so a plain Button or CheckBox under rbBoy throws
      // ClassCastException, not the missing-view error.
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rbGirl;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvAddressTitle;
      TextView tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvModifyTips;
      TextView tvTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTips == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvNameModifyWait;
      TextView tvTitleDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDisabled == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvTips;
      TextView tvAddressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTips == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvTitleLabel;
      TextView tvTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      // Arguments are positional and many share a type (seven EditText, seven View, six TextView),
      // so a swap would compile yet wire the wrong views.
      return new ActivityMyprofileModifyBinding((ScrollView) rootView, etAddress, etBrand, etEmail,
          etTitle, etShopUrl, etPhone, etQq, layoutBrand, layoutExtra, layoutTitleTips,
          layoutShopUrl, layoutSex, layoutAddressTips, layoutTitleDisabled, rbMale, rbFemale,
          tvUsername, tvAddressLabel, tvTitleTips, tvTitleDisabled, tvAddressTips, tvTitleLabel);
    }
    // For example, if tvNameModifyWait is absent, id still holds R.id.tvNameModifyWait and the
    // message ends with its resource name; the later lookups are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
