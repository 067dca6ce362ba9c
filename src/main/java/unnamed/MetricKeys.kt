/*
 * Key names for metric report payloads plus a numeric VERSION; COUNT, SUM and VALUE_ARRAY form a
 * separate group.
 */
package unnamed

/**
 * 上报统计的字段
 */
object MetricKeys {
    const val VERSION = 1
    const val METRICS = "metrics"
    const val NAME = "name"
    const val GROUP_ID = "group_id"
    const val AGG_TYPES = "agg_types"
    const val START_TIME = "start_time"
    const val END_TIME = "end_time"
    const val INTERVAL = "interval"
    const val PARAMS = "params"

    const val COUNT = "count"
    const val SUM = "sum"
    const val VALUE_ARRAY = "value_array"
}
