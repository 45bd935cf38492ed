/*
 * Helpers for SDK entry points: guard checks for initialization, login, connectivity and argument
 * shape; delivery of results to BasicCallback objects; fan-out of progress and completion to
 * callbacks kept in CallbackRegistry per target and message; display-name lookup from the group
 * and user caches; and comparators for sorting. Result delivery runs each callback on the bolts
 * Task UI or background executor, chosen by the callback's isRunInUIThread flag. When a guard that
 * takes a callback returns false, it has already scheduled the failure on that callback, so
 * callers can simply return.
 */
package cn.zensaro.biz.send;

import android.text.TextUtils;

import cn.zensaro.common.log.Logger;
import bolts.Task;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupMemberEntity;
import cn.zensaro.biz.chatroom.InternalUser;
import cn.zensaro.biz.conversation.GroupInfoCache;
import cn.zensaro.biz.conversation.UserCache;
import cn.zensaro.biz.conversation2.EventSyncHandler;
import cn.zensaro.biz.conversation2.MessageSyncHandler;
import cn.zensaro.biz.prefs.Preferences;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CallbackHelper {
	/**
	 * Created on first use by getNativeHttpClient; the method is synchronized on the class, so
	 * concurrent first calls end up sharing one instance.
	 */
	private static NativeHttpClient nativeHttpClient;
	/**
	 * Every strings[n] lookup in this class is an index into this array, so reordering entries
	 * changes which text each log call uses.
	 */
	private static final String[] strings;

	// Log and error texts are stored XOR-encoded and decoded once at class load.
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int key;
				// The key cycles through five values by character position, so a character at j =
				// 7 uses j % 5 = 2 and therefore key 66.
				switch (j % 5) {
				case 0:
					key = 113;
					break;
				case 1:
					key = 4;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 54;
					break;
				default:
					key = 19;
					break;
				}
				chars[j] = (char) (key ^ chars[j]);
			}
			// Interning lets equal decoded texts share one instance.
			decoded[i] = new String(chars).intern();
		}
		strings = decoded;
	}

	/**
	 * The HTTP config is read only when the client is built, so later config changes don't reach
	 * an existing client.
	 */
	public static synchronized NativeHttpClient getNativeHttpClient() {
		if (nativeHttpClient == null) {
			nativeHttpClient = new NativeHttpClient(BizConfig
					.getHttpConfig());
		}
		return nativeHttpClient;
	}

	/**
	 * Each member's group display name is preferred, with the user cache as fallback, and ids
	 * found in neither are skipped, so positions in the result need not match memberIds. A null
	 * memberIds or an uncached group goes to getUserDisplayNames, which returns an empty list for
	 * null.
	 */
	public static List<String> getDisplayNames(long groupID,
			List<Long> memberIds) {
		List<String> displayNames;
		GroupEntity group = GroupInfoCache.getInstance().getGroupInfo(groupID);
		if (memberIds != null && group != null) {
			displayNames = new ArrayList<String>();
			for (long userID : memberIds) {
				GroupMemberInfo disName = group.getMemberInfo(userID);
				if (disName != null) {
					displayNames.add(disName.getDisplayName());
				} else {
					InternalUser ui = UserCache.getInstance().getUser(userID);
					if (ui != null) {
						displayNames.add(ui.getDisplayName(true));
					}
				}
			}
		} else {
			displayNames = getUserDisplayNames(memberIds);
		}
		return displayNames;
	}

	/**
	 * Names come in whatever order and number UserCache.getUsers returns them, and each user is
	 * cast to InternalUser.
	 */
	private static List<String> getUserDisplayNames(List<Long> memberIds) {
		List<String> displayNames = new ArrayList<String>();
		if (memberIds != null) {
			List<InternalUser> users = UserCache.getInstance().getUsers(memberIds);
			for (UserInfo ui : users) {
				displayNames.add(((InternalUser) ui).getDisplayName(true));
			}
		}
		return displayNames;
	}

	/**
	 * Shorthand for asynchronous delivery on the callback's preferred executor.
	 */
	public static void dispatchResult(BasicCallback cb, int result,
			String desc, Object... object) {
		dispatchResult(false, cb, result, desc, object);
	}

	/**
	 * Each registered progress callback gets its own task on the executor it asks for, so
	 * callbacks on different threads may see the same update in any order. The progress value is
	 * passed as the single extra argument, with result code 0.
	 */
	public static void notifyProgress(String targetAppKey, String targetId,
			int msgId, double progress) {
		Executor exe = null;
		Collection<ProgressUpdateCallback> callbacks = CallbackRegistry
				.getProgressCallbacks(targetAppKey, targetId, msgId);
		if (callbacks != null) {
			for (ProgressUpdateCallback callback : callbacks) {
				if (callback.isRunInUIThread()) {
					exe = Task.UI_THREAD_EXECUTOR;
				} else {
					exe = Task.BACKGROUND_EXECUTOR;
				}
				final ProgressUpdateCallback progressUpdateCallback = callback;
				Task.call(new Callable() {
					private static final String[] strings;

					static {
						String[] encoded = { "", "", "" };
						String[] decoded = new String[encoded.length];
						for (int i = 0; i < encoded.length; i++) {
							char[] chars = encoded[i].toCharArray();
							for (int j = 0; j < chars.length; j++) {
								int key;
								switch (j % 5) {
								case 0:
									key = 107;
									break;
								case 1:
									key = 113;
									break;
								case 2:
									key = 28;
									break;
								case 3:
									key = 68;
									break;
								default:
									key = 67;
									break;
								}
								chars[j] = (char) (key ^ chars[j]);
							}
							decoded[i] = new String(chars).intern();
						}
						strings = decoded;
					}

					// dispatchResult schedules once more on the callback's executor, so delivery
					// takes two hops. Any Throwable is logged here so the task does not end
					// faulted.
					private Void invoke() throws Exception {
						try {
							dispatchResult(progressUpdateCallback, 0,
									strings[2], Double.valueOf(progress));
						} catch (Throwable e) {
							Logger.warn(strings[1], strings[0], e);
						}
						return null;
					}

					@Override
					public final Object call() throws Exception {
						return invoke();
					}

				}, exe);
			}
		}
	}

	/**
	 * The callbacks are read before their registry entry is removed and the stored message state
	 * is cleared; afterwards each one receives the result and description asynchronously, with no
	 * extra arguments.
	 */
	public static void completeCallbacks(String targetAppKey, String targetId,
			ConversationType conversationType, int messageID, int result,
			String desc) {
		Collection<BasicCallback> callbacks = CallbackRegistry
				.getCompletionCallbacks(targetAppKey, targetId, messageID);
		CallbackRegistry.removeCallbacks(targetAppKey, targetId, messageID);
		Preferences.clearMessage(targetAppKey, targetId, conversationType,
				messageID);
		if (callbacks != null) {
			for (BasicCallback cb : callbacks) {
				dispatchResult(cb, result, desc);
			}
		}
	}

	/**
	 * Acts only above 500 entries (exactly 500 is left alone) and then drops the first 300 in the
	 * set's iteration order. For example, 501 ids leave 201. With a sorted set the smallest ids
	 * are the ones dropped.
	 */
	public static void trimOversizedSet(Set<Long> messageIds, String logTag) {
		if (500 < messageIds.size()) {
			Logger.debug(strings[2], strings[10] + messageIds.size());
			List<Long> trims = new ArrayList<Long>(messageIds);
			// Copying into a list gives the set positions, so a subList can pick which entries
			// survive retainAll.
			messageIds.retainAll(trims.subList(300, trims.size()));
			// The prefix of logTag decides which sync handler is told about the trim; a tag that
			// matches neither prefix notifies nobody.
			if (logTag.startsWith(strings[13])) {
				MessageSyncHandler.onTrimmed(logTag);
			} else {
				if (logTag.startsWith(strings[12])) {
					EventSyncHandler.onTrimmed(logTag);
				}
			}
			Logger.debug(strings[2], strings[11] + messageIds.size());
		}
	}

	/**
	 * With syncCall true, gotResult runs on the caller's thread before this returns; otherwise it
	 * is queued. A null callback is only logged.
	 */
	public static void dispatchResult(final boolean syncCall,
			final BasicCallback callback, final int code, final String message,
			final Object... args) {
		if (callback != null) {
			if (!syncCall) {
				Executor executor = null;
				executor = callback.isRunInUIThread() ? Task.UI_THREAD_EXECUTOR
						: Task.BACKGROUND_EXECUTOR;
				Task.call(new Callable() {
					@Override
					public final Object call() throws Exception {
						invokeCallback(callback, code, message, args);
						return null;
					}
				}, executor);
			} else {
				invokeCallback(callback, code, message, args);
			}
		} else {
			Logger.debug(strings[2], strings[8]);
		}
	}

	/**
	 * A login uid of 0 is taken to mean no user is logged in.
	 */
	public static boolean checkUserId(String callerClazz) {
		boolean result = true;
		if (0L == BizConfig.getLoginUid()) {
			Logger.apiError(strings[2], callerClazz + strings[14]);
			result = false;
		}
		return result;
	}

	/**
	 * Checks run in a fixed order (initialized, then connected, then logged in), and only the
	 * first failure is reported: 871308, NetworkClient.NETWORK_ERROR or 871300 respectively.
	 */
	public static boolean checkSdkReady(String callerClazz,
			BasicCallback callback) {
		boolean result = false;
		if (!checkInitialized(callerClazz)) {
			dispatchResult(callback, 871308, strings[5]);
		} else {
			if (!BizConfig.isConnected()) {
				dispatchResult(callback, NativeHttpClient.NETWORK_ERROR, strings[7]);
			} else if (checkUserId(callerClazz)) {
				result = true;
			} else {
				dispatchResult(callback, 871300, strings[6]);
			}
		}
		return result;
	}

	/**
	 * Stops at the first null, or at the first collection that fails checkCollectionParams. Other
	 * non-null values pass, and an empty params array returns true.
	 */
	public static boolean checkNonNullParams(String callerClazz,
			Object... params) {
		boolean result = true;
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				Logger.apiError(strings[2], callerClazz + strings[20]);
				result = false;
				break;
			} else if (params[i] instanceof Collection) {
				if (!checkCollectionParams(callerClazz,
						new Collection[] { (Collection) params[i] })) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * At least one argument is required. Null, empty and whitespace-only values fail, and the log
	 * names the first failing index: for ("a", " ") it reports index 1.
	 */
	public static boolean checkNonBlankParams(String methodName,
			String... params) {
		boolean result = false;
		if (params.length > 0) {
			int i = 0;
			while (i <= params.length - 1) {
				// isEmpty is tested first, so a null element is rejected before trim could be
				// called on it.
				if (TextUtils.isEmpty(params[i])
						|| TextUtils.isEmpty(params[i].trim())) {
					Logger.apiError(strings[2], methodName + strings[16] + i
							+ strings[15]);
					return result;
				} else {
					i++;
				}
			}
			result = true;
		} else {
			Logger.apiError(strings[2], methodName + strings[17]);
		}
		return result;
	}

	/**
	 * A collection is rejected if it is empty, contains null, or has more than 500 elements;
	 * exactly 500 passes.
	 */
	private static boolean checkCollectionParams(String callerClazz,
			Collection... collections) {
		boolean result = true;
		for (int i = 0; i <= 0; i++) {
			if (collections[0].isEmpty()) {
				Logger.apiError(strings[2], callerClazz + strings[4]);
				result = false;
				break;
			} else if (collections[0].contains(null)) {
				result = false;
				break;
			} else if (500 < collections[0].size()) {
				Logger.apiError(strings[2], callerClazz + strings[3]);
				result = false;
				break;
			}
		}
		return result;
	}

	public static synchronized long getUserId() {
		long result = BizConfig.getUserId();
		Logger.debug(strings[2], strings[18] + result);
		return result;
	}

	/**
	 * A non-null application context is the only signal of initialization used here.
	 */
	public static boolean checkInitialized(String callerClazz) {
		boolean result = true;
		if (AppContext.context == null) {
			Logger.apiError(strings[2], callerClazz + strings[9]);
			result = false;
		}
		return result;
	}

	/**
	 * Same as checkSdkReady but without the connectivity check, using the same error codes for the
	 * same failures.
	 */
	public static boolean checkLoggedInWithCallback(String callerClazz,
			BasicCallback callback) {
		boolean result = false;
		if (!checkInitialized(callerClazz)) {
			dispatchResult(callback, 871308, strings[5]);
		} else if (!checkUserId(callerClazz)) {
			dispatchResult(callback, 871300, strings[6]);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Estimates the server clock by adding the local time elapsed since the last sync. Example:
	 * server time 1,000,000 recorded at local 900,000, now local 905,000, gives 1,005,000.
	 * Changing the device clock shifts the result.
	 */
	public static long getServerTimeMillis() {
		long serverTime = BizConfig.getServerTime();
		long updateTime = BizConfig.getServerTimeUpdatedAt();
		Logger.debug(strings[2], strings[1] + serverTime + strings[0]
				+ updateTime);
		return (System.currentTimeMillis() - updateTime) + serverTime;
	}

	/**
	 * Exceptions thrown by the callback are logged and not rethrown, so they never reach the
	 * executor task or the synchronous caller.
	 */
	private static void invokeCallback(BasicCallback cb, int result,
			String desc, Object... object) {
		try {
			cb.gotResult(result, desc, object);
		} catch (Exception e) {
			Logger.error(strings[2], strings[19] + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Compares with relational operators rather than subtraction, so large or opposite-sign ids
	 * cannot overflow the int result. Ascending order.
	 */
	public static final class LongComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			long id1 = (Long) o1;
			long id2 = (Long) o2;
			int result = 0;
			if (id1 > id2) {
				result = 1;
			} else {
				if (id1 < id2) {
					result = -1;
				}
			}
			return result;
		}
	}

	/**
	 * Ascending by user ID; equal IDs compare as 0.
	 */
	public static final class UserIdComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			UserInfo src = (UserInfo) o1;
			UserInfo dest = (UserInfo) o2;
			int result = 0;
			if (src.getUserID() > dest.getUserID()) {
				result = 1;
			} else {
				if (src.getUserID() < dest.getUserID()) {
					result = -1;
				}
			}
			return result;
		}
	}

	// Newest entries first; equal times are ordered by ascending user ID.
	public static final class BlacklistComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			JsonModels.BlacklistEntity bl1 = (JsonModels.BlacklistEntity) o1;
			JsonModels.BlacklistEntity bl2 = (JsonModels.BlacklistEntity) o2;
			int result = 0;
			if (bl1.ctime > bl2.ctime) {
				result = -1;
			} else {
				if (bl1.ctime < bl2.ctime) {
					result = 1;
				} else {
					// This tie-break reads userInfo, so both entries need a non-null userInfo
					// whenever their ctime values are equal.
					if (bl1.userInfo.getUserID() > bl2.userInfo.getUserID()) {
						result = 1;
					} else {
						if (bl1.userInfo.getUserID() < bl2.userInfo
								.getUserID()) {
							result = -1;
						}
					}
				}
			}
			return result;
		}
	}

	/**
	 * Ascending by creation time. Equal times return 0, so a stable sort keeps such messages in
	 * their input order.
	 */
	public static final class MessageComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			Message m1 = (Message) o1;
			Message m2 = (Message) o2;
			int result = 0;
			if (m1.getCreateTime() > m2.getCreateTime()) {
				result = 1;
			} else {
				if (m1.getCreateTime() < m2.getCreateTime()) {
					result = -1;
				}
			}
			return result;
		}
	}

	/**
	 * Ascending by join time, then by uid. The GroupMemberEntity casts happen only on a join-time
	 * tie, so only tied members must be of that type.
	 */
	public static final class GroupMemberComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			GroupMemberInfo gm1 = (GroupMemberInfo) o1;
			GroupMemberInfo gm2 = (GroupMemberInfo) o2;
			int result = 0;
			if (gm1.getJoinGroupTime() > gm2.getJoinGroupTime()) {
				result = 1;
			} else {
				if (gm1.getJoinGroupTime() < gm2.getJoinGroupTime()) {
					result = -1;
				} else {
					if (((GroupMemberEntity) gm1).getUid() > ((GroupMemberEntity) gm2)
							.getUid()) {
						result = 1;
					} else {
						if (((GroupMemberEntity) gm1).getUid() < ((GroupMemberEntity) gm2)
								.getUid()) {
							result = -1;
						}
					}
				}
			}
			return result;
		}
	}

	// Latest top time first, then latest creation time first.
	public static final class AnnouncementComparator implements Comparator {
		@Override
		public final int compare(Object o1, Object o2) {
			GroupAnnouncement ga1 = (GroupAnnouncement) o1;
			GroupAnnouncement ga2 = (GroupAnnouncement) o2;
			int result = 0;
			// Announcements equal on both top time and creation time compare as 0.
			if (ga1.getTopTime() > ga2.getTopTime()) {
				result = -1;
			} else {
				if (ga1.getTopTime() < ga2.getTopTime()) {
					result = 1;
				} else {
					if (ga1.getCtime() > ga2.getCtime()) {
						result = -1;
					} else {
						if (ga1.getCtime() < ga2.getCtime()) {
							result = 1;
						}
					}
				}
			}
			return result;
		}
	}
}
