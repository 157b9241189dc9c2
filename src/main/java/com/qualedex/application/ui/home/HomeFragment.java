/*
 * refresh starts five independent requests: icons, carousel, channel adverts, hot keywords and
 * page 1 of products. Icon replies fill a separate LinearLayout. Every other reply stores its
 * part, in a field or inside the adapter as the banner or QZ/RS item, then calls showList, which
 * rebuilds the full item list from everything held so far. Because of that, replies can arrive in
 * any order and a later one keeps what an earlier one brought. Item types are plain ints (1
 * product, 2 banner, 3 QZ/RS row, 4 keyword tile, 5 advert tile), read by both the span lookup and
 * the click handler.
 */
package com.qualedex.application.ui.home;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.AdvertCarouselRequest;
import api.request.AdvertListRequest;
import api.request.IcoItemsRequest;
import api.request.ProductListRequest;
import api.request.TopSearchQueriesRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qualedex.application.http.model.AdvInfoResponse;
import com.qualedex.application.model.AdvChannelInfo;
import com.qualedex.application.model.Advert;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.IcoItems;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseFragment;
import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.ImageLoader;
import com.qualedex.application.util.ViewPaddingUtils;
import com.qualedex.application.widget.HomeProductItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import home.model.HomeItem;
import http.HttpCanceller;

/**
 * Home tab: icon shortcuts, then one list holding the banner carousel, the QZ/RS advert rows and
 * the home-page products in two columns, with a hot-keyword tile and an advert tile among them.
 * Each part comes from its own request and the list is rebuilt as each reply arrives.
 */
public class HomeFragment extends BaseFragment {

    /** Product index before which the keyword tile and the advert tile go. */
    private static final int KEYWORD_TILE_INDEX = 3;
    /**
     * Counted after the keyword tile has been inserted, so with ten products the advert tile lands
     * after the fifth product, not the sixth.
     */
    private static final int ADVERT_TILE_INDEX = 6;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout iconLayout;
    private HomeProductAdapter adapter;

