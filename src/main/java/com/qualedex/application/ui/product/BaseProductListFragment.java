/*
 * Fragment counterpart of the product grid base: a two-column list whose card taps open the
 * product detail screen and whose child-view taps toggle following for a logged-in user. initView
 * lays out the grid and subscribes to the user and product view models. A new user reloads the
 * list, and a product change redraws what is already shown. Page loading is left to subclasses
 * such as NewFragment.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import api.request.ProductFollowRequest;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseListFragment;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.ui.viewmodel.ProductViewModel;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.widget.ProductDividerItemDecorationExt;

import app.navigation.AppController;

import com.qualedex.application.util.DisplayUtils;

public abstract class BaseProductListFragment extends BaseListFragment<Product> {
    private UserViewModel userViewModel;
    private ProductViewModel productViewModel;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The base setup runs before the recycler view is reconfigured below.
        super.initView();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(new ProductDividerItemDecorationExt(getActivity(),6));
        int paddingLeftRight = DisplayUtils.dp2px(12.0F);
        // Horizontal padding of 12 dp on each side, none at top or bottom.
        recyclerView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // Lifecycle-bound observer, so callbacks stop with the fragment; a null user is ignored
        // rather than triggering a reload.
        userViewModel.getUserData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object user) {
                if (user != null) {
                   refresh();
                }
            }
        });

        productViewModel = K3UIKit.getAppViewModel(ProductViewModel.class);
        // Redraw only, with no network call; skipped if the adapter has not been created yet.
        productViewModel.getProductData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object product) {
                if (product != null) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new ProductListAdapter(getActivity());
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current list; only the product id is handed to the
        // detail screen.
        Product item = adapter.getItem(position);
        AppController.openProductDetail(getActivity(), item.getId());
    }

    @Override
    public void onItemChildClick(View view, int position) {
        if (K3Application.getInstance().getUserManager().isLogin()) {
            toggleFollow(adapter.getItem(position));
        } else {
            AppController.openLogin(getActivity());
        }
    }

    private void toggleFollow(final Product target) {
        // The request carries the opposite of the current state: 1 for a product not yet followed,
        // -1 for one already followed.
        int flag = target.isFollow() ? -1 : 1;
        ApiRequest<String> request = new ProductFollowRequest(target.getId(), flag);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                // The flag is set to the requested state only on success, then the change is
                // announced for this product id.
                if (flag < 0) {
                    target.setFollow(false);
                } else {
                    target.setFollow(true);
                }
                AppController.updateFollowState(target.getId(), flag);
                AppDataNotifier.getInstance().notifyProductChanged(target.getId());
            }

            @Override
            public void onFailure(int code, String error) {
                // On failure the server's error text is shown and the follow flag keeps its old
                // value.
                showToast(error);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
        // The fragment itself is passed to execute, the same object NewFragment later hands to
        // HttpCanceller.cancel.
        request.execute(this);
    }

}
