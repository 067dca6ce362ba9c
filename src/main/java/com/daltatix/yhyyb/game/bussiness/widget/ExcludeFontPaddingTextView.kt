/*
 * A TextView that wraps every text it receives in a LineHeightSpan, which shrinks each line's font
 * metrics toward the measured glyph bounds. includeFontPadding is turned off in init. setText
 * sends all text through getCustomText, so the span covers the whole string.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

class ExcludeFontPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
    }

    private fun getCustomText(charSequence: CharSequence?): SpannableStringBuilder? {
        // Null passes straight through to super.setText.
        if (null == charSequence) return null
        val spannableStringBuilder = SpannableStringBuilder(charSequence)
        // 把行高收紧到文字的实际边界，去掉字体自带的上下留白
        val lineHeightSpan: LineHeightSpan = object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence,
                start: Int,
                end: Int,
                spanstartv: Int,
                lineHeight: Int,
                fm: Paint.FontMetricsInt
            ) {
                // Bounds are measured over the whole text, not only the line being laid out. The
                // target height is the larger of the text size and the glyph height. If half the
                // surplus fits inside both the top and bottom gaps, both sides are trimmed evenly;
                // otherwise the metrics align to the glyph edge on the side with the smaller gap.
                val target = Rect()
                paint.getTextBounds(text.toString(), 0, text.length, target)
                val originHeight = fm.descent - fm.ascent
                val targetHeight = Math.max(textSize.toInt(), target.bottom - target.top)
                val upToL = abs(fm.ascent - target.top)
                val downAboutL = fm.descent - target.bottom
                val minAboutL = Math.min(upToL, downAboutL)
                // Example: ascent -30, descent 8, bounds top -22 and bottom 5, text size 24. That
                // gives originHeight 38, targetHeight 27, upToL 8 and downAboutL 3. Half the
                // surplus is 5, which is not below 3, and upToL is not smaller, so descent becomes
                // 5 and ascent becomes -22.
                if ((originHeight - targetHeight) / 2 < minAboutL) {
                    fm.ascent = fm.ascent + (originHeight - targetHeight) / 2
                    fm.descent = fm.descent - (originHeight - targetHeight) / 2
                } else {
                    if (upToL < downAboutL) {
                        fm.ascent = target.top
                        fm.descent = target.top + targetHeight
                    } else {
                        fm.descent = target.bottom
                        fm.ascent = target.bottom - targetHeight
                    }
                }
            }
        }
        // EXCLUSIVE_INCLUSIVE means text inserted at the end of the range also receives the span.
        spannableStringBuilder.setSpan(lineHeightSpan, 0, charSequence.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableStringBuilder
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }

}
