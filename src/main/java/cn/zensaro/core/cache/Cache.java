/*
 * A minimal key-value cache contract: get, put, remove, clear and a view of all values.
 */
package cn.zensaro.core.cache;

import java.util.Collection;

public interface Cache<K, V> {

	V get(K key);

	void put(K key, V value);

	V remove(K key);

	void clear();

	Collection<V> values();
}