    /**
     * Products of every page loaded so far, in order; cleared only when a page 1 reply arrives.
     */
    private final List<Product> products = new ArrayList<>();
    /**
     * Last page that loaded successfully; load-more asks for page + 1, so a failed page is asked
     * for again next time.
     */
    private int page = 1;
    /**
     * Null until the keyword reply arrives; a null or empty list means no keyword tile.
     */
    private List<String> keywords;
    /**
     * Items of the ADBANNER channel, shown as the advert tile; null or empty means no tile.
     */
    private List<Advert> tileAdverts;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findView(R.id.toolbar);
        // Pushes the toolbar below the status bar by the status bar's height.
        ViewPaddingUtils.setPadding(toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        findView(R.id.tvSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent(getActivity(), "head_sou");
                AppController.openSearch(getActivity(), 1, "");
            }
        });
        findView(R.id.btnScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQrScan();
            }
        });
        findView(R.id.btnNotice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openMessages(getActivity());
            }
        });

        iconLayout = findView(R.id.iconLayout);

        adapter = new HomeProductAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View view, int position) {
                // Only product items (type 1) that hold a product open the detail page; taps on
                // banners, the QZ/RS row and tiles do nothing here.
                HomeItem item = adapter.getItem(position);
                if (item.getType() == 1 && item.getProduct() != null) {
                    AppController.openProductDetail(getActivity(), item.getProduct().getId());
                }
            }
        });

        // Banner and advert rows take the full width; products and tiles take one column each.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Types 2 and 3 span both columns and all others take one, giving banner, QZ/RS
                // row, then products and tiles in pairs.
                return type == 2 || type == 3 ? 2 : 1;
            }
        });
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // 12dp padding on each side plus 6dp between cells leaves the (width - 36dp) / 2 cells the
        // item views size themselves to.
        recyclerView.addItemDecoration(new HomeProductItemDecoration(getActivity(), 6));
        int paddingLeftRight = DisplayUtils.dp2px(12.0F);
        recyclerView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);
        recyclerView.setAdapter(adapter);

        refreshLayout = findView(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Asks for the page after the last one that succeeded.
                loadProducts(page + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        refresh();
    }

    private void refresh() {
        // Called before any of the new requests is made; each of them is executed with this
        // fragment.
        HttpCanceller.cancel(this);
        loadIcons();
        loadCarousel();
        loadAdverts();
        loadKeywords();
        // Page 1 clears the product list only when its reply arrives, so the old products stay on
        // screen until then.
        loadProducts(1);
    }

    private void loadIcons() {
        ApiRequest<List<IcoItems>> request = new IcoItemsRequest();
        request.setCallback(new ResponseCallback<List<IcoItems>>() {
            @Override
            public void onSuccess(List<IcoItems> list) {
                showIcons(list);
            }

            // A failed reply changes nothing, so the icon row keeps what it last showed.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
        request.execute(this);
    }

    private void loadCarousel() {
        // Carousel type 1 is the home banner.
        ApiRequest<List<Advert>> request = new AdvertCarouselRequest(1);
        request.setCallback(new ResponseCallback<List<Advert>>() {
            @Override
            public void onSuccess(List<Advert> list) {
                List<HomeItem> banners = null;
                if (list != null && !list.isEmpty()) {
                    // One banner item of type 2 holds the whole advert list; a null or empty list
                    // leaves no banner.
                    banners = Collections.singletonList(new HomeItem(2, null, list, null, null));
                }
                // The QZ/RS item already in the adapter is passed back, so this reply does not
                // remove it.
                adapter.setBannerAndQuickZones(banners, quickZones());
                showList();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        request.execute(this);
    }

    private void loadAdverts() {
        // Three channels go in one request; AD_APPQ and AD_APPRS feed the QZ/RS row and AD_BANNER
        // the advert tile.
        List<AdvChannelInfo> channels = new ArrayList<>();
        channels.add(new AdvChannelInfo(AdvChannelInfo.AD_APPQ, 10));
        channels.add(new AdvChannelInfo(AdvChannelInfo.AD_APPRS, 10));
        channels.add(new AdvChannelInfo(AdvChannelInfo.AD_BANNER, 10));
        ApiRequest<AdvInfoResponse> request = new AdvertListRequest(channels);
        request.setCallback(new ResponseCallback<AdvInfoResponse>() {
            @Override
            public void onSuccess(AdvInfoResponse result) {
                // A channel missing from the reply counts as no list.
                List<Advert> qz = result.AD_APPQ != null ? result.AD_APPQ.items : null;
                List<Advert> rs = result.AD_APPRS != null ? result.AD_APPRS.items : null;
                List<HomeItem> quickZones = null;
                // The row is made when either list has items, so it may carry one null list.
                if ((qz != null && !qz.isEmpty()) || (rs != null && !rs.isEmpty())) {
                    quickZones = Collections.singletonList(new HomeItem(3, qz, rs));
                }
                tileAdverts = result.ADBANNER != null ? result.ADBANNER.items : null;
                // The banner already in the adapter is passed back, mirroring what the carousel
                // reply does with the QZ/RS item.
                adapter.setBannerAndQuickZones(banners(), quickZones);
                showList();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        request.execute(this);
    }

    private void loadKeywords() {
        ApiRequest<List<String>> request = new TopSearchQueriesRequest();
        request.setCallback(new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                // Stored as given; showList decides whether the tile appears.
                keywords = list;
                showList();
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        request.execute(this);
    }

    private void loadProducts(final int pageNo) {
        ApiRequest<Group<Product>> request = new ProductListRequest(3, pageNo, null, null);
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> group) {
                // Page 1 replaces the list, which is how a pull-to-refresh drops stale products;
                // any other page appends.
                if (pageNo == 1) {
                    products.clear();
                }
                List<Product> list = group.getList();
                if (list != null) {
                    products.addAll(list);
                }
                // page moves only on success.
                page = pageNo;
                showList();
                refreshLayout.finishRefresh();
                // Example: with a total of 25 and pages of 10, the third reply brings 5, the count
                // reaches 25 and loading more stops. An empty page also stops it, whatever the
                // total says.
                if (list == null || list.isEmpty() || products.size() >= group.getTotalSize()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                    // Clears a no-more-data state left by an earlier last page, since after a
                    // refresh more pages can exist again.
                    refreshLayout.setNoMoreData(false);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
                // Both are finished as failed because the same callback serves refresh and
                // load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
        request.execute(this);
    }

    private List<HomeItem> banners() {
        // Wraps the banner the adapter holds at index 0 in a one-item list, or returns null when
        // it gives none, so the adverts reply can hand it back unchanged.
        HomeItem banner = adapter.getBanner(0);
        return banner == null ? null : Collections.singletonList(banner);
    }

    private List<HomeItem> quickZones() {
        HomeItem quickZone = adapter.getQuickZone(0);
        return quickZone == null ? null : Collections.singletonList(quickZone);
    }

    /**
     * Rebuilds the whole list from what has arrived so far: banner, QZ/RS row, then the grid.
     */
    private void showList() {
        // Replies that arrive while the fragment has no root view are dropped here.
        if (rootView == null) {
            return;
        }
        List<HomeItem> items = new ArrayList<>();
        HomeItem banner = adapter.getBanner(0);
        if (banner != null) {
            items.add(banner);
        }
        HomeItem quickZone = adapter.getQuickZone(0);
        if (quickZone != null) {
            items.add(quickZone);
        }
        List<HomeItem> grid = new ArrayList<>();
        for (Product product : products) {
            grid.add(new HomeItem(1, product, null, null, null));
        }
        if (keywords != null && !keywords.isEmpty()) {
            // Example: with 2 products the index is min(3, 2) = 2, so the tile goes last; with 10
            // products it sits after the third one.
            grid.add(Math.min(KEYWORD_TILE_INDEX, grid.size()), new HomeItem(4, null, null, null, keywords));
        }
        if (tileAdverts != null && !tileAdverts.isEmpty()) {
            grid.add(Math.min(ADVERT_TILE_INDEX, grid.size()), new HomeItem(5, null, tileAdverts, null, null));
        }
        items.addAll(grid);
        // The adapter's whole list is replaced on each call.
        adapter.setList(items);
    }

    private void showIcons(List<IcoItems> list) {
        if (rootView == null) {
            return;
        }
        // Old icons are removed first, so a repeated refresh does not add them twice.
        iconLayout.removeAllViews();
        // A null or empty list hides the row.
        if (list == null || list.isEmpty()) {
            iconLayout.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final IcoItems item : list) {
            View view = inflater.inflate(R.layout.layout_home_icon_item, iconLayout, false);
            ImageView ivIcon = view.findViewById(R.id.ivIcon);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(item.getTitle());
            ImageLoader.loadImage(getActivity(), ivIcon, item.getImg(), R.mipmap.global_default);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIcon(item);
                }
            });
            iconLayout.addView(view);
        }
        iconLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Web links open in the web page; any other link goes through the app's deep-link routes.
     */
    private void openIcon(IcoItems item) {
        String url = item.getUrl();
        // Icons without a link do nothing when tapped.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            AppController.openWebPageWithTitle(getActivity(), item.getTitle(), url);
        } else {
            // Any other link is wrapped in a VIEW intent and routed inside the app.
            AppController.handleDeepLink(getActivity(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
