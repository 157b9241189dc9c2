/*
 * Binds an already inflated layout_home_keyword tree to its two views. There is no inflate method,
 * so the caller inflates the layout, passes the root to bind, and reads keywordLayout and
 * keywordTagView from the returned binding. bind stops at the first id it cannot find and throws,
 * naming that id.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.application.view.KeywordTagView;

/**
 * Home feed tile of search keywords; the tile is sized by the provider, so it sits in a
 * LinearLayout.
 */
public final class LayoutHomeKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View keywordLayout;

  @NonNull
  public final KeywordTagView keywordTagView;

  private LayoutHomeKeywordBinding(@NonNull LinearLayout rootLayout, @NonNull View keywordLayout,
      @NonNull KeywordTagView keywordTagView) {
    this.rootLayout = rootLayout;
    this.keywordLayout = keywordLayout;
    this.keywordTagView = keywordTagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds an inflated layout_home_keyword tree. Throws when a required view is missing.
   */
  @NonNull
  public static LayoutHomeKeywordBinding bind(@NonNull View rootView) {
    // Holds whichever id was tried last; the throw after the block uses it to name the missing
    // view.
    int id;
    missingId: {
      id = cn.k3.xinyu.R.id.keywordLayout;
      View keywordLayout = ViewBindings.findChildViewById(rootView, id);
      if (keywordLayout == null) {
        break missingId;
      }

      // The tag view is looked up under tg_recommend_keyword; the field name does not follow the
      // id.
      id = cn.k3.xinyu.R.id.tg_recommend_keyword;
      KeywordTagView keywordTagView = ViewBindings.findChildViewById(rootView, id);
      if (keywordTagView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top view type fails here
      // with ClassCastException.
      return new LayoutHomeKeywordBinding((LinearLayout) rootView, keywordLayout, keywordTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
