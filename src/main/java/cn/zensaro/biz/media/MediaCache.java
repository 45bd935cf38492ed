package cn.zensaro.biz.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Downloaded media files, by media id, for the life of the session. */
public final class MediaCache {

	private static final MediaCache instance = new MediaCache();

	private final Map<String, Object> entries = new ConcurrentHashMap<>();

	public static MediaCache getInstance() {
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
