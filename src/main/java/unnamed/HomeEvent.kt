package unnamed

/** 应用回到前台时发给首页，触发热启动弹窗 */
class HomeEvent
