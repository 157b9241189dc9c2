/*
 * Lets subclasses supply a ViewBinding through createBinding; initView stores it in binding and
 * sets its root as the content view.
 */
package com.qualedex.application.ui.base

import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<T: ViewBinding> : BaseActivity() {

    lateinit var binding: T

    override fun initView() {
        binding = createBinding()
        setContentView(binding.root)
    }

    protected abstract fun createBinding(): T

    override fun getLayoutId(): Int {
        return 0
    }
}
