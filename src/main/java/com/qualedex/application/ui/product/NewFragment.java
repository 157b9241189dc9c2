/*
 * Product browsing screen where category tabs, an area and sort menu, and an attribute filter all
 * write into filterParams or sortKey. Every change ends in refresh, which scrolls to the top
 * before the base reload calls loadPage. Loading starts in loadData through showCategoryTabs,
 * which uses cached categories, or fetches them and runs again once they are cached. Picking a
 * category also fetches that category's attribute options into the filter toolbar, while card
 * clicks and follow toggling come from BaseProductListFragment.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.request.ProductCategoryRequest;
import api.request.ProductListRequest;
import api.request.SearchPropRequest;

import cn.k3.xinyu.R;

import com.google.android.material.appbar.AppBarLayout;
import com.qualedex.application.K3Application;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.Product;
import com.qualedex.application.model.ProductCategory;
import com.qualedex.application.model.PropsKeyValue;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.view.ProductListFilterToolbar;
import com.qualedex.application.view.TabOptionToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.navigation.AppController;

import http.HttpCanceller;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

import com.qualedex.application.util.LogUtil;

/**
 * Product list with category tabs and a filter toolbar.
 */
public class NewFragment extends BaseProductListFragment {
    private TabOptionToolbar tabOptionToolbar;
    private ProductListFilterToolbar filterToolbar;
    /**
     * Query filters keyed by request parameter name (category_id, prop, price_range, district); a
     * filter that does not apply is removed, not stored empty.
     */
    private Map<String, String> filterParams = new HashMap<>();
    /**
     * Category list behind the tabs; tab 0 has no category, so tab n maps to entry n - 1, e.g. tab
     * 2 selects categories.get(1).
     */
    private List<ProductCategory> categories;
    /**
     * Sort key sent beside the joined filters rather than inside them; null until a sort option is
     * chosen.
     */
    private String sortKey;

    private void loadCategories() {
        ApiRequest<Group<ProductCategory>> request = new ProductCategoryRequest();
        request.setCallback(new ResponseCallback<Group<ProductCategory>>() {
            @Override
            public void onSuccess(Group<ProductCategory> resp) {
                // Caching first lets the showCategoryTabs call below find the list on its second
                // pass.
                K3Application.getInstance().getCacheManager().setCategories(resp.getList());
                showCategoryTabs();
            }

            // Failure is silent: no tabs appear and no list load starts from this path.
            @Override
            public void onFailure(int code, String error) {

            }
        });
        request.execute(this);
    }

