/*
 * Screen for the local browse history: products held by AppDataStore are grouped by the day they
 * were saved and shown as dated sections in a three-column grid. reloadList rebuilds the sections
 * from the store, and it runs after each local change: first load, clearing everything, or
 * deleting one record. Tapping a product opens its detail page. The more icon first fetches the
 * product from the server, then opens a dialog to follow or unfollow it, delete that record, or
 * cancel. Follow changes are sent to the server, and only after success are they pushed to the
 * local product, AppController and AppDataNotifier.
 */
package com.qualedex.application.ui.browser;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import api.request.ProductDetailRequest;
import api.request.ProductFollowRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivityRecyclerviewBinding;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.browser.adapter.CountSectionAdapter;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import app.store.AppDataStore;

import dialog.DialogHelper;
import dialog.NoticeDialog;

import entity.ProductGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.qualedex.application.util.DateUtils;
import com.qualedex.application.util.DisplayUtils;

import app.navigation.AppController;

public class MyBrowseProductListActivity extends BaseBindingActivity<ActivityRecyclerviewBinding> {

    private CountSectionAdapter adapter;

    @Override
    protected void initView() {
        super.initView();

        initToolbarWithBack("我的足迹");
        // The listener below opens the clear-all confirmation for any menu item, without checking
        // which one was tapped.
        binding.toolbar.inflateMenu(R.menu.delete);
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DialogHelper.createConfirmDialog(getActivity(), "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The store is cleared first, so the rebuild that follows reads an empty
                        // list.
                        AppDataStore.instance.clearProducts();
                        reloadList();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }, "提示", "确定要清除所有浏览记录吗？").show();
                // Returning false tells the toolbar the click was not consumed; the dialog has
                // already been shown at that point.
                return false;
            }
        });

        binding.emptyView.hide();

        adapter = new CountSectionAdapter(this);
        adapter.setOnProductClickListener(new CountSectionAdapter.ProductClickListener() {
            @Override
            public void onMoreClick(Product product) {
                showProductDialog(product.getId());
            }

            @Override
            public void onItemClick(Product product) {
                AppController.openProductDetail(getActivity(), product.getId());
            }
        });
        // SectionedSpanSizeLookup makes each date header span all three columns, while products
        // take one column each.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(adapter, manager));
        binding.recyclerView.setLayoutManager(manager);
        // The 4dp of side padding sits inside the 32dp that CountSectionAdapter subtracts from the
        // screen width when sizing its cells.
        binding.recyclerView.setPadding(DisplayUtils.dp2px(4), 0, DisplayUtils.dp2px(4), 0);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Data comes only from the local store, so no network request is made on load.
        reloadList();
    }

    @Override
    protected void initListeners() {

    }

    @NonNull
    @Override
    protected ActivityRecyclerviewBinding createBinding() {
        return ActivityRecyclerviewBinding.inflate(getLayoutInflater());
    }

    /**
     * 展示商品对话框
     */
    private void showProductDialog(String productId) {
        // The product is fetched again from the server, so the dialog shows the current follow
        // state rather than the state saved with the history record.
        ApiRequest<Product> request = new ProductDetailRequest(productId);
        request.setCallback(new ResponseCallback<Product>() {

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
            public void onSuccess(Product data) {

                final Product product = data;
                //show dialog
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_product_handle, null);
                final NoticeDialog dialog = new NoticeDialog(getActivity(), dialogView);
                TextView tvFollow = dialogView.findViewById(R.id.tv_follow);
                tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The dialog is dismissed before the request starts; the result shows up
                        // only as a toast on failure or through the change notifications on
                        // success.
                        toggleFollow(product);
                    }
                });
                // The label and icon show the action a tap will perform: unfollow when the product
                // is already followed, follow otherwise.
                if (product.isFollow()) {
                    tvFollow.setText("取消收藏");
                    tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_product_followed_bottom, 0, 0);
                } else {
                    tvFollow.setText("收藏");
                    tvFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.icon_product_follow_bottom, 0, 0);
                }

                TextView tvDelete = dialogView.findViewById(R.id.tv_delete);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletes by the id passed into this method, which is the id from the
                        // history record, then rebuilds the sections.
                        AppDataStore.instance.deleteProduct(productId);
                        reloadList();
                    }
                });

                Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure no dialog is shown, only the message.
                showToast(msg);
            }
        });
        request.execute(this);
    }

    /**
     * 对商品进行收藏与取消收藏操作
     */
    private void toggleFollow(final Product product) {
        if (product == null) {
            return;
        }
        // The status is 1 to follow and -1 to unfollow. For example, a followed product gives -1,
        // and on success setFollow(false) is called.
        int status = 1;
        if (product.isFollow()) {
            status = -1;
        }
        // Copied into a final local so the anonymous callback can read it.
        final int f = status;
        ApiRequest<String> request = new ProductFollowRequest(product.getId(), f);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The local flag is set to the requested state only after success. On failure it
                // stays unchanged and only a toast is shown.
                if (f < 0) {
                    product.setFollow(false);
                } else {
                    product.setFollow(true);
                }
                // The new state is also reported to AppController and AppDataNotifier so that
                // other screens holding this product can update. This list is not reloaded here.
                AppController.updateFollowState(product.getId(), f);
                AppDataNotifier.getInstance().notifyProductChanged(product.getId());
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showToast(msg);
            }
        });
        request.execute(this);
    }

    private void reloadList() {
        List<Product> products = AppDataStore.instance.getProducts();
        List<ProductGroup> groups = groupByDate(products);
        // HashMap values come back in no fixed order, so the groups are put in order by
        // ProductGroup's natural ordering before being shown.
        Collections.sort(groups);
        adapter.setList(groups);
        // The adapter only stores the list reference, so a full refresh is needed to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * 浏览历史分组
     */
    private List<ProductGroup> groupByDate(List<Product> products) {
        // Keys are day strings in yyyy-MM-dd form. Each distinct day gets one group.
        Map<String, ProductGroup> map = new HashMap<>();
        Integer order = 0;
        for (Product product : products) {
            String date = DateUtils.formatDate(product.getSave_time(), "yyyy-MM-dd");
            ProductGroup productGroup = map.get(date);
            if (productGroup == null) {
                productGroup = new ProductGroup();
                productGroup.setProducts(new ArrayList<Product>());
                productGroup.setTitle(date);
                // Order numbers follow the first appearance of each day in the store list,
                // starting at 0. For example, records saved on days A, A, B give A order 0 with
                // two products and B order 1. An empty list gives no groups.
                productGroup.setOrder(order);
                map.put(date, productGroup);
                order++;
            }
            // Products inside a group keep their order from the store list.
            productGroup.getProducts().add(product);
        }
        return new ArrayList<>(map.values());
    }
}
