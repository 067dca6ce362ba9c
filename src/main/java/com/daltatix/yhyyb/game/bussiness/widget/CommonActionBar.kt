/*
 * Provides a title bar, built from an inflated layout, that holds a back button and a title label;
 * callers set them up through two setters after construction. Both views are found once when the
 * bar is created. If either id is missing from the layout, the matching setter does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R

class CommonActionBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var backButton: ImageView? = null
    private var titleView: TextView? = null

    init {
        inflateViews()
    }

    private fun inflateViews() {
        // Inflated without a parent and then added as the only child, so the layout's root
        // attributes are not applied.
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_common_actionbar, null)
        addView(contentView)

        backButton = contentView.findViewById(R.id.btn_back)
        titleView = contentView.findViewById(R.id.tv_title)
    }

    /**
     * Each call replaces any listener set earlier on the back button.
     */
    fun setBackClickListener(onClickListener: View.OnClickListener) {
        backButton?.setOnClickListener(onClickListener)
    }

    fun setTitle(title: CharSequence) {
        titleView?.setText(title)
    }
}
