/*
 * Compact home-screen marker for the task box that inflates its own layout. In show, it displays
 * the completed-task count while pending and the can-open image while running.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutTodayPiggyBoxMissionUiBinding

import unnamed.TaskStatusInfo

/*
今日任务宝箱
 */
class TodayPiggyBoxMissionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Because attachToRoot is true, the inflated views become children of this layout and bind
     * finds them here.
     */
    private val binding =
        LayoutTodayPiggyBoxMissionUiBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_today_piggy_box_mission_ui, this, true)
        )

    fun hide() {
        visibility = GONE
    }

    fun show(detail: TaskStatusInfo) {
        // With no progress it returns before anything changes, so the current visibility stays as
        // it was.
        val p = detail.progress ?: return

        if (p.isPending) {
            binding.ivCanOpen.visibility = GONE
            binding.llCanNotOpen.visibility = VISIBLE

            binding.tvCompleteTaskCount.text =
                p.completeTaskCount.toString()

        } else if (p.isRunning) {
            binding.ivCanOpen.visibility = VISIBLE
            binding.llCanNotOpen.visibility = GONE
        }

        visibility = VISIBLE
    }
}
