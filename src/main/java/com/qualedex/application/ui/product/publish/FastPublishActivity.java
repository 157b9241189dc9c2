/*
 * Publishes one or more products to the shop accounts the user picks. loadData sends two requests
 * at once: the balance request sets balanceOk, and the shop request flattens each platform's
 * accounts into ShopRow items. A tap toggles the account's sid in selectedSids, which ShopAdapter
 * reads while binding, except that an expired account sends the user to its platform's
 * authorisation page. publish checks that a shop is chosen and that balanceOk is set, then sends
 * the product ids with the comma-joined sids. Afterwards it shows the per-shop results in a dialog
 * and reloads both the balance and the shops.
 */
package com.qualedex.application.ui.product.publish;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.FastPublishRequest;
import api.request.PublishShopsRequest;
import api.request.UserBalanceRequest;

import app.navigation.AppController;

import cn.k3.xinyu.R;

import com.qualedex.application.http.model.PublishResultResponse;
import com.qualedex.application.model.Shop;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.component.widget.StatusLayout;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.qualedex.component.widget.recyclerview.RecyclerViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import dialog.NoticeDialog;

/**
 * Fast publish of one product (or several, comma-joined in the extra productId) to the user's
 * authorised shops. The server's balance check and each shop's authorisation decide: without
 * balance nothing can be published, and a shop whose authorisation has expired cannot be chosen
 * until it is authorised again.
 */
public class FastPublishActivity extends BaseActivity {

    /**
     * The balance line opens this recharge page when tapped.
     */
    private static final String RECHARGE_URL = "https://app.service.example/other/order/voucher.html";

    private String productId;
    /**
     * True once the server has confirmed a balance; publishing waits for it.
     */
    private boolean balanceOk;
    /**
     * Sids of the chosen accounts, in the order they were picked. Each sid appears at most once,
     * so rows that share a sid toggle together.
     */
    private final Set<String> selectedSids = new LinkedHashSet<>();

