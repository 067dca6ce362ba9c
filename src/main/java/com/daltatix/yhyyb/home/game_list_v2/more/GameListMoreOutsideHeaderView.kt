/*
 * Header view showing a money amount and a withdraw button. Taps are debounced and forwarded to
 * callback, which the host sets.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameListV2MoreOutsideJumpHeaderBinding

class GameListMoreOutsideHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: LayoutGameListV2MoreOutsideJumpHeaderBinding
    var callback: Callback? = null

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.layout_game_list_v2_more_outside_jump_header, this
            )
        binding = LayoutGameListV2MoreOutsideJumpHeaderBinding.bind(this)

        // Repeated taps are ignored while debouncing. With no callback set, a tap does nothing.
        ClickUtils.applySingleDebouncing(binding.tvWithdraw) {
            callback?.onWithdraw()
        }
    }

    fun updateMoney(money: Float) {
        // Shows the Float's default text, so 12.5f reads "12.5" and 3f reads "3.0".
        binding.tvMoney.text = "$money"
    }

    interface Callback {
        fun onWithdraw()
    }
}
