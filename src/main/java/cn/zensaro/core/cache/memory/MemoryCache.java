/*
 * Keeps entries in a ConcurrentHashMap, which rejects null keys and values. So every method treats
 * a null key as a miss or a no-op, and putting a null value removes the entry.
 */
package cn.zensaro.core.cache.memory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.core.cache.Cache;

/**
 * A cache held in memory for the life of the process (until cleared).
 */
public class MemoryCache<K, V> implements Cache<K, V> {

	private final ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

	@Override
	public V get(K key) {
		return key == null ? null : map.get(key);
	}

	@Override
	public void put(K key, V value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
	}

	@Override
	public V remove(K key) {
		return key == null ? null : map.remove(key);
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public Collection<V> values() {
		// Returns a copy, so callers can iterate or change it while other threads write.
		return new ArrayList<>(map.values());
	}
}