    private void loadFilterProps() {
        // Reads category_id at call time, so callers must store the new category first; with no
        // category selected HashMap.get gives null.
        ApiRequest<List<PropsKeyValue>> request = new SearchPropRequest(filterParams.get("category_id"));
        request.setCallback(new ResponseCallback<List<PropsKeyValue>>() {
            @Override
            public void onSuccess(List<PropsKeyValue> list) {
                filterToolbar.setFilterMenuProp(list);
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
        request.execute(this);
    }

    private void showCategoryTabs() {
        // Each call rebuilds the tabs from the cache, selects tab 0 and clears the category and
        // attribute filters, while district and sortKey are kept; three cached categories give
        // four tabs.
        categories = K3Application.getInstance().getCacheManager().getCategories();
        if (categories != null) {
            int size = categories.size();
            List<String> list = new ArrayList<>();
            list.add("全部");
            for (int i = 0; i < size; i++) {
                list.add(categories.get(i).getDisplay_name());
            }
            tabOptionToolbar.setSelected(0);
            filterParams.remove("category_id");
            filterParams.remove("prop");
            filterParams.remove("price_range");
            tabOptionToolbar.setStrings(list);
            refresh();
        } else {
            // Nothing is cached yet: fetch, and the success callback calls back here.
            loadCategories();
        }
    }

    @Override
    protected void loadPage(int page) {
        // All filters are joined into one parameter string for each page; sortKey travels
        // separately.
        String params = AppUtils.joinParams(filterParams);
        LogUtil.debug(TAG,params);
        ApiRequest<Group<Product>> request = new ProductListRequest(2, page, params, sortKey);
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> group) {
                // Hands the page's items and the server's total count to the base class.
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int code, String error) {
                onLoadFailure(error);
            }
        });
        request.execute(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs after the base load step and starts the first refresh, or a category fetch that
        // leads to it.
        showCategoryTabs();
    }

    @Override
    protected void initView() {
        super.initView();
        final Toolbar mToolbar = rootView.findViewById(R.id.toolbar);
        int top = DisplayUtils.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the toolbar's contents below the status
        // bar.
        ViewPaddingUtils.setPadding(mToolbar, 0, top, 0, 0);

        ImageView btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getActivity(), "head_sou");
                AppController.openSearch(getActivity(), 1, "");
            }
        });

        ImageView btnNotice = rootView.findViewById(R.id.btnNotice);
        btnNotice.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openMessages(getActivity());
            }
        });

        final TextView title = rootView.findViewById(R.id.toolbar_center_title);
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is expanded and grows negative as it
                // collapses, so an offset of -30 hides the centered title and -60 shows it.
                if (Math.abs(verticalOffset) >= 50) {
                    title.setVisibility(View.VISIBLE);
                } else {
                    title.setVisibility(View.GONE);
                }
            }
        });

        tabOptionToolbar = rootView.findViewById(R.id.tabOptionToolbar);
        tabOptionToolbar.setOnSelectedClickListener(new TabOptionToolbar.OnSelectedClickListener() {
            @Override
            public void onClick(int position) {
                // Clicks before categories load are ignored, since a position could not yet be
                // mapped to a category.
                if (categories != null) {
                    HttpCanceller.cancel(NewFragment.this);
                    // Attribute filters are dropped because their options depend on the category
                    // and are fetched again below.
                    filterParams.remove("prop");
                    filterParams.remove("price_range");
                    if (position > 0) {
                        final ProductCategory category = categories.get(position - 1);
                        EventTracker.onEvent(getActivity(), "goods_shoes", category.getDisplay_name());
                        filterParams.put("category_id", category.getId());
                    } else {
                        filterParams.remove("category_id");
                    }
                    // Must come after the category_id update, which loadFilterProps reads.
                    loadFilterProps();
                    refresh();
                }
            }
        });

        filterToolbar = rootView.findViewById(R.id.productListFilterToolbar);
        filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        filterToolbar.setOnItemSelectedListener(new ProductListFilterToolbar.OnItemSelectedListener() {
            @Override
            public void onFilterChanged(int type, KeyValue filter) {
                if (type == ProductListFilterToolbar.TYPE_AREA) {
                    // A non-empty key is stored as key and name joined by a colon, e.g. key k and
                    // name n give k:n; a null filter or an empty key clears the area.
                    if (filter != null && !TextUtils.isEmpty(filter.getKey())) {
                        EventTracker.onEvent(getActivity(), "goods area", filter.getKey());
                        filterParams.put("district", filter.getKey() + ":" + filter.getName());
                    } else {
                        filterParams.remove("district");
                    }
                } else if (type == ProductListFilterToolbar.TYPE_SORT) {
                    EventTracker.onEvent(getActivity(), "goods sort", filter.getKey());
                    // Only the key is kept; it is passed to ProductListRequest on the next load.
                    sortKey = filter.getKey();
                }
                // Reached for every filter type, including any type matched by neither branch.
                refresh();
            }


            @Override
            public void onAttributeChanged(HashMap<String, String> attributes) {
                // Old attribute keys are removed first so a filter absent from the new map does
                // not linger.
                filterParams.remove("prop");
                filterParams.remove("price_range");
                filterParams.putAll(attributes);
                refresh();
            }

        });

    }

    @Override
    public void refresh() {
        // Jumps to the first row before reloading so the new results start at the top.
        recyclerView.scrollToPosition(0);
        super.refresh();
    }
}
