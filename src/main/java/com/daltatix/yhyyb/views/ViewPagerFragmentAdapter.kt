/*
 * Feeds a ViewPager2 from a plain list of fragments held by the adapter. addItem appends to the
 * list and setFragmentList replaces it. Both return the adapter for chaining, and neither calls a
 * notify method.
 */
package com.daltatix.yhyyb.views

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter: FragmentStateAdapter {
    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(
        fragmentManager,
        lifecycle
    ) {
        // Only this constructor sets the list. The other two delegate here, so the list exists
        // before any use.
        fragmentList = mutableListOf()
    }
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)
    constructor(activity: FragmentActivity) : this(activity.supportFragmentManager, activity.lifecycle)

    private val fragmentList: MutableList<Fragment>

    fun addItem(fragment: Fragment): ViewPagerFragmentAdapter {
        fragmentList.add(fragment)
        return this
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself, not a new fragment. A position past the end of the
        // list throws.
        return fragmentList[position]
    }


    override fun getItemCount() = fragmentList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setFragmentList(list: List<Fragment>): ViewPagerFragmentAdapter {
        fragmentList.clear()
        fragmentList.addAll(list)
        return this
    }
}
