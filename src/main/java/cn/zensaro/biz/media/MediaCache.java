package cn.zensaro.biz.media;

import cn.zensaro.core.cache.memory.MemoryCache;

/** Downloaded media files, by media id, for the life of the session. */
public final class MediaCache extends MemoryCache<String, Object> {

	/**
	 * One cache per process; getInstance always returns this object.
	 */
	private static final MediaCache instance = new MediaCache();

	public static MediaCache getInstance() {
		return instance;
	}
}
