/*
 * Holds key-value objects in a single in-memory hash map and hands callers that same live map to
 * read and change.
 */
package net.talrerex.alcachofa.cache.local;

import com.google.common.collect.Maps;

import java.util.Map;

import net.talrerex.alcachofa.cache.Cache;

public class LocalObjectsCache<K, V> implements Cache<K, V> {

    private final Map<K, V> map;

    public LocalObjectsCache() {
        this.map = Maps.newHashMap();
    }

    @Override
    public Map<K, V> get() {
        return map;
    }
}
