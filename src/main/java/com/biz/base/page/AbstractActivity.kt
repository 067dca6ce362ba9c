/*
 * Subclasses supply getBinding. onCreate builds the binding with no container, sets its root as
 * the content view, then calls initView before initData, so both may use binding.
 */
package com.biz.base.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/** Base page: inflates the page's view binding as its content, then initView and initData. */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * Set only in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding(layoutInflater, null)
        setContentView(binding.root)
        initView()
        initData()
    }
}
