package cn.zensaro.biz.cache;

import cn.zensaro.biz.conversation.GroupInfoCache;
import cn.zensaro.biz.conversation.GroupMemberCache;
import cn.zensaro.biz.conversation.UserCache;

/** Clears the engine's in-memory caches of users and groups, at sign-out. */
public final class CacheManager {

	private CacheManager() {
	}

	public static void clear() {
		// Users, group info and group members are cleared together, so no cache outlives the
		// others.
		UserCache.getInstance().clearCache();
		GroupInfoCache.getInstance().clearCache();
		GroupMemberCache.getInstance().clear();
	}
}
