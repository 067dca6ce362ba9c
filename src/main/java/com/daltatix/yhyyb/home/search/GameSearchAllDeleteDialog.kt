/*
 * Centered XPopup confirmation dialog for deleting all search history. show() builds it and
 * displays it, and onCreate binds the layout and wires the buttons: cancel and close only dismiss,
 * while confirm calls the Callback and then dismisses.
 */
package com.daltatix.yhyyb.home.search

import android.annotation.SuppressLint
import android.content.Context

import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogSearchAllDeleteBinding


@SuppressLint("ViewConstructor")
class GameSearchAllDeleteDialog(
    context: Context,
    private val callback: Callback
) : CenterPopupView(context) {

    /**
     * Null until onCreate binds the popup's content view.
     */
    private var binding: DialogSearchAllDeleteBinding? = null

    override fun onCreate() {
        super.onCreate()
        binding = DialogSearchAllDeleteBinding.bind(contentView)
        binding?.tvCancel?.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.tvClose?.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Only confirm is debounced, so a fast double tap does not call onConfirm twice; the
        // callback runs before dismiss.
        binding?.tvConfirm?.let { confirm ->
            ClickUtils.applySingleDebouncing(confirm) {
                callback.onConfirm()
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_search_all_delete
    }

    companion object {
        fun show(context: Context, callback: Callback) {
            val dialog = GameSearchAllDeleteDialog(context, callback)
            XPopup.Builder(context).asCustom(dialog).show()
        }
    }

    /**
     * A fun interface, so callers can pass a lambda to show.
     */
    fun interface Callback {
        fun onConfirm()
    }

}
