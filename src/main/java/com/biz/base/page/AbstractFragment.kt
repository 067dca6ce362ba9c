/*
 * The binding is built in onCreateView against the container, and its root is returned as the
 * fragment's view. initView and then initData run in onViewCreated, after that view exists.
 */
package com.biz.base.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** Base fragment: inflates its view binding as its view, then initView and initData. */
abstract class AbstractFragment<VB : ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView and assigned again each time the fragment's view is recreated;
     * reading it before the first assignment throws.
     */
    lateinit var binding: VB

    abstract fun getBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = getBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
