/*
 * Map-backed cache contract: implementors expose their map, and add writes straight into it.
 */
package net.talrerex.alcachofa.cache;

import java.util.Map;

public interface Cache<K, V> {

    Map<K, V> get();

    default void add(K key, V value) {
        get().put(key, value);
    }
}
