/*
 * Holds typed references to the views of the search screen, so callers skip repeated findViewById
 * lookups. inflate builds the layout tree and hands it to bind; a caller that already has a tree
 * can call bind directly. bind looks up ten child views in a fixed order and creates the holder
 * only once every one is found; otherwise it throws, naming the first absent view. Every field is
 * final and set once by the private constructor, so each holder refers to a single tree for its
 * whole life.
 */
package com.qualedex.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualedex.application.view.TagCloudFullView;

/**
 * Product search: the search box in the toolbar; below it the search history and hot keywords,
 * replaced by suggestions while typing.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which the ViewBinding interface
   * requires.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View deleteButton;

  @NonNull
  public final View searchButton;

  @NonNull
  public final View defaultLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final View historyLayout;

  @NonNull
  public final View hotKeywordsLayout;

  @NonNull
  public final RecyclerView hotKeywordList;

  @NonNull
  public final RecyclerView suggestList;

  /**
   * Custom class: the lookup in bind casts to it, so a view of another class under that id fails
   * with ClassCastException instead of reaching the null check.
   */
  @NonNull
  public final TagCloudFullView historyTagView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that holders come only from bind, after each view has been checked non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootLayout, @NonNull View deleteButton,
      @NonNull View searchButton, @NonNull View defaultLayout, @NonNull EditText searchInput,
      @NonNull View historyLayout, @NonNull View hotKeywordsLayout,
      @NonNull RecyclerView hotKeywordList, @NonNull RecyclerView suggestList,
      @NonNull TagCloudFullView historyTagView, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.deleteButton = deleteButton;
    this.searchButton = searchButton;
    this.defaultLayout = defaultLayout;
    this.searchInput = searchInput;
    this.historyLayout = historyLayout;
    this.hotKeywordsLayout = hotKeywordsLayout;
    this.hotKeywordList = hotKeywordList;
    this.suggestList = suggestList;
    this.historyTagView = historyTagView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the tree detached. The root's layout_
    // attributes are not turned into LayoutParams here, so whoever adds the root to a parent must
    // supply them.
    View root = inflater.inflate(cn.k3.xinyu.R.layout.activity_search, null, false);
    return bind(root);
  }

  /**
   * Binds an inflated activity_search tree. Throws when a required view is missing.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Lookups are scoped to rootView's descendants, so ids shared with other layouts, such as
    // et_keyword or toolbar, do not clash. Any failed check breaks to the throw below; success
    // leaves through the return.
    missingId: {
      id = cn.k3.xinyu.R.id.btn_delete;
      View deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.btn_search;
      View searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.defaultLayout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.et_keyword;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_history;
      View historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.layout_hot_keyword;
      View hotKeywordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotKeywordsLayout == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rv_hot;
      RecyclerView hotKeywordList = ViewBindings.findChildViewById(rootView, id);
      if (hotKeywordList == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.rv_suggest;
      RecyclerView suggestList = ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.tag_cloud;
      TagCloudFullView historyTagView = ViewBindings.findChildViewById(rootView, id);
      if (historyTagView == null) {
        break missingId;
      }

      id = cn.k3.xinyu.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new ActivitySearchBinding((LinearLayout) rootView, deleteButton, searchButton,
          defaultLayout, searchInput, historyLayout, hotKeywordsLayout, hotKeywordList,
          suggestList, historyTagView, toolbar);
    }
    // Example: with btn_delete and btn_search both absent, the first check breaks, so only
    // btn_delete's name is reported. getResourceName gives the id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
