/*
 * Shows paged product search results for a keyword, optionally scoped to a merchant id, with sort,
 * area and attribute filters. Every query path (first load, pull-to-refresh, load-more, retry, a
 * new keyword or a filter change) ends in requestSearch. requestSearch builds the request from the
 * shared keyword, selectedFilter and filterParams fields and the page number held in currentPage.
 * A response with a positive total fills the two-column product grid, adding supplier headers on
 * page one. A zero total swaps the grid for a fallback area of matched suppliers, sub-suppliers,
 * similar-brand tags and suggested products. Follow toggles on either product list call the follow
 * API and broadcast the change, and the product view model observer then redraws both lists.
 */
package com.qualedex.application.ui.search;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.FullProductSearchRequest;
import api.request.ProductFollowRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivitySearchMultBinding;
import com.qualedex.application.http.model.SearchInfoResponse;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.merchant.MerchantListAdapter;
import com.qualedex.application.ui.product.ProductListAdapter;
import com.qualedex.application.ui.product.holder.SearchMerchantHeaderHolder;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.ui.viewmodel.ProductViewModel;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.view.ProductListFilterToolbar;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.application.widget.HomeProductItemDecoration;
import com.qualedex.application.widget.ProductDividerItemDecorationExt;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualedex.application.util.DisplayUtils;

import header.MerchantHeaderItem;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.navigation.AppController;

/**
 * 搜索结果页：搜索商品、商家、子供货商
 */
