/*
 * Base for activities that list products in a two-column grid, where tapping a card opens that
 * product's detail screen and tapping a child view inside a card follows or unfollows it for a
 * logged-in user. initView sets up the grid and then observes two app-wide view models. A non-null
 * user reloads the list through refresh, while a non-null product change only redraws the rows
 * already shown. toggleFollow asks the server first and then updates the Product and notifies
 * AppController and AppDataNotifier; subclasses still supply the page loading.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ProductFollowRequest;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseListActivity;
import com.qualedex.application.ui.base.BaseRecyclerAdapter;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.ui.viewmodel.ProductViewModel;
import com.qualedex.application.ui.viewmodel.UserViewModel;
import com.qualedex.application.widget.ProductDividerItemDecorationExt;

import app.navigation.AppController;

import com.qualedex.application.util.DisplayUtils;

public abstract class BaseProductListActivity extends BaseListActivity<Product> {
    private UserViewModel userViewModel;
    private ProductViewModel productViewModel;



    /**
     * Two spans; initView also installs its own two-span GridLayoutManager on the recycler view,
     * so changing the column count means changing both places.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new ProductDividerItemDecorationExt(getActivity(),6));
        // 12 dp converted to pixels pads only the left and right edges; top and bottom padding
        // stay at 0.
        int paddingLeftRight = DisplayUtils.dp2px(12.0F);
        recyclerView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

        userViewModel = K3UIKit.getAppViewModel(UserViewModel.class);
        // Observed with this activity as lifecycle owner, so updates arrive only while it is
        // active; null values are skipped, so only an actual user value triggers a reload.
        userViewModel.getUserData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object user) {
                if (user != null) {
                    refresh();
                }
            }
        });

        productViewModel = K3UIKit.getAppViewModel(ProductViewModel.class);
        // A product change does not refetch anything: it redraws the rows already loaded, and the
        // adapter null check covers a change arriving before an adapter exists.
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
        Product item = adapter.getItem(position);
        AppController.openProductDetail(getActivity(), item.getId());
    }

    /**
     * Logged-out users are sent to the login screen and no follow request is made.
     */
    @Override
    public void onItemChildClick(View view, int position) {
        if (K3Application.getInstance().getUserManager().isLogin()) {
            toggleFollow(adapter.getItem(position));
        } else {
            AppController.openLogin(getActivity());
        }
    }

    private void toggleFollow(final Product target) {
        // 1 asks to follow and -1 to unfollow: a product whose isFollow() is true sends -1 and,
        // after success, ends up with its flag false.
        int flag = target.isFollow() ? -1 : 1;
        ApiRequest<String> request = new ProductFollowRequest(target.getId(), flag);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String resp) {
                // The local flag is set to the requested state only after the server succeeds, so
                // a failed request leaves it unchanged. The change is then broadcast by product id.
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
        request.execute(this);
    }

}
