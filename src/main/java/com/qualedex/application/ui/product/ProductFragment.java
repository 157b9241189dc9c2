/*
 * Shows a paged product list under a row of category tabs and a filter bar. The shared params map
 * collects the query filters (category_id, prop, price_range, district), and sortKey holds the
 * sort order; loadPage joins params into one filter string for each page request. Tab taps, filter
 * changes and attribute changes each edit params or sortKey and then call refresh, which scrolls
 * to the top before the base class reloads. Category labels come from the application cache, or
 * from a network request whose success fills the cache and rebuilds the tabs.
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

import com.qualedex.application.util.DisplayUtils;

import http.HttpCanceller;

import app.navigation.AppController;

import com.qualedex.application.util.ViewPaddingUtils;

/**
 * 商品列表 Fragment
 */
public class ProductFragment extends BaseProductListFragment {

    private TabOptionToolbar optionToolbar;
    private ProductListFilterToolbar filterToolbar;
    /**
     * Filter values keyed by query name. The tab and filter listeners edit it, and loadPage reads
     * all of it for every page, so an entry keeps filtering until something removes it.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Categories behind the tabs, read from the cache: index i here is tab i+1, because tab 0 is
     * the added all label. Null until the cache holds a list, and tab taps are ignored while it is
     * null.
     */
    private List<ProductCategory> categories;
    /**
     * Sort key picked in the filter bar; null until a sort is chosen, and passed as is to each
     * page request.
     */
    private String sortKey;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // When categories are cached, building the tabs also clears the category filters and calls
        // refresh.
        setupCategoryTabs();
    }

    @Override
    protected void initView() {
        super.initView();
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // 状态栏高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        // Pads the toolbar's top by the status bar height so its content sits below the bar.
        ViewPaddingUtils.setPadding(toolbar, 0, statusBarHeight, 0, 0);

        ImageView btnSearch = rootView.findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getActivity(), "head_sou");
                AppController.openSearch(getActivity(), 1, "");
            }
        });

        ImageView btnNotice = rootView.findViewById(R.id.btnNotice);
        btnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openMessages(getActivity());
            }
        });

        TextView centerTitle = rootView.findViewById(R.id.toolbar_center_title);
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The center title shows once the app bar has moved at least 50 pixels either way:
                // offset -60 shows it, -20 hides it.
                if (Math.abs(offset) >= 50) {
                    centerTitle.setVisibility(View.VISIBLE);
                } else {
                    centerTitle.setVisibility(View.GONE);
                }
            }
        });

        optionToolbar = rootView.findViewById(R.id.tabOptionToolbar);
        optionToolbar.setOnSelectedClickListener(new TabOptionToolbar.OnSelectedClickListener() {
            @Override
            public void onClick(int position) {
                if (categories != null) {
                    // This fragment is the same object every request here is executed with, and it
                    // is passed before the new category's props and first page are requested.
                    HttpCanceller.cancel(ProductFragment.this);
                    // Props and price range belong to the previous category's filter menu, so any
                    // tab change drops both, including a tap on the all tab.
                    params.remove("prop");
                    params.remove("price_range");
                    // Tab 0 is the all label, so tab n maps to categories[n-1]: tab 3 selects
                    // categories.get(2). Tab 0 removes category_id so no category filter is sent.
                    if (position > 0) {
                        ProductCategory category = categories.get(position - 1);
                        EventTracker.onEvent(getActivity(), "goods_shoes", category.getDisplay_name());
                        params.put("category_id", category.getId());
                    } else {
                        params.remove("category_id");
                    }

                    // Refetches the attribute menu for the category now in params, with a null id
                    // on the all tab.
                    loadFilterProps();
                    refresh();
                }
            }
        });

        filterToolbar = rootView.findViewById(R.id.productListFilterToolbar);
        filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        filterToolbar.setOnItemSelectedListener(new ProductListFilterToolbar.OnItemSelectedListener() {
            @Override
            public void onFilterChanged(int type, KeyValue keyValue) {
                switch (type) {
                    case ProductListFilterToolbar.TYPE_AREA:
                        // An area whose key is empty counts as clearing the area filter.
                        if (keyValue != null && !TextUtils.isEmpty(keyValue.getKey())) {
                            EventTracker.onEvent(getActivity(), "goods area", keyValue.getKey());
                            // Stored as key and name joined by a colon, so key 12 with name North
                            // gives 12:North.
                            params.put("district", keyValue.getKey() + ":" + keyValue.getName());
                        } else {
                            params.remove("district");
                        }
                        break;
                    case ProductListFilterToolbar.TYPE_SORT:
                        EventTracker.onEvent(getActivity(), "goods sort", keyValue.getKey());
                        // Only sortKey changes here; params are untouched, and loadPage passes
                        // sortKey as its own argument.
                        sortKey = keyValue.getKey();
                        break;
                }
                // Runs for every type, including any that neither case handles.
                refresh();
            }

            @Override
            public void onAttributeChanged(HashMap<String, String> map) {
                // The new map replaces the earlier attribute choice: old prop and price_range are
                // removed first so a key absent from map does not linger.
                params.remove("prop");
                params.remove("price_range");

                params.putAll(map);
                refresh();
            }
        });
    }

    private void loadCategories() {
        ApiRequest<Group<ProductCategory>> request = new ProductCategoryRequest();
        request.setCallback(new ResponseCallback<Group<ProductCategory>>() {
            @Override
            public void onSuccess(Group<ProductCategory> result) {
                // The list goes into the cache first, because setupCategoryTabs reads it back from
                // there rather than from the response.
                K3Application.getInstance().getCacheManager().setCategories(result.getList());
                setupCategoryTabs();
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
            }
        });
        request.execute(this);
    }

    private void loadFilterProps() {
        // category_id is null while the all tab is selected.
        ApiRequest<List<PropsKeyValue>> request = new SearchPropRequest(params.get("category_id"));
        request.setCallback(new ResponseCallback<List<PropsKeyValue>>() {
            @Override
            public void onSuccess(List<PropsKeyValue> result) {
                filterToolbar.setFilterMenuProp(result);
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
            }
        });
        request.execute(this);
    }

    private void setupCategoryTabs() {
        // Re-read from the cache on each call, so the tab labels and the indexes in categories
        // stay aligned.
        categories = K3Application.getInstance().getCacheManager().getCategories();
        if (categories != null) {
            int count = categories.size();
            List<String> strings = new ArrayList<>();
            strings.add("全部");
            for (int i = 0; i < count; i++) {
                strings.add(categories.get(i).getDisplay_name());
            }

            // Resets to the all tab and drops the filters tied to a category, so the reloaded list
            // matches the tab shown.
            optionToolbar.setSelected(0);
            params.remove("category_id");
            params.remove("prop");
            params.remove("price_range");
            optionToolbar.setStrings(strings);
            refresh();
        } else {
            // No cached list: fetch it; its success callback stores it and calls this method
            // again.
            loadCategories();
        }
    }

    @Override
    public void refresh() {
        // Scrolls first so the reloaded first page is shown from its top.
        recyclerView.scrollToPosition(0);
        super.refresh();
    }

    @Override
    protected void loadPage(int page) {
        // Every params entry goes into one filter string; page and sortKey travel as separate
        // request arguments.
        String filterParam = AppUtils.joinParams(params);
        ApiRequest<Group<Product>> request = new ProductListRequest(4, page, filterParam, sortKey, null, "");
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> result) {
                // Hands the page's items and the total count to the base class, which handles the
                // paging.
                onLoadSuccess(result.getList(), result.getTotalSize());
            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                onLoadFailure(errorInfo);
            }
        });
        request.execute(this);
    }
}
