package unnamed

/** 回到首页并切换 Tab；[tab] 为发起切换的来源 */
class TabEvent(@JvmField val tab: String)
