package cn.zensaro.biz.media;

import cn.zensaro.core.cache.memory.MemoryCache;

/** Decoded images, by media id, for the life of the session. */
public final class ImageCache extends MemoryCache<String, Object> {

	/**
	 * One cache per process; getInstance always returns this object.
	 */
	private static final ImageCache instance = new ImageCache();

	public static ImageCache getInstance() {
		return instance;
	}
}
