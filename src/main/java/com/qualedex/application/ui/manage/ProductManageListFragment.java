/*
 * Lists the signed-in user's products, filtered by a state passed in the arguments and by an
 * optional category tab. readArguments seeds queryParams with state and uid. loadData builds the
 * tab bar from cached categories; if there is no cache, it fetches and caches them, then builds
 * the bar. Each page request joins queryParams into one string, so a tab change only needs to edit
 * the map and call refresh.
 */
package com.qualedex.application.ui.manage;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.ViewGroup;

import api.request.ProductCategoryRequest;
import api.request.ProductListRequest;
import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.Product;
import com.qualedex.application.model.ProductCategory;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.product.BaseProductListFragment;
import com.qualedex.application.ui.product.ProductManageAdapter;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.view.TabOptionToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductManageListFragment extends BaseProductListFragment {

    private int state;
    private List<ProductCategory> categories;
    private String categoryId;
    private ProductManageAdapter adapter;
    private TabOptionToolbar categoryToolbar;
    /**
     * queryParams is shared by the tab listener and loadPage. A change made here takes effect on
     * the next refresh or page load.
     */
    private Map<String, String> queryParams = new HashMap<>();

    @Override
    protected void readArguments() {
        // Arguments must be set before this runs. A missing "state" key falls back to 0.
        state = getArguments().getInt("state", 0);
        queryParams.put("state", String.valueOf(state));
        // The uid is read from the user held by the user manager, so a user object must be present
        // when the fragment starts.
        queryParams.put("uid", K3Application.getInstance().getUserManager().getUser().getUser_id());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_manage_list;
    }

    @Override
    protected void initView() {
        super.initView();

        categoryToolbar = new TabOptionToolbar(getActivity());
        // The tabs sit above the list, as the first row of the layout's column.
        ((ViewGroup) rootView).addView(categoryToolbar, 0);
        categoryToolbar.setOnSelectedClickListener(new TabOptionToolbar.OnSelectedClickListener() {
            @Override
            public void onClick(int index) {
                // Taps before the categories are loaded are ignored.
                if (categories != null) {
                    // Tab 0 is the "全部" entry, so tab i maps to categories[i - 1]. For example,
                    // tab 2 selects categories.get(1).
                    if (index > 0) {
                        queryParams.put("category_id", categories.get(index - 1).getId());
                    } else {
                        // Removing the key drops the category filter, so the list shows every
                        // category again.
                        queryParams.remove("category_id");
                    }
                    refresh();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        setupCategoryToolbar();
    }

    @Override
    protected void loadPage(int page) {
        String params = AppUtils.joinParams(queryParams);
        ApiRequest<Group<Product>> request = new ProductListRequest(4, page, params, "");
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> group) {
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int code, String message) {
                onLoadFailure(message);
            }

        });
        request.execute(this);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return adapter = new ProductManageAdapter(getActivity());
    }

    private void setupCategoryToolbar() {
        categories = K3Application.getInstance().getCacheManager().getCategories();
        if (categories != null) {
            List<String> strings = new ArrayList<>();
            // The selection stays at 0 ("全部") unless categoryId matches a category. A match at
            // list index i selects tab i + 1 to skip the leading entry.
            int selected = 0;
            strings.add("全部");
            int count = categories.size();
            for (int i = 0; i < count; i++) {
                ProductCategory category = categories.get(i);
                strings.add(category.getDisplay_name());
                if (!TextUtils.isEmpty(categoryId)) {
                    if (categoryId.equals(category.getId())) {
                        selected = i + 1;
                    }
                }
            }
            categoryToolbar.setSelected(selected);
            categoryToolbar.setStrings(strings);

            // The first page loads only after the tabs exist, so a category chosen later always
            // finds the filter map ready.
            refresh();
        } else {
            // When no categories are cached, the list isn't loaded yet; fetchCategories calls back
            // into this method once the cache is filled.
            fetchCategories();
        }
    }

    private void fetchCategories() {
        ApiRequest<Group<ProductCategory>> request = new ProductCategoryRequest();
        request.setCallback(new ResponseCallback<Group<ProductCategory>>() {
            @Override
            public void onSuccess(Group<ProductCategory> group) {
                // Stores the list in the shared cache before rebuilding, so the next
                // setupCategoryToolbar call takes the cached branch.
                K3Application.getInstance().getCacheManager().setCategories(group.getList());
                setupCategoryToolbar();
            }

            @Override
            public void onFailure(int code, String message) {
                // A category fetch failure goes through the same path as a page failure, and no
                // product page is requested.
                onLoadFailure(message);
            }

        });
        request.execute(this);
    }
}
