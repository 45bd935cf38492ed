package cn.zensaro.biz.send;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;

/**
 * Who is who: the ids of users known by name and app key, and user lookups that answer from the
 * user cache or else ask the IM server.
 */
public final class SdkState {

	/** The answer to a lookup by name: the user ids found. */
	public abstract static class LookupCallback extends RequestCallback<List<Long>> {
		public LookupCallback() {
			super(false);
		}
	}

	/** The answer to a refresh of users' information. */
	public abstract static class UserInfoCallback extends RequestCallback<List<String>> {
		public UserInfoCallback() {
			super(false);
		}
	}

	/**
	 * Keyed appKey/username; written only by onUserUpdated and emptied by reset.
	 */
	private static final Map<String, Long> idsByName = new ConcurrentHashMap<>();

	private SdkState() {
	}

	private static String key(String username, String appKey) {
		// appKey comes first: "k" and "bob" give "k/bob".
		return appKey + "/" + username;
	}

	public static void onUserUpdated(String username, String appKey, long uid) {
		// A null name is never stored.
		if (username != null) {
			// A later update for the same name replaces the id; storing 0 later reads as unknown.
			idsByName.put(key(username, appKey), uid);
		}
	}

	/** The id of the user with this name, 0 when unknown. */
	public static long getUserId(String username, String appKey) {
		Long uid = idsByName.get(key(username, appKey));
		return uid == null ? 0L : uid;
	}

	public static void reset() {
		idsByName.clear();
	}

	public static void lookup(String username, String appKey, LookupCallback callback) {
		long uid = getUserId(username, appKey);
		// 0 means unknown, so a user whose id is 0 always goes to the server.
		if (uid != 0L) {
			// Answered from the map with code 0, an empty message and a one-element list.
			CallbackHelper.dispatchResult(callback, 0, "", Collections.singletonList(uid));
		} else {
			new GetUserInfoTask(username, appKey, callback, false, false, false).execute();
		}
	}

	public static void getUserInfo(long uid, GetUserInfoCallback callback) {
		InternalUser user = UserCache.getInstance().getUser(uid);
		if (user != null) {
			// Answered from the user cache with code 0 and an empty message.
			CallbackHelper.dispatchResult(callback, 0, "", user);
		} else {
			new GetUserInfoTask(uid, callback, false, false, false).execute();
		}
	}

	public static void getUserInfo(long uid, GetUserInfoListCallback callback) {
		// A single uid goes through the list path as a one-element list.
		getUserInfoList(Collections.singletonList(uid), callback);
	}

	public static void getUserInfoList(Collection<Long> uids, GetUserInfoListCallback callback) {
		List<UserInfo> found = new ArrayList<>();
		for (Long uid : uids) {
			InternalUser user = UserCache.getInstance().getUser(uid);
			if (user == null) {
				// At the first uid missing from the cache, one server lookup for that uid alone
				// replaces the whole answer; users already found are not passed on.
				new GetUserInfoTask(uid, callback, false, false, false).execute();
				return;
			}
			found.add(user);
		}
		// Reached only when every uid was cached; an empty uids collection gives an empty list.
		CallbackHelper.dispatchResult(callback, 0, "", found);
	}

	/** Fetches the users again from the IM server. */
	public static void refreshUserInfos(List<Long> uids, BasicCallback callback) {
		for (Long uid : uids) {
			// Only the lookup whose uid first appears at the last index carries the callback; the
			// others get null, and an empty list never calls it.
			new GetUserInfoTask(uid, uids.indexOf(uid) == uids.size() - 1 ? callback : null, false, false, true).execute();
		}
	}
}
