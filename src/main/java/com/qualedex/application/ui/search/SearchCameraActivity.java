/*
 * Hosts a camera page and an image page in ll_content and switches between them by replacing
 * fragments, driven by action codes that the fragments send to onResult. Both fragments are
 * created once in loadData and reused, and the camera page is shown first. When the intent carries
 * a "filepath" extra, the image page opens with that path after 500 ms. A back press on the image
 * page goes to that fragment instead of closing the activity.
 */
package com.qualedex.application.ui.search;

import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.ui.base.BaseFragment;
import com.qualedex.application.util.AppUtils;

import com.qualedex.application.util.LogUtil;

/**
 * 拍照搜索
 */
public class SearchCameraActivity extends BaseActivity implements BaseFragment.ActivityCallback {

    private SearchCameraFragment cameraFragment;
    private SearchImgFragment imageFragment;

    /**
     * 0 while the camera page is shown and 1 for the image page; onBackPressed reads it.
     */
    private int currentPage = 0;
    private FrameLayout contentLayout;

    private String filePath;

    @Override
    protected void readIntentExtras() {
        filePath = getIntent().getStringExtra("filepath");
    }

    @Override
    protected void loadData() {
        cameraFragment = new SearchCameraFragment();
        imageFragment = new SearchImgFragment();
        // commitAllowingStateLoss still commits after the state has been saved, at the cost that
        // this change may not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, cameraFragment).commitAllowingStateLoss();
        if (!TextUtils.isEmpty(filePath)) {
            // 自动搜索
            contentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.info(TAG, "找相似：" + filePath);
                    onResult(1, filePath);
                }
            }, 500);
        }
    }

    @Override
    protected void initView() {
        hideActionBar();
        AppUtils.setStatusBarColor(this, R.color.black);
        // The layout is set here directly, which is why getLayoutId returns 0.
        setContentView(R.layout.activity_camera);
        contentLayout = findViewById(R.id.ll_content);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onResult(int action, String data) {
        // Action 1 shows the image page with the given path, 2 closes the activity and 0 returns
        // to the camera; other codes do nothing.
        switch (action) {
            case 1:
                currentPage = 1;
                // The path is set before the replace, so the fragment already has it when it is
                // shown.
                imageFragment.setImagePath(data);
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, imageFragment).commitAllowingStateLoss();
                break;
            case 2:
                finish();
                break;
            case 0:
                currentPage = 0;
                getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, cameraFragment).commitAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (currentPage == 1 && imageFragment != null) {
            imageFragment.onBackRequested();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
