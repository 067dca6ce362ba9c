/*
 * Keeps two static, thread-safe stores. The first is a set of listeners that receive every
 * dispatched event. The second is a string-keyed map of listeners that is only stored and looked
 * up; dispatchEvent never calls into it.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 统一的事件监听分发
 */
public class ListenerRegistry {

    /**
     * A copy-on-write set ignores duplicates, and dispatch iterates a snapshot, so adding a
     * listener during a callback does not disturb the loop in progress.
     */
    private static final CopyOnWriteArraySet<ConfigListener> listeners;           //监听集合
    private static final Map<String, ConfigListener> configMap;                   //map缓存数据

    static {
        listeners = new CopyOnWriteArraySet<>();              //初始化监听集合
        configMap = new ConcurrentHashMap<>();                  //初始化map缓存
    }

    public static void addListener(ConfigListener l) {
        listeners.add(l);
    }
	//事件分发
    public static void dispatchEvent(ConfigEvent event) {
        if (event == null) return;                       //检查配置事件是否合法
        if (listeners.isEmpty()) return;               //检查监听器集合是否有数据

        Iterator<ConfigListener> it = listenerIterator();
        while (it.hasNext()) {
            final ConfigListener l = it.next();
            l.onConfigEvent(event);
        }
    }
	
	//通过key获取
    public static ConfigListener getConfig(String key) {
        // A null or empty key returns null without touching the map; ConcurrentHashMap would throw
        // on a null key.
        if (isValidKey(key)) {
            return configMap.get(key);
        }
        return null;
    }

    public static Iterator<ConfigListener> getAllConfigs() {
        return configMap.values().iterator();
    }
	
	//获取监听器集合的迭代器
    public static Iterator<ConfigListener> listenerIterator() {
        return listeners.iterator();
    }

    private static boolean isValidKey(String key) {
        return key != null && key.length() > 0;
    }

    public static boolean isEmpty() {
        return listeners.isEmpty() && configMap.isEmpty();
    }

    /**
     * This method has no key check, so a null key or null value throws NullPointerException from
     * ConcurrentHashMap.
     */
    public static void putConfig(String k, ConfigListener v) {
        configMap.put(k, v);
    }
}
