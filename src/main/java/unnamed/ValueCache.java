/*
 * Joins CacheView and CacheFunction into one keyed cache interface. It offers single and batch
 * lookups that can throw a checked ExecutionException, an unchecked lookup, per-key refresh and a
 * ConcurrentMap view; the inherited apply is deprecated, and keys and values are non-null by
 * default.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface ValueCache<K, V> extends CacheView<K, V>, CacheFunction<K, V> {
    @Override
    @Deprecated
    V apply(K key);

    V get(K key) throws ExecutionException;

    ImmutableMap<K, V> getAll(Iterable<? extends K> keys) throws ExecutionException;

    V getUnchecked(K key);

    void refresh(K key);

    @Override
    ConcurrentMap<K, V> asMap();
}
