/*
 * Serializable task-page state with optional progress. TaskProgress maps its integer status onto
 * three flags, and the outer companion exposes the serializer that the plugin generates.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * 任务状态信息
 */
@Serializable
data class TaskStatusInfo(
    /**
     * 任务页面是否可做
     */
    val enabled: Boolean = false,
    /**
     * 任务进度
     */
    val progress: TaskProgress? = null,
) {
    /**
     * A status outside 0, 1 and 2, such as 5, leaves isPending, isRunning and isCompleted all
     * false.
     */
    @Serializable
    data class TaskProgress(
        val completeTaskCount: Int = 0,
        val totalTaskCount: Int = 0,
        val status: Int = 0,
    ) {
        /**
         * 任务待执行
         */
        val isPending: Boolean
            get() = status == 0

        /**
         * 任务执行中
         */
        val isRunning: Boolean
            get() = status == 1

        /**
         * 任务已完成
         */
        val isCompleted: Boolean
            get() = status == 2

        companion object
    }

    companion object {
        fun defaultSerializer(): KSerializer<TaskStatusInfo> = serializer()
    }
}
