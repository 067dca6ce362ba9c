/*
 * Sets up the bridge-driven base for game screens. onViewCreated calls initBridgeInterface and
 * then initView, so subclasses build the bridge before their views. The bridge switches back-key
 * handling on or off through takeOverBackPressed, and onBackPressed reads that flag. Permission
 * requests go through the PermissionRequest builder, and a private adapter logs and reports each
 * result before passing it to the caller's listener.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import unnamed.AdLogger
import unnamed.GameReporter
import unnamed.PermissionRequest
import unnamed.PermissionResultListener
import unnamed.StringDecoder

/**
 * Base fragment for game screens
 */
abstract class GameBaseFragment : Fragment(), IBridgeCallback {
    /**
     * Set only through takeOverBackPressed(enable). While it is true, onBackPressed consumes the
     * back event.
     */
    private var takeOverBackPressed: Boolean = false
    /**
     * Becomes true when finishGameLaunch is called. Nothing in this class resets it.
     */
    var bGameLoaded = false
    var bridgeInterface: IBridgeInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bridge is created before the views, so initView can use it.
        initBridgeInterface()
        initView()
    }

    override fun takeOverBackPressed(enable: Boolean) {
        takeOverBackPressed = enable
    }

    abstract fun initBridgeInterface()

    abstract fun initView()

    /**
     * Returns true when handleBackPressed has taken the event, and false when the host should
     * handle it.
     */
    open fun onBackPressed(): Boolean {
        if (takeOverBackPressed) {
            handleBackPressed()
            return true
        }
        return false
    }

    abstract fun sensorNeedTimeCy(activity_status: String)

    override fun gameBegin() {
        // gameBegin passes a decoded status string to the subclass's sensorNeedTimeCy.
        sensorNeedTimeCy(StringDecoder.decode(""))
    }

    override fun finishGameLaunch() {
        bGameLoaded = true
    }

    override fun requestPermission(permissions: Array<String>, callback: PermissionResultListener?) {
        // The fragment must be attached to a FragmentActivity here. When activity is null or of
        // another type, the cast throws.
        PermissionRequest.Builder.permissions(permissions.toList())
            .callback(PermissionRequestCallback(callback))
            .show(activity as FragmentActivity)
    }

    override val activityInstance: Activity?
        get() = activity

    override val contextInstance: Context?
        get() = context

    override val isActivityRunning: Boolean
        get() {
            // True only while an activity is attached and is neither finishing nor destroyed. A
            // detached fragment gives false.
            activityInstance?.let { activity ->
                return !activity.isFinishing && !activity.isDestroyed
            }
            return false
        }

    /**
     * Even when the listener is null, each grant or denial is still logged and reported.
     */
    private class PermissionRequestCallback(private val callback: PermissionResultListener?) :
        PermissionRequest.Callback {
        override fun onGranted() {
            AdLogger.log(StringDecoder.decode(""))
            GameReporter.report(StringDecoder.decode(""))
            callback?.onSuccess()
        }

        override fun onDenied() {
            AdLogger.log(StringDecoder.decode(""))
            GameReporter.report(StringDecoder.decode(""))
            callback?.onFailure()
        }
    }
}
