package unnamed

/** 首页重置事件 */
class ResetEvent
