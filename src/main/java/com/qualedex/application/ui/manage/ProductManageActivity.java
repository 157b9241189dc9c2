package com.qualedex.application.ui.manage;

import android.os.Bundle;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;

/**
 * Hosts ProductManageListFragment for the merchant's own products in one state (extra "state":
 * 1 on sale, 0 off the shelf), which the fragment reads from its arguments.
 */
public class ProductManageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        int state = getIntent().getIntExtra("state", 1);
        setActionBarTitle(state == 1 ? "商品管理" : "下架商品");

        Bundle args = new Bundle();
        args.putInt("state", state);
        ProductManageListFragment fragment = new ProductManageListFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_content, fragment).commit();
    }
}
