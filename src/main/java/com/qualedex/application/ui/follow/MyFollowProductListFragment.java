/*
 * Shows the signed-in user's followed products as a paged list, filtered by category tabs, a
 * filter toolbar (price range, sort, status) and a keyword box. Each tab, filter or search action
 * updates shared state (filterParams, sortType, the keyword text) and calls refresh, and the base
 * class then calls loadPage. The first successful response also supplies the category menu, which
 * builds the tabs and shows both toolbars. Tapping a row's child view either unfollows that
 * product (when logged in) or opens the login screen, and a successful unfollow removes the row,
 * updates local follow state and sends a change notice.
 */
package com.qualedex.application.ui.follow;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;
import android.widget.EditText;

import api.request.FollowProductListRequest;
import api.request.ProductFollowRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.FollowProductGroup;
import com.qualedex.application.model.FollowProductMenu;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.product.BaseProductListFragment;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.view.FollowProductListFilterToolbar;
import com.qualedex.application.view.TabOptionToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualedex.application.util.DisplayUtils;

import app.navigation.AppController;

public class MyFollowProductListFragment extends BaseProductListFragment {

    TabOptionToolbar tabToolbar;
    FollowProductListFilterToolbar filterToolbar;
    private EditText keywordEdit;
    /**
     * Stays null until the first successful page load fills it. Tab clicks are ignored until then,
     * and the tabs are built from it only once.
     */
    private List<FollowProductMenu> productMenus;
    /**
     * Holds the current category_id, price_range and status filters. loadPage reads these entries
     * individually and also joins them into whereParams.
     */
    private final Map<String, String> filterParams = new HashMap<>();
    /**
     * Set only from filter toolbar position 2, and null until the user picks a sort.
     */
    private String sortType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_product;
    }

    @Override
    protected void readArguments() {

    }

    @Override
    protected void initView() {
        super.initView();

        tabToolbar = rootView.findViewById(R.id.tabOptionToolbar);
        filterToolbar = rootView.findViewById(R.id.productListFilterToolbar);

        tabToolbar.setOnSelectedClickListener(new TabOptionToolbar.OnSelectedClickListener() {
            @Override
            public void onClick(int position) {
                DisplayUtils.hideSoftInput(keywordEdit);
                if (productMenus != null) {
                    // Tab 0 is the "all" tab that updateMenuTabs inserts in front of the
                    // categories, so tab n maps to productMenus[n-1]. For example, tab 2 selects
                    // the second category, and tab 0 clears the category filter.
                    if (position > 0) {
                        filterParams.put("category_id", productMenus.get(position - 1).getCategory_id());
                    } else {
                        filterParams.remove("category_id");
                    }
                    refresh();
                }
            }
        });

        // Kept hidden until the first response supplies the category menu, at which point
        // updateMenuTabs shows it.
        filterToolbar.setVisibility(View.GONE);
        filterToolbar.setProductMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        filterToolbar.setOnItemSelectedListener(new FollowProductListFilterToolbar.OnItemSelectedListener() {
            @Override
            public void onSelectedClick(int position, KeyValue keyValue) {
                DisplayUtils.hideSoftInput(keywordEdit);
                // Toolbar positions 1, 2 and 3 set price range, sort and status. Sort is kept out
                // of filterParams, so it is passed only as its own argument and not inside
                // whereParams. Any other position changes nothing but still refreshes.
                switch (position) {
                    case 1:
                        filterParams.put("price_range", keyValue.getKey());
                        break;
                    case 2:
                        sortType = keyValue.getKey();
                        break;
                    case 3:
                        filterParams.put("status", keyValue.getKey());
                        break;
                }
                refresh();
            }
        });

        // Assigned after the listeners above refer to it. This works because those listeners only
        // run on click, after initView has returned.
        keywordEdit = findView(R.id.et_keyword);
        findView(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayUtils.hideSoftInput(v);
                refresh();
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new MyFollowProductListAdapter(getActivity());
    }

    @Override
    protected void loadPage(int page) {
        // Missing filters come back as null and are passed as null arguments to the request.
        String status = filterParams.get("status");
        String priceRange = filterParams.get("price_range");
        String category = filterParams.get("category_id");

        String keyword = keywordEdit.getText().toString();
        // whereParams carries every entry of filterParams joined together, in addition to the
        // separate status, price and category arguments.
        String whereParams = AppUtils.joinParams(filterParams);
        ApiRequest<FollowProductGroup<Product>> apiRequest = new FollowProductListRequest(page, keyword, sortType,
                status, priceRange, category, whereParams);
        apiRequest.setCallback(new ResponseCallback<FollowProductGroup<Product>>() {
            @Override
            public void onSuccess(FollowProductGroup<Product> group) {
                // Only the first successful response builds the tabs. Later pages and refreshes
                // reuse the same menu, so the tab counts stay as first loaded.
                if (productMenus == null) {
                    productMenus = group.getCategorys();
                    updateMenuTabs();
                }
                // The base class receives the page items and the server's total, which it can use
                // to decide whether more pages remain.
                onLoadSuccess(group.getList(), group.getTotalSize());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                onLoadFailure(msg);
            }
        });
        apiRequest.execute(this);
    }

    private void updateMenuTabs() {
        // productMenus can still be null here if the server's response had no categories, and in
        // that case both toolbars stay hidden.
        if (productMenus == null) {
            tabToolbar.setVisibility(View.GONE);
            filterToolbar.setVisibility(View.GONE);
        } else {
            tabToolbar.setVisibility(View.VISIBLE);
            filterToolbar.setVisibility(View.VISIBLE);

            List<FollowProductMenu> menus = productMenus;
            List<String> menuTitles = new ArrayList<>();
            // The "all" count is the sum of the category counts. For example, categories A(3) and
            // B(5) produce the tabs "全部宝贝(8)", "A(3)" and "B(5)".
            int total = 0;
            int size = menus.size();
            for (int i = 0; i < size; i++) {
                FollowProductMenu menu = menus.get(i);
                menuTitles.add(menu.getName() + "(" + menu.getNum() + ")");
                total += menu.getNum();
            }
            // The total tab is inserted at index 0, which is the offset that the tab click handler
            // undoes with position - 1.
            menuTitles.add(0, "全部宝贝(" + total + ")");
            tabToolbar.setStrings(menuTitles);
        }
    }

    /**
     * 取消关注
     */
    private void unfollowProduct(Product product) {
        // The same -1 value sent to the server is written into local follow state on success.
        ApiRequest<String> apiRequest = new ProductFollowRequest(product.getId(), -1);
        apiRequest.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 更新列表
                adapter.getList().remove(product);
                adapter.notifyDataSetChanged();
                // Called after the row is removed, so an emptied list can show its empty state.
                updateListState();
                // 更新本地数据
                AppController.updateFollowState(product.getId(), -1);

                // 发送通知
                AppDataNotifier.getInstance().notifyProductChanged(product.getId());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }
        });
        apiRequest.execute(this);
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Unfollowing needs a logged-in user, and otherwise the row tap opens login and nothing is
        // changed.
        if (K3Application.getInstance().getUserManager().isLogin()) {
            unfollowProduct(adapter.getItem(position));
        } else {
            AppController.openLogin(getActivity());
        }
    }

}
