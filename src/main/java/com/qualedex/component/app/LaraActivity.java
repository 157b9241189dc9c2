package com.qualedex.component.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base with a fixed set of setup hooks, all empty here. onCreate runs them in this order:
 * setupWindow, then the content view from getLayoutId (when it is not 0), readIntentExtras,
 * initData, initView, initListeners and loadData. So intent fields are read before any data or
 * view hook, initData may prepare fields that initView shows, and loadData starts work that needs
 * the views and listeners in place.
 */
public abstract class LaraActivity extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        readIntentExtras();
        initData();
        initView();
        initListeners();
        loadData();
    }

    /**
     * Public so that helpers outside the activity's package can open screens from it.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Window flags and features; runs before any content is set.
     */
    protected void setupWindow() {
    }

    /**
     * 0 means the subclass sets its own content, for example in initView.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void readIntentExtras() {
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
