package com.qualedex.application.ui.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.k3.xinyu.R;

import com.qualedex.component.widget.StatusLayout;
import com.qualedex.component.widget.recyclerview.RecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment form of BaseListActivity: a paged list. The layout (fragment_base_list unless getLayoutId says otherwise) holds a
 * RecyclerView with id recyclerView, and optionally a SmartRefreshLayout refreshLayout and a
 * StatusLayout statusLayout. Pull-to-refresh asks for page 1, load-more for the page after the
 * last loaded one; subclasses fetch it in loadPage and answer with onLoadSuccess or
 * onLoadFailure. Page 1 replaces the rows, later pages append, and a failure keeps the rows
 * already shown. The first page is requested in loadData, when the fragment is first shown.
 */
public abstract class BaseListFragment<T> extends BaseFragment
        implements RecyclerViewAdapter.OnItemClickListener, RecyclerViewAdapter.OnItemChildClickListener {

    protected RecyclerView recyclerView;

    protected RecyclerViewAdapter<T> adapter;

    protected SmartRefreshLayout smartRefreshLayout;

    /**
     * Shows the empty and error states over the list; null when the layout has none.
     */
    protected StatusLayout statusLayout;

    /**
     * Last page that loaded successfully; 0 before the first.
     */
    private int currentPage;

    /**
     * Page whose answer is awaited.
     */
    private int requestedPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected abstract RecyclerViewAdapter<T> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Fetches one page (1-based) and calls onLoadSuccess or onLoadFailure.
     */
    protected void loadPage(int page) {
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = findView(R.id.recyclerView);
        smartRefreshLayout = findView(R.id.refreshLayout);
        statusLayout = findView(R.id.statusLayout);

        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);

        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    requestedPage = 1;
                    BaseListFragment.this.onRefresh();
                }
            });
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadNextPage();
                }
            });
        }
        initEmptyView();
    }

    /**
     * The message the status layout shows for an empty list; subclasses may set their own view.
     */
    protected void initEmptyView() {
        if (statusLayout != null) {
            statusLayout.setEmptyMessage("暂无数据");
        }
    }

    @Override
    protected void loadData() {
        refresh();
    }

    /**
     * Pull-to-refresh: asks for page 1.
     */
    protected void onRefresh() {
        loadPage(1);
    }

    /**
     * Load-more: asks for the given page.
     */
    protected void onLoadMore(int page) {
        loadPage(page);
    }

    /**
     * Asks for the page after the last one loaded.
     */
    void loadNextPage() {
        requestedPage = currentPage + 1;
        onLoadMore(requestedPage);
    }

    /**
     * Reloads from page 1.
     */
    public void refresh() {
        requestedPage = 1;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.resetNoMoreData();
        }
        onRefresh();
    }

    /**
     * Page 1 replaces the rows, a later page is appended. Load-more ends once the rows reach
     * total or a page comes back empty.
     */
    protected void onLoadSuccess(List<T> list, int total) {
        List<T> rows = list == null ? new ArrayList<T>() : list;
        if (requestedPage <= 1) {
            adapter.setList(new ArrayList<>(rows));
        } else {
            adapter.addList(rows);
        }
        currentPage = requestedPage;
        refreshDone();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setNoMoreData(rows.isEmpty() || adapter.getDataCount() >= total);
        }
        updateListState();
    }

    /**
     * Shows the empty state when no rows are left, else hides the status layout.
     */
    protected void updateListState() {
        if (statusLayout != null) {
            if (adapter.getDataCount() == 0) {
                statusLayout.showEmpty();
            } else {
                statusLayout.hide();
            }
        }
    }

    /**
     * Keeps the rows already shown. With none, the status layout shows the message; otherwise
     * it is toasted.
     */
    protected void onLoadFailure(String message) {
        requestedPage = currentPage;
        refreshDone();
        if (adapter.getDataCount() == 0 && statusLayout != null) {
            statusLayout.setErrorMessage(message);
            statusLayout.showError();
        } else {
            showToast(message);
        }
    }

    /**
     * Stops the refresh and load-more animations.
     */
    protected void refreshDone() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChildClick(View view, int position) {
    }
}
