package cn.zensaro.biz.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The downloads running now, by media id, so one media is not fetched twice at once. */
public final class ThreadHolder {

	private static final ThreadHolder instance = new ThreadHolder();

	private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());

	public static ThreadHolder getInstance() {
		return instance;
	}

	/** False when the media is already being fetched. */
	public boolean start(String mediaId) {
		// Set.add is false for an id already present, so only the first caller starts.
		return running.add(mediaId);
	}

	public void finish(String mediaId) {
		running.remove(mediaId);
	}

	public void clear() {
		// Every media can then start again, even ones still being fetched.
		running.clear();
	}
}
