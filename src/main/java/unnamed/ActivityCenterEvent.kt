package unnamed

/** 活动中心页的事件 */
class ActivityCenterEvent