public class SearchMultResultActivity extends BaseBindingActivity<ActivitySearchMultBinding>
        implements RecyclerViewAdapter.OnItemClickListener,
        RecyclerViewAdapter.OnItemChildClickListener {
    
    /**
     * Main two-column result grid; supplier headers are added to it on page one, and its data
     * count decides whether a failed load shows the full error view or only a toast.
     */
    protected ProductListAdapter productAdapter;

    private UserViewModel userViewModel;
    private ProductViewModel productViewModel;
    /**
     * 1-based page of the last requested search; load-more increments it before the request, and a
     * failed request steps it back.
     */
    private int currentPage = 1;


    /**
     * Sort key chosen in the filter toolbar; null until the user picks one, and sent unchanged
     * with each search.
     */
    private String selectedFilter;
    /**
     * Extra search filters keyed by category_id, prop, price_range and district; requestSearch
     * reads these four keys and folds price_range into prop.
     */
    private Map<String, String> filterParams = new HashMap<>();
    private String keyword;
    private String merchantId;

    /**
     * Suggested products, shown only when a search returns a zero total and no supplier matches.
     */
    private ProductListAdapter likeProductAdapter;
    /**
     * Holds the single matched supplier in the zero-result area.
     */
    private MerchantListAdapter supplierAdapter;
    /**
     * Holds the master supplier followed by any sub-suppliers in the zero-result area.
     */
    private MerchantListAdapter subSupplierAdapter;
    /**
     * Brand names of the similar suppliers from the last zero-result response that listed any; tag
     * clicks index into it by position.
     */
    private List<String> similarBrands; // 相似品牌

    @Override
    protected void initData() {
        // Either extra may be absent, leaving its field null; the merchant id is sent unchanged
        // with every search request.
        keyword = getIntent().getStringExtra("p_keyword");
        merchantId = getIntent().getStringExtra("p_merchant_id");
    }

    @Override
    protected void loadData() {
        // Needs productAdapter from initView, because loadFirstPage reads its data count.
        loadFirstPage();
    }

    @Override
    protected void initView() {
        super.initView();
        binding.etKeyword.setText(keyword);
        // The retry button repeats the page in currentPage, which onSearchError has already
        // stepped back after a failed load-more.
        binding.errorView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCurrentPage();
            }
        });
        binding.refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh asks for page one without clearing the grid, so the old results stay
        // visible until bindProducts replaces them.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshFromFirstPage();
            }
        });
        // Load-more asks for the next page; bindProducts switches it off once the grid holds the
        // reported total.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadNextPage();
            }
        });
        productAdapter = new ProductListAdapter(getActivity());
        productAdapter.setOnItemClickListener(this);
        productAdapter.setOnItemChildClickListener(this);
        binding.recyclerView.setItemAnimator(null);

        // Pads the grid by 4dp on the left, top and right, leaving the bottom edge unpadded.
        int paddingTmp = DisplayUtils.dp2px(4f);
        binding.recyclerView.setPadding(paddingTmp, paddingTmp, paddingTmp, 0);
        // item 边距
        binding.recyclerView.addItemDecoration(new HomeProductItemDecoration(getActivity(), 4));
        RecyclerView.LayoutManager manager = new GridLayoutManager(getActivity(), 2);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(productAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Layout position of the first attached child; the jump-to-top button shows once
                // it is 3 or more. For example, position 4 shows the button and position 2 hides
                // it.
                int i = view.getChildLayoutPosition(view.getChildAt(0));
                if (i < 3) {
                    binding.btnScroll.setVisibility(View.GONE);
                } else {
                    binding.btnScroll.setVisibility(View.VISIBLE);
                }
            }
        });


        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // Observes app-wide user data for as long as this activity's lifecycle is active.
        userViewModel.getUserData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Reloads from the first page, so results that depend on the user refresh in
                // place.
                if (o != null) {
                    loadFirstPage();
                }
            }
        });
        productViewModel = K3UIKit.getAppViewModel(ProductViewModel.class);
        // Fires when product data changes anywhere in the app, including the broadcast from
        // toggleFollow; both product lists are redrawn so changed follow flags on their items are
        // drawn.
        productViewModel.getProductData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                if (o != null) {
                    if (productAdapter != null)
                        productAdapter.notifyDataSetChanged();
                    if (likeProductAdapter != null)
                        likeProductAdapter.notifyDataSetChanged();
                }
            }
        });

        // 一键滚动至首部
        binding.btnScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.recyclerView.scrollToPosition(0);
            }
        });
        // Hidden at start; onScrolled shows it once the grid moves past the first items.
        binding.btnScroll.setVisibility(View.GONE);

        initSearchBar();
        binding.errorView.setEmptyMessage(getString(R.string.empty_content_product));

        // Filter options come from the application's cache manager.
        binding.productListFilterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getFilterMenu());
        binding.productListFilterToolbar.setOnItemSelectedListener(new ProductListFilterToolbar.OnItemSelectedListener() {
            @Override
            public void onFilterChanged(int type, KeyValue item) {
                // A sort choice replaces selectedFilter. An area choice with no key clears the
                // district filter; otherwise it is stored as key:name, so key 12 and name East
                // give 12:East.
                if (type == ProductListFilterToolbar.TYPE_SORT) {
                    selectedFilter = item.getKey();
                } else if (type == ProductListFilterToolbar.TYPE_AREA) {
                    if (item == null || TextUtils.isEmpty(item.getKey())) {
                        filterParams.remove("district");
                    } else {
                        filterParams.put("district", item.getKey() + ":" + item.getName());
                    }
                }
                // Any filter change starts over from page one with the grid cleared.
                restartSearch();
            }

            @Override
            public void onAttributeChanged(HashMap<String, String> filters) {
                // The three attribute keys are removed before merging, so a filter missing from
                // the new map does not linger from the previous one; district is kept.
                filterParams.remove("prop");
                filterParams.remove("price_range");
                filterParams.remove("category_id");
                filterParams.putAll(filters);
                restartSearch();
            }
        });

        supplierAdapter = new MerchantListAdapter(getActivity());
        // A tap on a supplier opens the merchant; a tap on its location button opens that
        // merchant's address list instead.
        supplierAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Merchant item = supplierAdapter.getItem(position);
                AppController.openMerchant(getActivity(), item);
            }
        });
        supplierAdapter.setOnItemChildClickListener(new RecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (view.getId() == R.id.btn_location) {
                    Merchant item = supplierAdapter.getItem(position);
                    AppController.showMerchantAddressList(getActivity(), item);
                }
            }
        });
        binding.recyclerSupplier.setItemAnimator(null);
        // 创建并设置Layoutmanager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recyclerSupplier.setLayoutManager(layoutManager);
        // 设置Adapter
        binding.recyclerSupplier.setAdapter(supplierAdapter);

        // Same setup as the supplier list, used for the master supplier and the sub-suppliers.
        subSupplierAdapter = new MerchantListAdapter(getActivity());
        subSupplierAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Merchant item = subSupplierAdapter.getItem(position);
                AppController.openMerchant(getActivity(), item);
            }
        });
        subSupplierAdapter.setOnItemChildClickListener(new RecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (view.getId() == R.id.btn_location) {
                    Merchant item = subSupplierAdapter.getItem(position);
                    AppController.showMerchantAddressList(getActivity(), item);
                }
            }
        });
        binding.recyclerSubSupplier.setItemAnimator(null);
        // 创建并设置Layoutmanager
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.recyclerSubSupplier.setLayoutManager(layoutManager2);
        // 设置Adapter
        binding.recyclerSubSupplier.setAdapter(subSupplierAdapter);

        binding.layoutRelation.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int pos) {
                // Tag positions match similarBrands, which is built in the same order as the tag
                // list. Choosing a brand makes it the new keyword, shows it in the search box and
                // restarts the search.
                if (similarBrands != null && similarBrands.size() > pos) {
                    String s = similarBrands.get(pos);
                    keyword = s;
                    binding.etKeyword.setText(keyword);
                    restartSearch();
                }
            }
        });

        likeProductAdapter = new ProductListAdapter(getActivity());
        likeProductAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Product item = likeProductAdapter.getItem(position);
                AppController.openProductDetail(getActivity(), item.getId());
            }
        });
        likeProductAdapter.setOnItemChildClickListener(new RecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // As in the main grid, any child click on a suggested product is a follow toggle,
                // and users who are not logged in are sent to the login screen instead.
                if (K3Application.getInstance().getUserManager().isLogin()) {
                    Product item = likeProductAdapter.getItem(position);
                    toggleFollow(item);
                } else {
                    AppController.openLogin(getActivity());
                }
            }
        });

        binding.recyclerLikeProduct.setItemAnimator(null);
        RecyclerView.LayoutManager manager2 = new GridLayoutManager(getActivity(), 2);
        binding.recyclerLikeProduct.setLayoutManager(manager2);
        binding.recyclerLikeProduct.setAdapter(likeProductAdapter);
        // 施加线状分割线
        binding.recyclerLikeProduct.addItemDecoration(new ProductDividerItemDecorationExt(getActivity(), 8));
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Any child-view click on a product row is handled as a follow toggle, without checking
        // the view id; users who are not logged in go to the login screen instead.
        if (K3Application.getInstance().getUserManager().isLogin()) {
            Product item = productAdapter.getItem(position);
            toggleFollow(item);
        } else {
            AppController.openLogin(getActivity());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Product item = productAdapter.getItem(position);
        AppController.openProductDetail(getActivity(), item.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initSearchBar() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = binding.etKeyword.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    restartSearch();
                } else {
                    showToast("请输入搜索关键字");
                }
            }
        });
    }

    private void toggleFollow(final Product product) {
        // -1 asks the server to unfollow and 1 to follow, chosen from the current flag; the same
        // number is then passed to updateFollowState.
        int status = product.isFollow() ? -1 : 1;
        ApiRequest<String> request = new ProductFollowRequest(product.getId(), status);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onFailure(int resultCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String s) {
                // The local flag is set to the requested state only after the server accepts, then
                // the change is broadcast by product id.
                if (status < 0) {
                    product.setFollow(false);
                } else {
                    product.setFollow(true);
                }
                AppController.updateFollowState(product.getId(), status);
                AppDataNotifier.getInstance().notifyProductChanged(product.getId());
            }
        });
        request.execute(this);
    }

    @Override
    protected ActivitySearchMultBinding createBinding() {
        return ActivitySearchMultBinding.inflate(getLayoutInflater());
    }

    protected void loadFirstPage() {
        // Requests page one; the loading view appears only when the grid is empty, so a reload
        // over existing results keeps them on screen.
        currentPage = 1;
        if (productAdapter.getDataCount() == 0) {
            binding.errorView.setLoadingMessage("正在加载数据...");
            binding.errorView.showLoading();
        }
        requestSearch(currentPage);
    }

    private void loadNextPage() {
        // Pre-increments, so with page 2 loaded this requests page 3; onSearchError steps it back
        // to 2 if the request fails.
        requestSearch(++currentPage);
    }

    private void refreshFromFirstPage() {
        // Re-enables load-more, which an earlier last page may have switched off, before asking
        // for page one.
        currentPage = 1;
        binding.refreshLayout.setNoMoreData(false);
        requestSearch(currentPage);
    }

    protected void onSearchError(String errorMessage) {
        // Rolls back the page advanced by loadNextPage; page 1 is never moved below 1.
        if (currentPage > 1) {
            currentPage--;
        }
        // With results on screen the error is shown as a toast and the list stays; with none, the
        // full error view and its retry button appear.
        if (productAdapter.getDataCount() > 0) {
            showToast(errorMessage);
            binding.errorView.hide();
        } else {
            binding.errorView.setErrorMessage(errorMessage);
            binding.errorView.showError();
        }
        // Ends both the refresh and the load-more indicators as failed, whichever one started the
        // request.
        updateLoadState(1);
    }

    protected void bindProducts(List<Product> products, int total) {
        // A null item list is handled like an empty page.
        if (products == null) {
            products = new ArrayList<>();
        }
        // Page one replaces the grid contents; later pages append to them.
        if (currentPage == 1) {
            productAdapter.setList(products);
        } else {
            productAdapter.addList(products);
        }
        List<Product> productList = productAdapter.getList();
        // Load-more stays on until the held items reach the server total. For example, with a
        // total of 45, holding 40 keeps it on and holding 45 turns it off.
        if (productList != null && productList.size() >= total) {
            binding.refreshLayout.setNoMoreData(true);
        } else {
            binding.refreshLayout.setNoMoreData(false);
        }
        // The empty view shows only when the grid holds nothing after the merge.
        if (productList == null || productList.size() == 0) {
            binding.errorView.showEmpty();
        } else {
            binding.errorView.hide();
        }
        updateLoadState(0);
    }

    // 0：加载成功，1：加载失败
    private void updateLoadState(int status) {
        // Finishes both indicators together; any status other than 0 or 1 leaves them running.
        if (status == 0) {
            binding.refreshLayout.finishRefresh(true);
            binding.refreshLayout.finishLoadMore(true);
        } else if (status == 1) {
            binding.refreshLayout.finishRefresh(false);
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Repeats the current page without resetting it; the error button uses this.
     */
    protected void requestCurrentPage() {
        if (productAdapter.getDataCount() == 0) {
            binding.errorView.setLoadingMessage("正在加载数据...");
            binding.errorView.showLoading();
        }
        requestSearch(currentPage);
    }

    public void restartSearch() {
        // Scrolls to the top and empties the grid in place, so requestCurrentPage sees a data
        // count of 0 and shows the loading message.
        if (binding.recyclerView != null && productAdapter != null) {
            binding.recyclerView.scrollToPosition(0);
            productAdapter.getList().clear();
            productAdapter.notifyDataSetChanged();
        }
        binding.errorView.showLoading();
        // Both the result grid and the zero-result area stay hidden until showSearchResult picks
        // one.
        binding.refreshLayout.setVisibility(View.GONE);
        binding.group.setVisibility(View.GONE);
        currentPage = 1; // 重置为第一页 重新 搜索
        requestCurrentPage();
    }

    /**
     * 价格区间并入 prop 参数后请求指定页的搜索结果
     */
    private void requestSearch(int pageIndex) {
        // Reads the four filter keys; any of them is null when it was never set or has been
        // removed.
        String category_id = filterParams.get("category_id");
        String prop = filterParams.get("prop");
        String district = filterParams.get("district");
        String price = filterParams.get("price_range");

        // Merges the price into prop: prop x with price 10-20 gives x|price:10-20, a price alone
        // gives price:10-20, and a prop alone is sent unchanged.
        if (!TextUtils.isEmpty(prop) && !TextUtils.isEmpty(price)) {
            prop = prop + "|price:" + filterParams.get("price_range");
        } else if (!TextUtils.isEmpty(price)) {
            prop = "price:" + filterParams.get("price_range");
        }

        // keyword, merchantId and selectedFilter are read here, so each request carries the values
        // current at the moment it is sent.
        ApiRequest<SearchInfoResponse> request = new FullProductSearchRequest(pageIndex, merchantId,
                keyword, selectedFilter, category_id, prop, district);
        request.setCallback(new ResponseCallback<SearchInfoResponse>() {

            @Override
            public void onSuccess(SearchInfoResponse response) {
                // showSearchResult reads currentPage, not pageIndex, to decide whether this
                // response is the first page.
                showSearchResult(response);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                onSearchError(msg);
            }
        });
        request.execute(this);
    }

    private void showSearchResult(SearchInfoResponse response) {
        // Page one drops the old supplier headers, so a new search or a refresh does not stack
        // them.
        if (currentPage == 1) {
            productAdapter.removeAllHeader();
        }
        // A positive total shows the grid; a zero total switches to the fallback area with its
        // supplier and suggestion lists.
        if (response.getTotal() > 0) {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.group.setVisibility(View.GONE);

            // The supplier header goes in first, then the master supplier, both above the
            // products.
            if (currentPage == 1) {
                if (response.getSupplier() != null) {
                    productAdapter.addHeaderViewHolder(SearchMerchantHeaderHolder.class, new MerchantHeaderItem(response.getSupplier()));
                }
                if (response.getMaster_supplier() != null) {
                    productAdapter.addHeaderViewHolder(SearchMerchantHeaderHolder.class, new MerchantHeaderItem(response.getMaster_supplier()));
                }
            }
            bindProducts(response.getItems(), response.getTotal());

        } else {
            // Hides the status view and clears both merchant lists and sections before refilling
            // them from this response.
            binding.errorView.hide();
            binding.refreshLayout.setVisibility(View.GONE);
            binding.group.setVisibility(View.VISIBLE);
            binding.groupSupplier.setVisibility(View.GONE);
            binding.groupCiyun.setVisibility(View.GONE);
            supplierAdapter.getList().clear();
            supplierAdapter.notifyDataSetChanged();
            subSupplierAdapter.getList().clear();
            subSupplierAdapter.notifyDataSetChanged();
            // Counts whether a master supplier and sub-suppliers are present; the spacer shows
            // when either one is.
            int total = 0;
            if (response.getSupplier() != null) {
                binding.groupSupplier.setVisibility(View.VISIBLE);
                supplierAdapter.getList().clear();
                supplierAdapter.addItem(response.getSupplier());
                supplierAdapter.notifyDataSetChanged();

                // A matched supplier hides the recommendations; similar brands show below only
                // when the response lists some.
                binding.tvTitleRelease.setVisibility(View.GONE);
                binding.layoutLikeProduct.setVisibility(View.GONE);
                binding.groupCiyun.setVisibility(View.GONE);
            } else {
                // Without a matched supplier the suggestion section is shown; its list keeps its
                // previous items when this response has none.
                binding.tvTitleRelease.setVisibility(View.VISIBLE);
                binding.layoutLikeProduct.setVisibility(View.VISIBLE);

                if (response.getMaybe_like_products() != null && response.getMaybe_like_products().size() > 0) {
                    likeProductAdapter.setList(response.getMaybe_like_products());
                }
            }

            // 子供货商
            if (response.getMaster_supplier() != null) {
                total++;
                binding.groupSupplier.setVisibility(View.VISIBLE);
                // The master supplier goes first in the sub-supplier list, and the sub-suppliers
                // are appended after it.
                subSupplierAdapter.getList().clear();
                subSupplierAdapter.addItem(response.getMaster_supplier());
                subSupplierAdapter.notifyDataSetChanged();

            }
            if (response.getSub_suppliers() != null && response.getSub_suppliers().size() > 0) {
                total++;
                binding.groupSupplier.setVisibility(View.VISIBLE);
                // Appended rather than replaced: the list was cleared above, so it ends as the
                // master supplier, if any, followed by the sub-suppliers.
                subSupplierAdapter.getList().addAll(response.getSub_suppliers());
                subSupplierAdapter.notifyDataSetChanged();
            }
            if (total > 0) {
                binding.space.setVisibility(View.VISIBLE);
            } else {
                binding.space.setVisibility(View.GONE);
            }

            // 相似品牌
            if (response.getSimilar_suppliers() != null && response.getSimilar_suppliers().size() > 0) {
                List<Merchant> bs = response.getSimilar_suppliers();
                List<String> list = new ArrayList<>();
                // One brand string per similar supplier, in order, so tag positions map back to
                // similarBrands.
                for (Merchant b : bs) {
                    list.add(b.getBrand());
                }
                // Replaced only when the response lists similar suppliers; otherwise the earlier
                // list stays while the tag section is hidden.
                similarBrands = list;
                if (list.isEmpty()) {
                    binding.groupCiyun.setVisibility(View.GONE);
                } else {
                    binding.groupCiyun.setVisibility(View.VISIBLE);
                    binding.layoutRelation.setTagList(list);
                }
            }
        }
    }

}
