package com.yao.guang.adsource.mediatomsource

/** One sample of the memory monitor: this process's PSS parts (KB) and the system's memory state. */
data class MemorySnapshot(
    val totalPss: Int,
    val dalvikPss: Int,
    val nativePss: Int,
    val otherPss: Int,
    val totalMem: Long,
    val availMem: Long,
    val threshold: Long,
    val lowMemory: Boolean,
)
