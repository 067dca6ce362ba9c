/*
 * Asks for a list of runtime permissions one after another inside a full-screen dialog, showing an
 * optional HTML hint above each system prompt. startRequest launches the permission at
 * requestIndex and advances the index, and the launcher callback reports each result to
 * childPermissionAskEvent. That event either starts the next request or, after the last one,
 * reports to the outer permissionAskEvent and dismisses. Permissions marked as permanently
 * refused, or still inside their retry interval, are skipped and counted as denied.
 */
package com.daltatix.yhyyb.game.bussiness.permission

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import unnamed.PermissionAskHelper
import unnamed.PermissionAskHelper.PermissionAskEvent
import unnamed.PermissionIntervalChecker
import unnamed.PrefsProvider
import unnamed.StringDecryptor

class PermissionAsKDialog : DialogFragment() {

    /**
     * Index of the next permission to launch; because it is advanced at launch, the result
     * callback reads the current permission at requestIndex - 1.
     */
    private var requestIndex = 0
    /**
     * Stays true only while no permission has been denied or skipped, so it decides whether the
     * final outcome is granted or denied.
     */
    private var requestStatus = true
    private lateinit var permissionList: List<String>
    private lateinit var permissionAskEvent: PermissionAskEvent
    private lateinit var childPermissionAskEvent: PermissionAskEvent
    private lateinit var tvPermission: TextView
    /**
     * Maps a permission name to HTML hint text, two entries of which embed the SDK app id;
     * permissions with no entry get no hint.
     */
    private val permissionToastMap: Map<String, String> = mapOf(
        StringDecryptor.decrypt("") to StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt("")
                + GameBusinessSdk.appId + StringDecryptor.decrypt(""),
        StringDecryptor.decrypt("") to StringDecryptor.decrypt("")
                + GameBusinessSdk.appId + StringDecryptor.decrypt("")
    )

    /**
     * Registered at construction, as the Activity Result API requires before the fragment is
     * created.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                childPermissionAskEvent.onGranted()
            } else {
                //不再显示权限说明时，记录为永久拒绝
                if (!shouldShowRequestPermissionRationale(permissionList[requestIndex - 1])) {
                    // A denial with no rationale is stored as a boolean keyed by the permission
                    // name; checkIsNeverAsdAgain reads it on later runs.
                    PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
                        .putBoolean(permissionList[requestIndex - 1], true)
                }

                childPermissionAskEvent.onDenied()

                //记录该权限被拒绝，用于间隔校验
                PermissionIntervalChecker.markDenied(permissionList[requestIndex - 1])
            }
        }

    @SuppressLint("MissingSuperCall")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvPermission = requireView().findViewById(R.id.tv_permission_toast)!!

        permissionList = PermissionAskHelper.getPermissionList()

        // Without a caller-supplied event, a fallback one that only dismisses the dialog is used.
        permissionAskEvent = PermissionAskHelper.getAskEvent() ?: object : PermissionAskEvent {
            override fun onGranted() {
                dismissAllowingStateLoss()
            }

            override fun onDenied() {
                dismissAllowingStateLoss()
            }

            override fun onCancel() {
                super.onCancel()
                dismissAllowingStateLoss()
            }
        }

        // For the list [A, B]: A launches and the index becomes 1; A granted, 2 > 1, so B launches
        // and the index becomes 2; B denied sets the status to false, 2 > 2 fails, so the outer
        // onDenied fires.
        childPermissionAskEvent = object : PermissionAskEvent {
            override fun onGranted() {
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    if (requestStatus) {
                        permissionAskEvent.onGranted()
                    } else {
                        permissionAskEvent.onDenied()
                    }

                    dismissAllowingStateLoss()
                }
            }

            override fun onDenied() {
                requestStatus = false
                if (permissionList.size > requestIndex) {
                    startRequest()
                } else {
                    dismissAllowingStateLoss()
                    permissionAskEvent.onDenied()
                }
            }
        }

        // An empty list is reported as granted right away.
        if (requestIndex >= permissionList.size) {
            permissionAskEvent.onGranted()
            dismissAllowingStateLoss()
            return
        }

        startRequest()
    }

    private fun startRequest() {
        // The index is advanced before onDenied so the chain moves to the next permission;
        // consecutive skips recurse through onDenied and startRequest.
        if (checkIsNeverAsdAgain() || !checkIsIntervalValid()) {
            requestIndex++
            childPermissionAskEvent.onDenied()
            return
        }

        // The hint view is shown or hidden for each request, so no hint carries over from the
        // previous permission.
        if (!permissionToastMap[permissionList[requestIndex]].isNullOrBlank()) {
            tvPermission.visibility = View.VISIBLE
            tvPermission.text =
                HtmlCompat.fromHtml(permissionToastMap[permissionList[requestIndex]] ?: "",
                    HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            tvPermission.visibility = View.GONE
        }

        // Post-increment: the current permission is launched, then the index moves on.
        requestPermission.launch(permissionList[requestIndex++])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent; the dialog window hosts the view.
        return inflater.inflate(R.layout.wan_game_business_dialog_permission_request, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Unregisters the launcher so it does not outlive the dialog.
        requestPermission.unregister()
        super.onDismiss(dialog)
    }

    fun show(activity: FragmentActivity) {
        // The fragment is added and committed immediately, even after state is saved; any
        // exception is printed and swallowed.
        try {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.add(this, javaClass.simpleName)
            transaction.commitNowAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 校验当前权限的请求间隔是否有效
     */
    private fun checkIsIntervalValid(): Boolean {
        return PermissionIntervalChecker.isIntervalValid(permissionList[requestIndex])
    }

    /**
     * 校验权限是否为永久拒绝
     */
    private fun checkIsNeverAsdAgain(): Boolean {
        // True only on API 23 or higher when the permission is not granted, no rationale is
        // offered, and the stored permanent-denial flag is set.
        var rst = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    permissionList[requestIndex]) != PackageManager.PERMISSION_GRANTED
            ) {
                if (!requireActivity().shouldShowRequestPermissionRationale(
                        permissionList[requestIndex])
                ) {
                    rst = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
                        .getBoolean(permissionList[requestIndex], false)
                }
            }
        }

        return rst
    }
}
