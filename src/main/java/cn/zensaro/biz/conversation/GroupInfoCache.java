/*
 * Keeps an in-memory map of group entities in front of the group tables, so that lookups go to the
 * database only on a miss. Every instance method that changes data writes to the stores first and
 * patches the cached entity only if that write reports success. A group that was never loaded
 * stays uncached, and its changes live only in the database until the next getGroupInfo call. The
 * static helpers skip the cache and call GroupStore or GroupMemberStore directly, for status,
 * flags, records and announcements.
 */
package cn.zensaro.biz.conversation;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.common.log.Logger;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.biz.chatroom.GroupEntity;
import cn.zensaro.biz.chatroom.GroupMemberEntity;
import cn.zensaro.biz.chatroom.GroupRecord;
import cn.zensaro.biz.conversation2.ContactDbHelper;
import cn.zensaro.biz.conversation2.GroupMemberStore;
import cn.zensaro.biz.conversation2.GroupStore;
import cn.zensaro.core.cache.Cache;
import cn.zensaro.core.cache.memory.MemoryCache;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GroupInfoCache {
    private static GroupInfoCache instance = null;
    private static final String TAG = GroupInfoCache.class.getSimpleName();
    private static final String[] STRINGS = new String[12];
    /**
     * Keyed by group id and filled only by getGroupInfo; every other method just patches entries
     * already present.
     */
    private Cache<Long, GroupEntity> groupInfoCache;

    // Strings are kept XOR-masked and unmasked once when the class loads.
    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    /**
     * Each char is XORed with one of five masks, chosen by its index modulo 5, so the same call
     * both masks and unmasks; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 42;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    private GroupInfoCache() {
        this.groupInfoCache = new MemoryCache<>();
    }

    /**
     * Builds the single instance lazily under the class lock, so threads that race on the first
     * call still share one object.
     */
    public static synchronized GroupInfoCache getInstance() {
        synchronized (GroupInfoCache.class) {
            if (instance == null) {
                instance = new GroupInfoCache();
            }
        }
        return instance;
    }

    public static void setStatus(long groupID, int status) {
        GroupStore.updateStatus(groupID, status);
    }

    /**
     * Only the stored values change, through two ContentValues entries (the flag value and its
     * timestamp) for the given flag; no cached entity is touched.
     */
    public static void updateFlag(long groupID, int flag, boolean value, long timestamp) {
        ContentValues values = new ContentValues();
        values.put(STRINGS[4], value);
        values.put(STRINGS[3], timestamp);
        GroupStore.updateValues(groupID, flag, values);
    }

    /**
     * Only groups that already have a row are written, so a record for an unknown id is dropped
     * without error.
     */
    public static void saveGroup(GroupRecord group) {
        if (GroupStore.groupExists(group.getGroupID())) {
            GroupStore.saveGroup(group);
        }
    }

    public static void removeGroup(long groupID) {
        GroupStore.clearAnnouncements(groupID);
    }

    /**
     * If the group has no row, the announcements are stored directly. Otherwise the old ones must
     * clear first, and if that clear fails, nothing new is stored, so old and new never mix.
     */
    public static <T extends GroupAnnouncement> void saveAnnouncements(long groupID, Collection<T> annos) {
        if (!GroupStore.groupExists(groupID) || GroupStore.clearAnnouncements(groupID)) {
            GroupStore.storeAnnouncements(annos);
        }
    }

    public static List<GroupRecord> getGroupMembers(long groupID) {
        return GroupStore.loadGroupRecords(new ArrayList(), groupID);
    }

    public static List<GroupAnnouncement> getAnnouncements(long groupID) {
        return GroupStore.loadAnnouncements(new ArrayList(), groupID);
    }

    /**
     * True when the member list was never loaded, or was loaded but is no longer fresh.
     */
    public static boolean needsRefresh(long gid) {
        return !GroupMemberStore.isMembersLoaded(gid) || !GroupMemberStore.isMembersFresh(gid);
    }

    public static boolean isMissing(long gid) {
        return !GroupStore.groupExists(gid);
    }

    private GroupEntity getCachedInfo(long groupId) {
        return this.groupInfoCache.get(groupId);
    }

    /**
     * Rebuilds the title only for a group with no name of its own, when the conversation title is
     * empty, equals its target id ignoring case, or the group has at most five members. For
     * example, with three members the title is rebuilt whatever it currently says.
     * getOrCreateGroupConversation may create the conversation as a side effect.
     */
    private void refreshGroupTitle(long groupId) {
        GroupEntity gi = getGroupInfo(groupId);
        Conversation c = ConversationManager.getInstance().getOrCreateGroupConversation(groupId);
        if (gi != null && TextUtils.isEmpty(gi.getGroupName()) && c != null && (TextUtils.isEmpty(c.getTitle()) || c.getTitle().equalsIgnoreCase(c.getTargetId()) || gi.getMembers().size() <= 5)) {
            Logger.debug(TAG, STRINGS[2]);
            ConversationManager.getInstance().updateTitle(ConversationType.group, String.valueOf(groupId), "", gi.buildTitle(c.getTitle()));
        }
    }

    /**
     * On a miss the entity is read from the database and cached under its own getGroupID. A null
     * result is not cached, so an unknown group goes back to the database on every call.
     */
    public final synchronized GroupEntity getGroupInfo(long gid) {
        GroupEntity fromDb = getCachedInfo(gid);
        if (fromDb == null) {
            fromDb = ContactDbHelper.getGroupEntity(gid);
            if (fromDb != null) {
                this.groupInfoCache.put(fromDb.getGroupID(), fromDb);
            }
        }
        return fromDb;
    }

    /**
     * Passing the current owner does nothing. The cached entity moves ownership only after the
     * store accepts the change.
     */
    public final void changeOwner(long gid, long uid) {
        long oldOwner = GroupMemberStore.getOwner(gid);
        if (oldOwner != uid && GroupMemberStore.updateOwner(gid, oldOwner, uid)) {
            GroupEntity gi = getCachedInfo(gid);
            if (gi != null) {
                gi.changeOwner(oldOwner, uid);
            }
        }
    }

    /**
     * A null name is ignored, not written as a cleared nickname.
     */
    public final void setMemberNickname(long gid, long uid, String name) {
        if (name != null && GroupMemberStore.updateNickname(gid, uid, name)) {
            GroupEntity gi = getCachedInfo(gid);
            if (gi != null) {
                gi.setMemberNickname(uid, name);
            }
        }
    }

    /**
     * When the removed ids include the logged-in user, the whole stored member list is cleared and
     * the cached members are set to null, instead of removing single rows.
     */
    public final void removeMembers(long gid, Collection<Long> uids) {
        if (uids != null) {
            GroupEntity gi = getCachedInfo(gid);
            if (uids.contains(BizConfig.getLoginUserId())) {
                GroupMemberStore.clearMembers(gid);
                if (gi != null) {
                    gi.setMembers(null);
                }
            } else if (GroupMemberStore.removeMembers(gid, uids) && gi != null) {
                gi.removeMembers(uids);
            }
        }
    }

    /**
     * A null or empty id list does nothing. The column key is STRINGS[1], and the cache follows
     * only after the store update succeeds.
     */
    public final void setMembersFlag(long gid, List<Long> uids, boolean flag) {
        if (uids != null && uids.size() > 0) {
            ContentValues values = new ContentValues();
            values.put(STRINGS[1], flag);
            if (GroupMemberStore.updateMemberValues(gid, uids, values)) {
                GroupEntity gi = getCachedInfo(gid);
                if (gi != null) {
                    gi.setMembersFlag(uids, flag);
                }
            }
        }
    }

    /**
     * Same pattern as setMembersFlag, with the column key STRINGS[0] and an integer value.
     */
    public final void setMembersType(long gid, List<Long> uids, int type) {
        if (uids != null && uids.size() > 0) {
            ContentValues values = new ContentValues();
            values.put(STRINGS[0], type);
            if (GroupMemberStore.updateMemberValues(gid, uids, values)) {
                GroupEntity gi = getCachedInfo(gid);
                if (gi != null) {
                    gi.setMembersType(uids, type);
                }
            }
        }
    }

    /**
     * A null map clears the members. A non-null map replaces them only when they were never loaded
     * or the store asks for a reload, and otherwise it is ignored.
     */
    public final void updateMembers(long gid, Map<Long, GroupMemberEntity> members) {
        GroupEntity gi = getCachedInfo(gid);
        if (members != null) {
            if (!GroupMemberStore.isMembersLoaded(gid) || GroupMemberStore.needsMemberReload(gid)) {
                if (GroupMemberStore.replaceMembers(gid, members.values())) {
                    if (gi != null) {
                        gi.setMembers(members);
                        // The entity's derived state is invalidated after its members change. The
                        // title refresh below runs even when the group was not cached, because
                        // getGroupInfo then loads it.
                        gi.invalidate();
                    }
                    refreshGroupTitle(gid);
                }
            }
        } else {
            GroupMemberStore.clearMembers(gid);
            if (gi != null) {
                gi.setMembers(null);
            }
        }
    }

    /**
     * The database update must succeed first. Afterwards, only the keys present in values are
     * copied onto the cached entity, and others keep their cached values.
     */
    public final boolean updateGroupValues(long gid, ContentValues values) {
        if (!ContactDbHelper.updateGroup(gid, values)) {
            return false;
        }
        GroupEntity gi = getCachedInfo(gid);
        if (gi != null) {
            if (values.containsKey(STRINGS[7])) {
                gi.setGroupName(values.getAsString(STRINGS[7]));
            }
            if (values.containsKey(STRINGS[10])) {
                gi.setGroupDesc(values.getAsString(STRINGS[10]));
            }
            if (values.containsKey(STRINGS[11])) {
                gi.setGroupType(values.getAsInteger(STRINGS[11]));
            }
            if (values.containsKey(STRINGS[5])) {
                gi.setGroupLevel(values.getAsInteger(STRINGS[5]));
            }
            if (values.containsKey(STRINGS[9])) {
                gi.setAvatar(values.getAsString(STRINGS[9]));
            }
            if (values.containsKey(STRINGS[8])) {
                gi.setMaxMembers(values.getAsInteger(STRINGS[8]));
            }
            if (values.containsKey(STRINGS[6])) {
                gi.setMemberCount(values.getAsInteger(STRINGS[6]));
            }
        }
        return true;
    }

    /**
     * Returns false for a null entity or a failed save. The two flags are passed both to the save
     * and to updateFrom, so the cache copies the same parts that were written.
     */
    public final boolean saveGroupInfo(GroupEntity gi, boolean updateInfo, boolean updateMembers) {
        if (gi == null || !ContactDbHelper.saveGroupEntity(gi, updateInfo, updateMembers)) {
            return false;
        }
        GroupEntity cached = getCachedInfo(gi.getGroupID());
        if (cached != null) {
            cached.updateFrom(gi, updateInfo, updateMembers);
        }
        return true;
    }

    /**
     * Empties only the in-memory map; stored rows stay, and later reads reload them.
     */
    public final void clearCache() {
        this.groupInfoCache.clear();
    }

    /**
     * Members are added only when the member list is already loaded; otherwise the call is ignored
     * and a later full load supplies them.
     */
    public final void addMembers(long gid, Map<Long, GroupMemberEntity> members) {
        if (GroupMemberStore.isMembersLoaded(gid) && GroupMemberStore.replaceMembers(gid, members.values())) {
            GroupEntity gi = getCachedInfo(gid);
            if (gi != null) {
                gi.addMembers(members);
            }
            refreshGroupTitle(gid);
        }
    }
}
