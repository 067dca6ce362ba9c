/*
 * Gives a view a white background whose four corners are each either rounded by a radius read from
 * a dimension resource or left square. Callers choose the rounded corners per call.
 */
package com.daltatix.yhyyb.home.classification

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.R

class ClassificationBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : View(context, attrs, defStyle) {

    /**
     * Each call builds a new drawable and replaces the current background. The left corners
     * default to square, so a two-flag call only decides the right side. For example, (true,
     * false) rounds only the top-right corner.
     */
    fun updateCornerBackground(
        topRight: Boolean, bottomRight: Boolean, topLeft: Boolean = false, bottomLeft: Boolean = false
    ) {
        // The radius is read from resources in pixels on every call, so it follows the current
        // display density.
        val radius = context.resources.getDimension(R.dimen.wan_dp_12)
        val bg = GradientDrawable().apply {
            setColor(Color.WHITE)
            // Radii pairs in order: top-left, top-right, bottom-right, bottom-left
            cornerRadii = floatArrayOf(
                if (topLeft) radius else 0f, if (topLeft) radius else 0f, if (topRight) radius else 0f, if (topRight) radius else 0f,
                if (bottomRight) radius else 0f, if (bottomRight) radius else 0f, if (bottomLeft) radius else 0f, if (bottomLeft) radius else 0f
            )
        }
        background = bg
    }
}
