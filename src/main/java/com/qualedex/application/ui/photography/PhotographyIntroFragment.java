/*
 * Shows a studio's introduction text in one text view. newInstance stores the text in the
 * arguments bundle, readArguments copies it into the introduce field, and initView reads that
 * field. A null or empty value shows the placeholder string instead.
 */
package com.qualedex.application.ui.photography;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseFragment;

/**
 * The studio's introduction text, handed over in the "introduce" argument; an empty one shows a
 * placeholder line.
 */
public class PhotographyIntroFragment extends BaseFragment {

    private String introduce;

    /**
     * The text goes through the arguments bundle rather than a constructor, because Android keeps
     * fragment arguments when it re-creates the fragment.
     */
    public static Fragment newInstance(String introduce) {
        Fragment fragment = new PhotographyIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("introduce", introduce);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photography_intro;
    }

    @Override
    protected void readArguments() {
        introduce = getArguments().getString("introduce");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView introduceView = findView(R.id.tv_content);
        // TextUtils.isEmpty treats null and "" alike, so a missing argument also shows the
        // placeholder.
        if (TextUtils.isEmpty(introduce)) {
            introduceView.setText(R.string.photography_intro_empty);
        } else {
            introduceView.setText(introduce);
        }
    }
}
