/*
 * Base fragment that writes a log line for each lifecycle callback and routes onResume through a
 * single flag. The flag is reset whenever the view is destroyed, so each new view gets one
 * lazyInitData call before later resumes go to onSecondaryResume.
 */
package com.biz.base.page

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 实现ViewPager懒加载的fragment：首次 onResume 时调用 lazyInitData，之后的 onResume 调用 onSecondaryResume
 */
abstract class ViewPagerLazyFragment<VB : ViewBinding> : AbstractFragment<VB>() {
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("")
    }

    /**
     * Stays true from view creation until the first onResume of that view completes.
     */
    private var isFirstLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
        // Resetting here means that if this same instance gets a new view, its next onResume runs
        // lazyInitData again instead of onSecondaryResume.
        isFirstLoad = true
    }

    override fun onPause() {
        super.onPause()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
    }

    override fun onResume() {
        super.onResume()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
        if (isFirstLoad) {
            // The flag is cleared only after lazyInitData returns, so if it throws, the next
            // onResume tries it again.
            lazyInitData()
            isFirstLoad = false
        } else {
            onSecondaryResume()
        }
    }

    override fun onStart() {
        super.onStart()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
    }

    override fun onStop() {
        super.onStop()
        Logger2.log(TAG, "" + this.toString() + StringDecoder.decode(""))
    }

    /**
     * Empty by default; subclasses override it to load their first data.
     */
    open fun lazyInitData() {}

    /**
     * 当前页面二次打开回调
     */
    open fun onSecondaryResume() {}
}
