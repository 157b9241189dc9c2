package com.qualedex.application.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Fragment whose view comes from a binding: createBinding runs in onCreateView, and its root
 * becomes rootView, so binding is usable from initData on.
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment {

    protected VB binding;

    protected abstract VB createBinding();

    @Override
    protected View createRootView(LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = createBinding();
        return binding.getRoot();
    }
}