    private TextView balanceView;
    private StatusLayout statusLayout;
    private ShopAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fast_publish;
    }

    @Override
    protected void readIntentExtras() {
        // May hold several product ids joined by commas, for example "12,15".
        productId = getIntent().getStringExtra("productId");
        if (TextUtils.isEmpty(productId)) {
            showToast(getString(R.string.fast_publish_no_product));
            finish();
        }
    }

    @Override
    protected void initView() {
        initToolbarWithBack(getString(R.string.fast_publish_title));
        balanceView = findViewById(R.id.tv_balance);
        statusLayout = findViewById(R.id.statusLayout);
        statusLayout.setEmptyMessage(getString(R.string.fast_publish_no_shop));
        adapter = new ShopAdapter();
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onShopClick(adapter.getItem(position));
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_shops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        balanceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppController.openWebUrl(getActivity(), RECHARGE_URL);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both requests are skipped when the extra was null.
        if (productId == null) {
            return;
        }
        loadBalance();
        loadShops();
    }

    private void loadBalance() {
        ApiRequest<String> request = new UserBalanceRequest();
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // optString returns "" for a missing key, and a parse error leaves the empty
                // default in place.
                String balance = "";
                try {
                    balance = new JSONObject(data).optString("balance");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any successful response counts as enough balance; the amount is only displayed.
                balanceOk = true;
                balanceView.setText(getString(R.string.fast_publish_balance, balance));
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed check blocks publish until a later reload succeeds.
                balanceOk = false;
                balanceView.setText(getString(R.string.fast_publish_balance_failed, message));
            }
        });
        request.execute(this);
    }

    private void loadShops() {
        // The shops are the same for every product; the first one marks where it is published.
        String firstId = productId.split(",")[0];
        ApiRequest<List<Shop>> request = new PublishShopsRequest(firstId);
        request.setCallback(new ResponseCallback<List<Shop>>() {
            @Override
            public void onStart() {
                super.onStart();
                statusLayout.showLoading();
            }

            @Override
            public void onSuccess(List<Shop> shops) {
                // Each platform gives one row per account, and platforms with a null account list
                // are skipped; for example, platforms with 2 and 3 accounts give 5 rows.
                List<ShopRow> rows = new ArrayList<>();
                if (shops != null) {
                    for (Shop shop : shops) {
                        if (shop.getShop_list() == null) {
                            continue;
                        }
                        for (Shop.AccountItem account : shop.getShop_list()) {
                            rows.add(new ShopRow(shop, account));
                        }
                    }
                }
                adapter.setList(rows);
                // The empty state uses the message set in initView.
                if (rows.isEmpty()) {
                    statusLayout.showEmpty();
                } else {
                    statusLayout.hide();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                statusLayout.setErrorMessage(message);
                statusLayout.showError();
            }
        });
        request.execute(this);
    }

    /**
     * An expired authorisation leads to the platform's authorisation page instead of a choice.
     */
    private void onShopClick(ShopRow row) {
        // Expired rows never enter selectedSids, so publish cannot send them.
        if (row.account.getAuth_expired()) {
            showToast(getString(R.string.fast_publish_auth_expired));
            if (!TextUtils.isEmpty(row.shop.getAuth_url())) {
                AppController.openWebUrl(getActivity(), row.shop.getAuth_url());
            }
            return;
        }
        // remove returns false for an unchosen sid, which is then added, so each tap flips the
        // choice.
        if (!selectedSids.remove(row.account.getSid())) {
            selectedSids.add(row.account.getSid());
        }
        adapter.notifyDataSetChanged();
    }

    private void publish() {
        if (selectedSids.isEmpty()) {
            showToast(getString(R.string.fast_publish_choose_shop));
            return;
        }
        if (!balanceOk) {
            showMessageDialog(getString(R.string.fast_publish_need_balance));
            return;
        }
        // The product ids go out as they were received; the sids are joined with commas in the
        // order they were picked.
        ApiRequest<List<PublishResultResponse>> request = new FastPublishRequest(productId, TextUtils.join(",", selectedSids));
        request.setCallback(new ResponseCallback<List<PublishResultResponse>>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(List<PublishResultResponse> results) {
                StringBuilder text = new StringBuilder();
                if (results != null) {
                    for (PublishResultResponse result : results) {
                        // Each result adds its name line followed by its detail lines; the final
                        // trim drops the last newline.
                        text.append(result.getName()).append('\n');
                        if (result.getResults() != null) {
                            for (String line : result.getResults()) {
                                text.append(line).append('\n');
                            }
                        }
                    }
                }
                // Cleared before the reload so the rebuilt rows show as unchosen.
                selectedSids.clear();
                new NoticeDialog(getActivity(), getString(R.string.fast_publish_result), text.toString().trim()).show();
                // Reloaded so the new balance and the updated published flags show.
                loadBalance();
                loadShops();
            }

            @Override
            public void onFailure(int code, String message) {
                showMessageDialog(message);
                // On failure only the balance is reloaded, and the selection is kept for another
                // try.
                loadBalance();
            }
        });
        request.execute(this);
    }

    /**
     * Pairs one account with its platform, which supplies the icon, the title and the
     * authorisation URL.
     */
    private static class ShopRow {
        final Shop shop;
        final Shop.AccountItem account;

        ShopRow(Shop shop, Shop.AccountItem account) {
            this.shop = shop;
            this.account = account;
        }
    }

    /**
     * One row per shop account: its state is published, expired, chosen or not chosen.
     */
    private class ShopAdapter extends BaseRecyclerAdapter<ShopRow> {

        ShopAdapter() {
            super(FastPublishActivity.this);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_publish_shop_item;
        }

        @Override
        protected void onBindItemViewData(RecyclerViewHolder holder, ShopRow row) {
            holder.setImageUrl(R.id.iv_icon, row.shop.getIcon(), R.mipmap.global_default);
            holder.setText(R.id.tv_shop_name, row.account.getShop_name());
            // A published account shows its platform title inside the published string; other
            // accounts show the bare title.
            holder.setText(R.id.tv_platform, row.account.getIs_published()
                    ? getString(R.string.fast_publish_published, row.shop.getTitle()) : row.shop.getTitle());
            int state;
            int color;
            // The expired check comes first, so an expired account shows as expired even if its
            // sid is in selectedSids.
            if (row.account.getAuth_expired()) {
                state = R.string.fast_publish_state_expired;
                color = R.color.c_999999;
            } else if (selectedSids.contains(row.account.getSid())) {
                state = R.string.fast_publish_state_chosen;
                color = R.color.common_theme;
            } else {
                state = R.string.fast_publish_state_choose;
                color = R.color.c_333333;
            }
            holder.setText(R.id.tv_state, getString(state));
            holder.setBackgroundRes(R.id.tv_state, color);
        }
    }
}
