package cn.zensaro.biz.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Decoded images, by media id, for the life of the session. */
public final class ImageCache {

	private static final ImageCache instance = new ImageCache();

	private final Map<String, Object> entries = new ConcurrentHashMap<>();

	public static ImageCache getInstance() {
		return instance;
	}

	public Object get(String mediaId) {
		return entries.get(mediaId);
	}

	public void put(String mediaId, Object value) {
		entries.put(mediaId, value);
	}

	public void clear() {
		entries.clear();
	}
}
