package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import com.daltatix.yhyyb.R

/** Size of one sub button of the guild floating action menu. */
fun calculateSubItemSize(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.wan_dp_44)
