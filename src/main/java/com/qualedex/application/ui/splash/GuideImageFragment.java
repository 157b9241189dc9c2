/*
 * Shows one guide page. newInstance stores the page index, image resource and close flag in the
 * fragment's arguments, and initData reads them back into fields. initView then shows the image
 * and, when flagged, a close button that finishes the host activity. Keeping the values in
 * arguments lets a recreated fragment get them back, which constructor parameters would not.
 */
package com.qualedex.application.ui.splash;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qualedex.application.databinding.FragmentGuideBinding;
import com.qualedex.application.ui.base.BaseBindingFragment;

public class GuideImageFragment extends BaseBindingFragment<FragmentGuideBinding> {

    /**
     * Keys shared by newInstance and initData; a mismatch would make the getters return defaults.
     */
    private static String positionKey = "position";
    private static String resIdKey = "resId";
    private static String showCloseKey = "showClose";

    private int position;
    private int resId;
    private boolean showClose;

    public static Fragment newInstance(int position, int resId, boolean showClose) {
        Bundle bundle = new Bundle();
        bundle.putInt(positionKey, position);
        bundle.putInt(resIdKey, resId);
        bundle.putBoolean(showCloseKey, showClose);
        Fragment fragment = new GuideImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentGuideBinding createBinding() {
        return FragmentGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Without arguments the fields keep 0 and false, so no close button is shown and resId
        // stays 0.
        if (bundle != null) {
            showClose = bundle.getBoolean(showCloseKey);
            position = bundle.getInt(positionKey);
            resId = bundle.getInt(resIdKey);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        super.initView();

        binding.ivGuide.setImageResource(resId);
        if (showClose) {
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the host activity; in GuideActivity this goes through its finish
                    // override, which applies the fade-out.
                    getActivity().finish();
                }
            });
        }
    }
}
