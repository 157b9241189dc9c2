/*
 * Holds typed references to nine views of the settings screen, whose root is a ScrollView. inflate
 * creates the tree and delegates to bind. bind finds each view by id in a fixed order and builds
 * the holder only when all nine are present; otherwise it throws, naming the first absent id.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Settings: profile and shop entries, bound mobile, password, push switch, cache, official QQ
 * group, agreements, privacy, version and logout.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * A ScrollView, unlike the LinearLayout roots of the search screens; both getRoot and the cast
   * in bind use this type.
   */
  @NonNull
  private final ScrollView rootLayout;

  @NonNull
  public final View layoutOfficialQQ;

  /**
   * Bound from layoutStoreProfile.
   */
  @NonNull
  public final View layoutStore;

  /**
   * Bound from tv_brand.
   */
  @NonNull
  public final TextView tvStoreBrand;

  @NonNull
  public final TextView tvVersion;

  /**
   * Bound from tvBandmobileTitle; the lookup uses that spelling exactly as it stands among the
   * layout ids.
   */
  @NonNull
  public final TextView tvBindMobile;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvOfficialQQ;

  /**
   * Bound from tvOfficialTitle.
   */
  @NonNull
  public final TextView tvOfficialQQLabel;

  /**
   * Keep the argument order in step with the call in bind. Every parameter after the root shares
   * its type with another, so a swap compiles and silently crosses fields.
   */
  private ActivitySettingBinding(@NonNull ScrollView rootLayout, @NonNull View layoutOfficialQQ,
      @NonNull View layoutStore, @NonNull TextView tvStoreBrand, @NonNull TextView tvVersion,
      @NonNull TextView tvBindMobile, @NonNull TextView tvCacheSize, @NonNull TextView tvMobile,
      @NonNull TextView tvOfficialQQ, @NonNull TextView tvOfficialQQLabel) {
    this.rootLayout = rootLayout;
    this.layoutOfficialQQ = layoutOfficialQQ;
    this.layoutStore = layoutStore;
    this.tvStoreBrand = tvStoreBrand;
    this.tvVersion = tvVersion;
    this.tvBindMobile = tvBindMobile;
    this.tvCacheSize = tvCacheSize;
    this.tvMobile = tvMobile;
    this.tvOfficialQQ = tvOfficialQQ;
    this.tvOfficialQQLabel = tvOfficialQQLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_setting, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_setting tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Survives the break so that the throw can name the failed id.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.layoutOfficialQQ;
      View layoutOfficialQQ = ViewBindings.findChildViewById(rootView, id);
      if (layoutOfficialQQ == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layoutStoreProfile;
      View layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_brand;
      TextView tvStoreBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreBrand == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvBandmobileTitle;
      TextView tvBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvBindMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvCacheSize;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvOfficialQQ;
      TextView tvOfficialQQ = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialQQ == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tvOfficialTitle;
      TextView tvOfficialQQLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialQQLabel == null) {
        break missingId;
      }

      // Reaching here means all nine lookups returned non-null. The cast still fails if the layout
      // root is not a ScrollView.
      return new ActivitySettingBinding((ScrollView) rootView, layoutOfficialQQ, layoutStore,
          tvStoreBrand, tvVersion, tvBindMobile, tvCacheSize, tvMobile, tvOfficialQQ,
          tvOfficialQQLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
