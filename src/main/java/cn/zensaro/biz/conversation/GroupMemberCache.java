/*
 * Tracks, for each group, a set of user ids loaded lazily from GroupMemberSync and kept in a plain
 * HashMap. addMember, sendAnnouncements and cacheMember update that set. The first two also pass a
 * per-group key to CallbackHelper and GroupMemberSync, which return bolts Tasks for background
 * sync. isMember and excludeExistingMembers read the same sets, so every method works on shared
 * state held by the single instance.
 */
package cn.zensaro.biz.conversation;

import cn.zensaro.common.log.Logger;
import bolts.Task;
import cn.zensaro.biz.conversation2.ConversationStore;
import cn.zensaro.biz.conversation2.GroupMemberSync;
import cn.zensaro.biz.request.proto.MessageProto;
import cn.zensaro.biz.send.CallbackHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class GroupMemberCache {
    private static GroupMemberCache instance;
    private static final String[] STRINGS = new String[6];
    /**
     * Maps each group id to its member ids; an entry is created on first access and is dropped
     * only by clear.
     */
    private Map<Long, Set<Long>> groupMembers = new HashMap();

    // Strings are kept XOR-masked and unmasked once when the class loads.
    static {
        String[] encoded = {"", "", "", "", "", ""};
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 59;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 16;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 96;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private GroupMemberCache() {
    }

    public static synchronized GroupMemberCache getInstance() {
        synchronized (GroupMemberCache.class) {
            if (instance == null) {
                instance = new GroupMemberCache();
            }
        }
        return instance;
    }

    /**
     * The loaded set is stored even when it is null, and because get then returns null again, a
     * null result is fetched again on the next call.
     */
    private Set<Long> loadMembers(long groupId) {
        Set<Long> members = this.groupMembers.get(groupId);
        if (members == null) {
            members = GroupMemberSync.loadMemberIds(buildKey(groupId));
            this.groupMembers.put(groupId, members);
        }
        return members;
    }

    /**
     * Group id 0 gets the fixed key STRINGS[5]. Any other id gets STRINGS[4] followed by
     * ConversationStore.hashKey of the id.
     */
    private static String buildKey(long groupID) {
        return 0 != groupID ? STRINGS[4].concat(String.valueOf(ConversationStore.hashKey(String.valueOf(groupID), ""))) : STRINGS[5];
    }

    /**
     * The set is trimmed before the add. A sync task is returned only when the user is new to the
     * set, and for a known user the method returns null, not a completed task.
     */
    public final Task<Long> addMember(long groupID, long userID, long time) {
        String key = buildKey(groupID);
        Set<Long> members = loadMembers(groupID);
        CallbackHelper.trimOversizedSet(members, key);
        if (members.add(userID)) {
            return GroupMemberSync.addMemberTask(userID, time, key);
        }
        return null;
    }

    /**
     * Changes the caller's collection in place and returns that same object, so it must be
     * mutable. An empty collection is logged and returned unchanged.
     */
    public final Collection<Long> excludeExistingMembers(long groupID, Collection<Long> users) {
        if (users.isEmpty()) {
            Logger.debug(STRINGS[3], STRINGS[2]);
        } else {
            Set<Long> members = loadMembers(groupID);
            Logger.debug(STRINGS[3], STRINGS[0] + groupID + STRINGS[1] + members);
            users.removeAll(members);
        }
        return users;
    }

    public final boolean isMember(long groupId, long uid) {
        Set<Long> members = loadMembers(groupId);
        return members != null && members.contains(uid);
    }

    /**
     * Null or empty events give an already completed task. Otherwise the member set is loaded and
     * trimmed before the events are synced under the group's key.
     */
    public final Task<Void> sendAnnouncements(long groupId, Collection<MessageProto.SyncEventMessage> events) {
        if (events == null || events.isEmpty()) {
            return Task.forResult(null);
        }
        String key = buildKey(groupId);
        CallbackHelper.trimOversizedSet(loadMembers(groupId), key);
        return GroupMemberSync.syncEvents(events, key, groupId);
    }

    public final void clear() {
        this.groupMembers.clear();
    }

    /**
     * Adds the id only to the local set, with no trimming and no sync task, unlike addMember.
     */
    public final void cacheMember(long gid, long uid) {
        loadMembers(gid).add(uid);
    }
}
