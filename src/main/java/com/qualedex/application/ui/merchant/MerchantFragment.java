/*
 * Shows the paged merchant list screen and turns filter toolbar choices into request parameters.
 * loadPage joins the shared filterParams map and sortKey into a SupplierListRequest, then passes
 * the list, total size or error message to the inherited list handling. initView wires the search
 * and message buttons, shows the compact search button once the app bar has collapsed far enough,
 * and installs the filter listener. That listener updates filterParams or sortKey and then calls
 * refresh, so the next load uses the new state.
 */
package com.qualedex.application.ui.merchant;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import api.request.SupplierListRequest;

import cn.k3.xinyu.R;

import com.google.android.material.appbar.AppBarLayout;
import com.qualedex.application.K3Application;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.view.MerchantListFilterToolbar;

import java.util.HashMap;
import java.util.Map;

import app.navigation.AppController;
import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.ViewPaddingUtils;

public class MerchantFragment extends BaseMerchantListFragment {

    private MerchantListFilterToolbar filterToolbar;
    private AppBarLayout appBarLayout;
    private ImageView searchButton;
    /**
     * Sort key sent with every page request. It stays null until a sort option is picked, so the
     * first loads go without one.
     */
    private String sortKey;
    /**
     * Maps filter names, such as district and supplier_type, to their values. AppUtils.joinParams
     * joins them on each load, and entries last across refreshes until they are replaced or
     * removed.
     */
    private final Map<String, String> filterParams = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_merchant;
    }

    @Override
    protected void loadPage(int pageNo) {

        String filter = AppUtils.joinParams(filterParams);
        // The page number comes from the inherited paging. On success both the list and the
        // server's total size are handed to the inherited handler.
        ApiRequest<Group<Merchant>> request = new SupplierListRequest(pageNo, filter, sortKey);
        request.setCallback(new ResponseCallback<Group<Merchant>>() {
            @Override
            public void onSuccess(Group<Merchant> data) {
                onLoadSuccess(data.getList(), data.getTotalSize());
            }

            @Override
            public void onFailure(int responseCode, String message) {
                onLoadFailure(message);
            }
        });
        request.execute(this);
    }

    /**
     * Takes no arguments; all request state comes from the filter toolbar.
     */
    @Override
    protected void readArguments() {

    }

    @Override
    protected void initView() {
        super.initView();

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        // Pads the toolbar's top by the status bar height, so its content sits below the status
        // bar.
        ViewPaddingUtils.setPadding(toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        searchButton = rootView.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openSearch(getActivity(), 2, "");
            }
        });

        ImageView messageButton = rootView.findViewById(R.id.btnNotice);
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openMessages(getActivity());
            }
        });

        // This field acts as a button. Tapping it opens the same search screen as btnSearch
        // instead of taking input here, and its own search button is hidden.
        TextView textView = rootView.findViewById(R.id.inEtSearch);
        textView.setHint("搜索你要找的店铺关键词");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openSearch(getActivity(), 2, "");
            }
        });
        rootView.findViewById(R.id.inBtnSearch).setVisibility(View.GONE);

        appBarLayout = rootView.findViewById(R.id.appbarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses.
                // Its absolute value is compared with 96, so an offset of -100 shows the compact
                // search button and -50 hides it.
                if (Math.abs(verticalOffset) >= 64 + 32) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
            }
        });

        filterToolbar = rootView.findViewById(R.id.merchantListFilterToolbar);
        // The filter menu comes from the app-wide cache manager and is not fetched here.
        filterToolbar.setFilterMenu(K3Application.getInstance().getCacheManager().getMerchantFilterMenu());
        filterToolbar.setOnSelectClickListener(new MerchantListFilterToolbar.OnSelectedListener() {
            @Override
            public void onChanged(boolean empty) {
                // Only redraws the rows already loaded; no new request is made.
                MerchantFragment.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onFilterChanged(int type, KeyValue keyValue) {
                switch (type) {
                    case MerchantListFilterToolbar.TYPE_AREA:
                        // An area with a null or empty key clears the district filter. Otherwise
                        // it is stored as key:name, so key 12 with name East gives 12:East.
                        if (null != keyValue && !TextUtils.isEmpty(keyValue.getKey())) {
                            EventTracker.onEvent(getActivity(),"seller_area", keyValue.getName());
                            filterParams.put("district", keyValue.getKey() + ":" + keyValue.getName());
                        } else {
                            filterParams.remove("district");
                        }
                        break;
                    case MerchantListFilterToolbar.TYPE_SORT:
                        EventTracker.onEvent(getActivity(),"seller_sort", keyValue.getKey());
                        // Replaces the previous sort key and leaves filterParams unchanged.
                        sortKey = keyValue.getKey();
                        break;
                    case MerchantListFilterToolbar.TYPE_CATEGORY:
                        EventTracker.onEvent(getActivity(),"seller_attribute_screen", keyValue.getKey());
                        // The category choice overwrites supplier_type, and this listener never
                        // removes it.
                        filterParams.put("supplier_type", keyValue.getKey());
                        break;
                }
                // Every call reloads the list, whatever the type, so loadPage picks up the state
                // just changed.
                refresh();
            }
        });
    }
}
