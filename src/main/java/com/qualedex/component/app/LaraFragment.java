package com.qualedex.component.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment base with the same hooks as LaraActivity. onCreate runs readArguments and onPrepare.
 * onCreateView builds rootView from createRootView (by default the layout of getLayoutId), then
 * initData, initView and initListeners run. loadData runs at the first onResume after the view
 * was created, so a fragment in a pager loads when it is first shown.
 */
public abstract class LaraFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected View rootView;

    private boolean loaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        onPrepare();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = createRootView(inflater, container);
        loaded = false;
        initData();
        initView();
        initListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded && rootView != null) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /**
     * Inflates getLayoutId into the container's layout params; null when it is 0.
     */
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        int layoutId = getLayoutId();
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    public <V extends View> V findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void readArguments() {
    }

    protected void onPrepare() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void loadData() {
    }
}
