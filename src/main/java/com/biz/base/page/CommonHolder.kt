package com.biz.base.page

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** ViewHolder over a view binding. */
open class CommonHolder<VB : ViewBinding>(@JvmField val binding: VB) : RecyclerView.ViewHolder(binding.root)
