package unnamed;

/**
 * 闪屏游戏无法继续时，通知闪屏页直接去首页
 */
public class GoMainEvent {
}
