/*
 * Keeps each group's entity in memory by group id and merges later saves into the entity already
 * stored. A save also records the group in GroupStore's status map, which makes
 * GroupStore.groupExists true for that id. updateGroup collects changes for groups that have been
 * saved, and updateByGroupIds applies one set of changes to many groups.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.chatroom.GroupEntity;

/** The stored copy of the groups' information (kept in memory). */
public final class ContactDbHelper {

    private static final Map<Long, GroupEntity> groups = new ConcurrentHashMap<>();
    private static final Map<Long, ContentValues> values = new ConcurrentHashMap<>();

    private ContactDbHelper() {
    }

    public static GroupEntity getGroupEntity(long gid) {
        return groups.get(gid);
    }

    public static boolean saveGroupEntity(GroupEntity group, boolean updateInfo, boolean updateMembers) {
        // A second save of the same id changes the stored object in place through updateFrom, so
        // callers holding the first reference see the update.
        GroupEntity stored = groups.get(group.getGroupID());
        if (stored == null) {
            groups.put(group.getGroupID(), group);
        } else {
            stored.updateFrom(group, updateInfo, updateMembers);
        }
        // Runs for new and known groups alike, setting the status to 1 each time.
        GroupStore.updateStatus(group.getGroupID(), 1);
        return true;
    }

    public static boolean updateGroup(long gid, ContentValues changes) {
        if (!groups.containsKey(gid)) {
            return false;
        }
        // Changes add to any collected before; a key given again overwrites its earlier value, as
        // ContentValues.putAll does.
        values.computeIfAbsent(gid, k -> new ContentValues()).putAll(changes);
        return true;
    }

    public static void updateByGroupIds(Set<Long> gids, ContentValues changes) {
        for (Long gid : gids) {
            // Ids never saved are skipped without notice, because the boolean result is dropped.
            updateGroup(gid, changes);
        }
    }
}
