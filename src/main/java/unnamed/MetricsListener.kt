package unnamed

fun interface MetricsListener {
    /**
     * Metric 数据回调.
     *
     * @param metrics metric 列表.
     */
    fun onMetrics(metrics: List<Metric>)
}
