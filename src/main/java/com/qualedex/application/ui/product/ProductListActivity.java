/*
 * Shows a paged product list for one titled section, with optional category tabs and a filter bar.
 * readIntentExtras fills title, category and isCategoryMode from the intent before initView builds
 * the views; the title picks a section icon and decides whether the center title follows app bar
 * scrolling. Tab taps, filter changes and attribute changes edit the shared params map or sortKey
 * and then call refresh, which scrolls to the top before the base class reloads. Each page request
 * carries the joined params, sortKey and the keyword from the intent.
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

import http.HttpCanceller;

import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.LogUtil;

import app.navigation.AppController;

import com.qualedex.application.util.ViewPaddingUtils;

/**
 * 商品列表 Activity
 */
public class ProductListActivity extends BaseProductListActivity {

    private String title;
    /**
     * Keyword from the intent, sent as the last argument of every page request; null when the
     * extra is missing.
     */
    private String category;
    /**
     * When true the category tabs are shown and their tap listener is set; setupCategoryTabs still
     * builds the tab labels when false.
     */
    private boolean isCategoryMode = false;
    /**
     * Set to false when the title matches no known section, which keeps the center title visible
     * whatever the scroll.
     */
    private boolean showCenterTitle = true;

    private TabOptionToolbar optionToolbar;
    private ProductListFilterToolbar filterToolbar;
    /**
     * Filter values keyed by query name; the listeners edit it and loadPage reads all of it for
     * every page.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Cached categories behind the tabs; tab n maps to index n-1 because tab 0 is the all label.
     */
    private List<ProductCategory> categories;
    private String sortKey;

