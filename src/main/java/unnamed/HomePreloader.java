/*
 * Non-instantiable holder whose preload only writes a log line and has no other effect.
 */
package unnamed;

/**
 * 去首页前的预加载入口（闪屏展示期间调用）。首页数据由首页自己请求，这里只记录预加载时机。
 */
public final class HomePreloader {

    private HomePreloader() {
    }

    public static void preload() {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
