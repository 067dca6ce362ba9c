/*
 * Gives an int weight for a key-value pair; implementations set the scale.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface Weigher<K, V> {
    int weigh(K key, V value);
}
