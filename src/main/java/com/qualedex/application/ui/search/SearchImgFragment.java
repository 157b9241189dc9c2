/*
 * Runs a search by picture and shows the results in a two-column grid that loads more pages on
 * demand. loadData checks the local file and shows it. It then uploads the file once through
 * MediaUploader and keeps the returned server path in remotePath, so a reload or a further page
 * searches again without uploading. search fetches one page and either replaces or extends the
 * adapter's list. showFailure shows a full error state or only a toast, depending on whether
 * results are already listed. Tapping an item opens its detail, and tapping its child view toggles
 * follow after a login check.
 */
package com.qualedex.application.ui.search;

import network.ApiRequest;
import network.ResponseCallback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.request.ImageSearchRequest;
import api.request.ProductFollowRequest;

import app.navigation.AppController;
import app.navigation.MediaUploader;

import cn.k3.xinyu.R;

import com.bumptech.glide.Glide;
import com.qualedex.application.K3Application;
import com.qualedex.application.model.Group;
import com.qualedex.application.model.PSMedia;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.base.BaseFragment;
import com.qualedex.application.ui.product.ProductListAdapter;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.component.widget.StatusLayout;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Results of a search by picture: the picture (taken, picked or saved) is uploaded, and its
 * server path is sent with ImageSearchRequest; the most similar products come first.
 */
public class SearchImgFragment extends BaseFragment implements RecyclerViewAdapter.OnItemClickListener,
        RecyclerViewAdapter.OnItemChildClickListener {

    /**
     * Local file of the picture; loadData requires it to exist as a regular file before it uploads
     * or requests anything.
     */
    private String imagePath;
    /**
     * Server path of the uploaded picture, kept for the following pages.
     */
    private String remotePath;
    /**
     * Last page that loaded successfully. Load-more asks for page + 1, and this only moves forward
     * in the success callback, so a page that failed is asked for again on the next pull.
     */
    private int page = 1;

    private ProductListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    /**
     * The picture to search with; the search runs when the page shows.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        // Clearing the server path makes the next load upload the new picture instead of searching
        // with the old picture's path.
        this.remotePath = null;
    }

    /**
     * Back from the results goes to the camera.
     */
    public void onBackRequested() {
        if (activityCallback != null) {
            // Hands code 0 and an empty string to the host's callback; with no callback set, the
            // tap does nothing.
            activityCallback.onResult(0, "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_img;
    }

    @Override
    protected void initView() {
        findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackRequested();
            }
        });
        statusLayout = findView(R.id.statusLayout);
        statusLayout.setEmptyMessage(getString(R.string.search_img_empty));
        refreshLayout = findView(R.id.refreshLayout);
        // Pull-to-refresh is switched off because loadData already fetches page 1; only load-more
        // remains.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                search(page + 1);
            }
        });
        adapter = new ProductListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        RecyclerView recyclerView = findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // Clears old results first, so the count checks in search and showFailure judge only what
        // this load brings.
        adapter.setList(null);
        // An empty path, or a path that is a directory or a deleted file, shows the error state
        // and stops before any upload or request.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            statusLayout.setErrorMessage(getString(R.string.search_img_no_image));
            statusLayout.showError();
            return;
        }
        Glide.with(this).load(new File(imagePath)).into((ImageView) findView(R.id.iv_search_img));
        statusLayout.setLoadingMessage(getString(R.string.search_img_searching));
        statusLayout.showLoading();
        // The picture was already uploaded, so the search starts at page 1 straight away with the
        // stored server path.
        if (remotePath != null) {
            search(1);
            return;
        }
        PSMedia media = new PSMedia();
        media.setLocalPath(imagePath);
        media.setUploadType("img");
        MediaUploader uploader = new MediaUploader();
        // A one-item list, so list.get(0) in onSuccess is this picture.
        uploader.setMediaList(Collections.singletonList(media));
        uploader.setCallback(new MediaUploader.UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<PSMedia> list) {
                // remotePath is stored before searching because search reads it, and every later
                // load-more page reuses it.
                remotePath = list.get(0).getRemotePath();
                search(1);
            }

            @Override
            public void onFailure(String msg) {
                showFailure(msg);
            }
        });
        uploader.upload();
    }

    private void search(final int pageNo) {
        // pageNo counts from 1; the second argument is passed as an empty string.
        ApiRequest<Group<Product>> request = new ImageSearchRequest(remotePath, "", pageNo);
        request.setCallback(new ResponseCallback<Group<Product>>() {
            @Override
            public void onSuccess(Group<Product> data) {
                // A null rootView means the view was destroyed while the request ran, so the
                // result is dropped instead of touching views that are gone.
                if (rootView == null) {
                    return;
                }
                page = pageNo;
                // Page 1 replaces the list and later pages are appended.
                if (pageNo == 1) {
                    adapter.setList(data.getList());
                } else {
                    adapter.addList(data.getList());
                }
                refreshLayout.finishLoadMore();
                // Load-more stops on an empty page or once the listed count reaches the server
                // total. For example, with a total of 25 and pages of 20, the count is 25 after
                // page 2, so there is no more data.
                refreshLayout.setNoMoreData(data.getList() == null || data.getList().isEmpty()
                        || adapter.getDataCount() >= data.getTotalSize());
                // The empty state appears only when nothing at all is listed, so an empty later
                // page keeps the earlier results on screen.
                if (adapter.getDataCount() == 0) {
                    statusLayout.showEmpty();
                } else {
                    statusLayout.hide();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                showFailure(message);
            }
        });
        request.execute(this);
    }

    private void showFailure(String message) {
        if (rootView == null) {
            return;
        }
        // Passing false marks the load-more as failed rather than finished.
        refreshLayout.finishLoadMore(false);
        // With no results yet, the whole area shows the error; with results already listed, only a
        // toast appears so the list stays.
        if (adapter.getDataCount() == 0) {
            statusLayout.setErrorMessage(message);
            statusLayout.showError();
        } else {
            showToast(message);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        AppController.openProductDetail(getActivity(), adapter.getItem(position).getId());
    }

    @Override
    public void onItemChildClick(View view, int position) {
        // Following needs an account, so a guest is sent to login and nothing is sent to the
        // server.
        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }
        final Product product = adapter.getItem(position);
        // 1 follows and -1 unfollows, chosen from the current state so each tap flips it.
        final int action = product.isFollow() ? -1 : 1;
        ApiRequest<String> request = new ProductFollowRequest(product.getId(), action);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Local state changes only after the server succeeds, so a failure leaves the item
                // as it was.
                product.setFollow(action == 1);
                AppController.updateFollowState(product.getId(), action);
                // ProductViewModel listens on AppDataNotifier, so other screens learn of the
                // change through its LiveData.
                AppDataNotifier.getInstance().notifyProductChanged(product.getId());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }
}
