/*
 * Keeps each group's members as a map from uid to member, in the order the last load listed them,
 * along with the load time, the owner and a reload flag. replaceMembers installs a full list,
 * stamps the time and clears the flag. updateNickname, removeMembers and updateMemberValues act
 * only on groups whose members have been loaded. isMembersFresh and needsMemberReload let callers
 * decide whether to fetch again.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.chatroom.GroupMemberEntity;

/**
 * The members of each group, as last loaded, with the group's owner and when they were loaded
 * (kept in memory). Members older than FRESH_MILLIS are reloaded.
 */
public final class GroupMemberStore {

    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms.
     */
    static final long FRESH_MILLIS = 10 * 60 * 1000L;

    private static final Map<Long, Map<Long, GroupMemberEntity>> members = new ConcurrentHashMap<>();
    private static final Map<Long, Long> loadedAt = new ConcurrentHashMap<>();
    private static final Map<Long, Long> owners = new ConcurrentHashMap<>();
    private static final Map<Long, Boolean> reload = new ConcurrentHashMap<>();

    private GroupMemberStore() {
    }

    public static boolean isMembersLoaded(long gid) {
        return members.containsKey(gid);
    }

    public static boolean isMembersFresh(long gid) {
        Long at = loadedAt.get(gid);
        // A group never loaded, or cleared, is not fresh; one loaded at t is fresh at t + 599999
        // ms and stale at t + 600000 ms.
        return at != null && System.currentTimeMillis() - at < FRESH_MILLIS;
    }

    public static boolean needsMemberReload(long gid) {
        return Boolean.TRUE.equals(reload.get(gid));
    }

    public static boolean replaceMembers(long gid, Collection<GroupMemberEntity> list) {
        Map<Long, GroupMemberEntity> byUid = new LinkedHashMap<>();
        for (GroupMemberEntity m : list) {
            // A uid listed twice keeps the later entry at the earlier one's position, as
            // LinkedHashMap keeps first insertion order.
            byUid.put(m.getUid(), m);
        }
        // The whole map is replaced, so an empty list leaves the group loaded with no members.
        members.put(gid, byUid);
        loadedAt.put(gid, System.currentTimeMillis());
        reload.remove(gid);
        return true;
    }

    public static boolean clearMembers(long gid) {
        // The owner and the reload flag are left as they are.
        members.remove(gid);
        loadedAt.remove(gid);
        return true;
    }

    public static boolean removeMembers(long gid, Collection<Long> uids) {
        Map<Long, GroupMemberEntity> byUid = members.get(gid);
        // True only when at least one of the uids was present; false for a group not loaded.
        return byUid != null && byUid.keySet().removeAll(uids);
    }

    public static long getOwner(long gid) {
        Long owner = owners.get(gid);
        // 0 stands for no owner recorded.
        return owner == null ? 0L : owner;
    }

    public static boolean updateOwner(long gid, long oldOwner, long newOwner) {
        owners.put(gid, newOwner);
        return true;
    }

    public static boolean updateNickname(long gid, long uid, String nickname) {
        Map<Long, GroupMemberEntity> byUid = members.get(gid);
        GroupMemberEntity member = byUid == null ? null : byUid.get(uid);
        if (member == null) {
            return false;
        }
        member.setNickname(nickname);
        return true;
    }

    /** Marks members as changed by the server; the group's members are loaded again on next use. */
    public static boolean updateMemberValues(long gid, List<Long> uids, ContentValues values) {
        if (!members.containsKey(gid)) {
            return false;
        }
        // Only the flag is kept; replaceMembers clears it again.
        reload.put(gid, Boolean.TRUE);
        return true;
    }
}
