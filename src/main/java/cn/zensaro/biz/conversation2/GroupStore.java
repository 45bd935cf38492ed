/*
 * Keeps, per group id, a status, a list of records, one ContentValues per flag and a list of
 * announcements, each in its own concurrent map. groupExists looks only at the status map, which
 * ContactDbHelper.saveGroupEntity fills. Records and announcements are appended and read by
 * copying into a caller's list. clear empties all four maps together.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.zensaro.biz.chatroom.GroupRecord;

/** Groups known to the signed-in user, with their records, flags and announcements (kept in memory). */
public final class GroupStore {

    private static final Map<Long, Integer> status = new ConcurrentHashMap<>();
    private static final Map<Long, List<GroupRecord>> records = new ConcurrentHashMap<>();
    private static final Map<Long, Map<Integer, ContentValues>> flags = new ConcurrentHashMap<>();
    private static final Map<Long, List<GroupAnnouncement>> announcements = new ConcurrentHashMap<>();

    private GroupStore() {
    }

    public static boolean groupExists(long gid) {
        return status.containsKey(gid);
    }

    public static void updateStatus(long gid, int value) {
        status.put(gid, value);
    }

    public static void updateValues(long gid, int flag, ContentValues values) {
        Map<Integer, ContentValues> byFlag = flags.computeIfAbsent(gid, k -> new ConcurrentHashMap<>());
        // Stores a copy, so later changes to the caller's values do not reach it; a second update
        // with the same flag replaces the first.
        byFlag.put(flag, new ContentValues(values));
    }

    public static void saveGroup(GroupRecord record) {
        // Records are appended, not matched: saving a group twice lists it twice in
        // loadGroupRecords.
        records.computeIfAbsent(record.getGroupID(), k -> new ArrayList<>()).add(record);
    }

    public static List<GroupRecord> loadGroupRecords(List<GroupRecord> into, long gid) {
        List<GroupRecord> stored = records.get(gid);
        if (stored != null) {
            // An unknown group leaves the caller's list unchanged; the same list is returned
            // either way.
            into.addAll(stored);
        }
        return into;
    }

    public static boolean clearAnnouncements(long gid) {
        announcements.remove(gid);
        return true;
    }

    public static <T extends GroupAnnouncement> void storeAnnouncements(Collection<T> annos) {
        for (T anno : annos) {
            // Each announcement goes under its own group id, so one call can fill several groups,
            // and it adds to those already stored; call clearAnnouncements first to replace a
            // group's list.
            announcements.computeIfAbsent(anno.getGroupID(), k -> new ArrayList<>()).add(anno);
        }
    }

    public static List<GroupAnnouncement> loadAnnouncements(List<GroupAnnouncement> into, long gid) {
        List<GroupAnnouncement> stored = announcements.get(gid);
        if (stored != null) {
            into.addAll(stored);
        }
        return into;
    }

    /** Forgets every group, at sign-out. */
    public static void clear() {
        status.clear();
        records.clear();
        flags.clear();
        announcements.clear();
    }
}