    @Override
    protected void initView() {
        super.initView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 状态栏高度
        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        ViewPaddingUtils.setPadding(toolbar, 0, statusBarHeight, 0, 0);

        ImageView btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openSearch(getActivity(), 1, "");
            }
        });

        final TextView centerTitle = findViewById(R.id.toolbar_center_title);
        // title must not be null here: a switch on a null String throws NullPointerException.
        centerTitle.setText(title);

        ImageView ivProductType = (ImageView)findViewById(R.id.ivProductType);
        // Each of six known titles gets its own icon, and the center title then follows scrolling;
        // any other title hides the icon and leaves the text title shown.
        switch (title) {
            case "新余":
                ivProductType.setImageResource(R.mipmap.pt_xy);
                break;
            case "爱批发":
                ivProductType.setImageResource(R.mipmap.pt_apf);
                break;
            case "精品现货":
                ivProductType.setImageResource(R.mipmap.pt_jpxh);
                break;
            case "值得卖":
                ivProductType.setImageResource(R.mipmap.pt_zdm);
                break;
            case "U货云仓":
                ivProductType.setImageResource(R.mipmap.pt_uhyc);
                break;
            case "微商货源":
                ivProductType.setImageResource(R.mipmap.pt_wshy);
                break;
            default:
                showCenterTitle = false;
                centerTitle.setVisibility(View.VISIBLE);
                ivProductType.setVisibility(View.GONE);
                break;
        }

        AppBarLayout appBarLayout = findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Only for known titles; for any other title the default branch made the center
                // title visible and scrolling never hides it.
                if (showCenterTitle) {
                    // Visible once the app bar has moved at least 50 pixels: offset -60 shows it,
                    // -20 hides it.
                    if (Math.abs(offset) >= 50) {
                        centerTitle.setVisibility(View.VISIBLE);
                    } else {
                        centerTitle.setVisibility(View.GONE);
                    }
                }
            }
        });

        optionToolbar = findViewById(R.id.tabOptionToolbar);
        // Without category mode the tabs stay hidden and no tap listener is set, so nothing here
        // ever puts category_id into params.
        if (isCategoryMode) {
            optionToolbar.setVisibility(View.VISIBLE);
            optionToolbar.setOnSelectedClickListener(new TabOptionToolbar.OnSelectedClickListener() {
                @Override
                public void onClick(int position) {
                    if (categories != null) {
                        // This activity is the same object every request here is executed with,
                        // and it is passed before the new category's props and first page are
                        // requested.
                        HttpCanceller.cancel(ProductListActivity.this);
                        // Props and price range belong to the previous category's menu, so any tab
                        // change drops both.
                        params.remove("prop");
                        params.remove("price_range");
                        // Tab 0 is the all label, so tab 3 selects categories.get(2); tab 0
                        // removes category_id.
                        if (position > 0) {
                            ProductCategory category = categories.get(position - 1);
                            EventTracker.onEvent(getActivity(), "goods_shoes", category.getDisplay_name());
                            params.put("category_id", category.getId());
                        } else {
                            params.remove("category_id");
                        }

                        // Refetches the attribute menu for the selected category, with a null id
                        // on the all tab.
                        loadFilterProps();
                        refresh();
                    }
                }
            });
        } else {
            optionToolbar.setVisibility(View.GONE);
        }


        filterToolbar = findViewById(R.id.productListFilterToolbar);
        filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        filterToolbar.setOnItemSelectedListener(new ProductListFilterToolbar.OnItemSelectedListener() {
            @Override
            public void onFilterChanged(int type, KeyValue keyValue) {
                switch (type) {
                    case ProductListFilterToolbar.TYPE_AREA:
                        // An area whose key is empty counts as clearing the area filter.
                        if (keyValue != null && !TextUtils.isEmpty(keyValue.getKey())) {
                            EventTracker.onEvent(getActivity(), "goods area", keyValue.getKey());
                            // Key and name joined by a colon, so key 12 with name North gives
                            // 12:North.
                            params.put("district", keyValue.getKey() + ":" + keyValue.getName());
                        } else {
                            params.remove("district");
                        }
                        break;
                    case ProductListFilterToolbar.TYPE_SORT:
                        EventTracker.onEvent(getActivity(), "goods sort", keyValue.getKey());
                        sortKey = keyValue.getKey();
                        break;
                }
                // Runs for every type, including any that neither case handles.
                refresh();
            }

            @Override
            public void onAttributeChanged(HashMap<String, String> map) {
                // Old prop and price_range are removed first so the new map fully replaces the
                // earlier attribute choice.
                params.remove("prop");
                params.remove("price_range");

                params.putAll(map);
                refresh();
            }
        });
    }

    @Override
    protected void readIntentExtras() {
        // initView reads title and isCategoryMode, so these fields must be set before the views
        // are built.
        title = getIntent().getStringExtra("p_title");
        // Sent as the keyword argument of every page request.
        category = getIntent().getStringExtra("p_keyword");
        // Defaults to false when the extra is absent.
        isCategoryMode = getIntent().getBooleanExtra("p_cate", false);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Runs even when the tabs are hidden: with cached categories it calls refresh, otherwise
        // it fetches categories first.
        setupCategoryTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_list;
    }

    private void loadCategories() {
        ApiRequest<Group<ProductCategory>> request = new ProductCategoryRequest();
        request.setCallback(new ResponseCallback<Group<ProductCategory>>() {
            @Override
            public void onSuccess(Group<ProductCategory> result) {
                // Stored in the cache first, because setupCategoryTabs reads the list back from
                // there.
                K3Application.getInstance().getCacheManager().setCategories(result.getList());
                setupCategoryTabs();
            }

            // Failure is silent: the tabs stay empty and nothing retries until setupCategoryTabs
            // runs again.
            @Override
            public void onFailure(int errorCode, String errorInfo) {
            }
        });
        request.execute(this);
    }

    private void loadFilterProps() {
        // category_id is null while no category tab is selected.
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
        // Re-read from the cache on each call, so tab labels and categories indexes stay aligned.
        categories = K3Application.getInstance().getCacheManager().getCategories();
        if (categories != null) {
            int count = categories.size();
            List<String> strings = new ArrayList<>();
            strings.add("全部");
            for (int i = 0; i < count; i++) {
                strings.add(categories.get(i).getDisplay_name());
            }

            // Resets the selection to the all tab; unlike a tab tap, this leaves any category_id,
            // prop and price_range already in params.
            optionToolbar.setSelected(0);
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
        String filterParam = AppUtils.joinParams(params);
        // Logs the joined filter string each page is requested with.
        LogUtil.log(TAG, filterParam);
        // The intent keyword is the last argument, sent with the filters and sort on every page.
        ApiRequest<Group<Product>> request = new ProductListRequest(4, page, filterParam, sortKey, null, category);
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
