/*
 * Fits BaseQuickAdapter to ViewBinding: onCreateDefViewHolder asks the subclass's createBinding
 * for a binding for each view type and wraps it in BaseVBViewHolder, whose binding field gives
 * bind code typed access to the row's views.
 */
package com.qualedex.application.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseBindingAdapter<VB: ViewBinding, T> : BaseQuickAdapter<T, BaseBindingAdapter.BaseVBViewHolder<VB>> {

    /**
     * The layout id 0 goes to the base class because the overridden onCreateDefViewHolder builds
     * holders from createBinding, not from a layout resource.
     */
    constructor(data: MutableList<T>? = null) : super(0, data)

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseVBViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(inflater, viewType)
        return BaseVBViewHolder(binding)
    }

    abstract fun createBinding(inflater: LayoutInflater, viewType: Int): VB

    class BaseVBViewHolder<VB: ViewBinding>(val binding: VB): BaseViewHolder(binding.root) {

    }
}
