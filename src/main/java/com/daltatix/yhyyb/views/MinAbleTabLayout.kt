/*
 * A TabLayout that uses reflection in each constructor to overwrite one private TabLayout field
 * with the value 10; the field's name comes from StringDecoder.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import com.google.android.material.tabs.TabLayout
import unnamed.StringDecoder

class MinAbleTabLayout : TabLayout {

    constructor(context: Context) : super(context) {
        applyMinTabWidth()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyMinTabWidth()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyMinTabWidth()
    }

    private fun applyMinTabWidth() {
        try {
            val field = TabLayout::class.java.getDeclaredField(StringDecoder.decode(""))
            field.isAccessible = true
            field.set(this, 10)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
