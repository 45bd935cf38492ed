/*
 * Keeps a group's info and, once loaded, its members in an insertion-ordered map keyed by user id.
 * The member methods and updateFrom synchronize on the entity, and getMembers returns a fresh list
 * so callers can iterate outside the lock. A null map means the members were never loaded: reads
 * then give an empty list or null, per-member edits do nothing, and addMembers creates the map.
 * updateFrom takes in another copy's info and/or members, and buildTitle derives a conversation
 * title from the name or the members.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;

/** A group as the engine keeps it, with its members once they are loaded. */
public class GroupEntity extends GroupInfo {

    private final long groupID;
    private String groupName, groupDesc, avatar;
    private int groupType, maxMembers, memberCount, state, count, noDisturb;
    private Integer groupLevel;
    private long ownerId;
    /**
     * Null means not loaded, which differs from an empty map of a loaded group that has no
     * members.
     */
    private Map<Long, GroupMemberEntity> members;

    public GroupEntity(long groupID) {
        this.groupID = groupID;
    }

    @Override
    public long getGroupID() {
        return groupID;
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public File getAvatarFile() {
        // The avatar string is used as a file path, and a null or empty value gives no file.
        return TextUtils.isEmpty(avatar) ? null : new File(avatar);
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setGroupLevel(Integer groupLevel) {
        this.groupLevel = groupLevel;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** The members, in the order they were given; empty until loaded. */
    public synchronized List<GroupMemberInfo> getMembers() {
        // A new list each call, so later changes to the group do not reach the caller's list and
        // the caller's edits do not reach the group.
        return members == null ? new ArrayList<GroupMemberInfo>() : new ArrayList<GroupMemberInfo>(members.values());
    }

    public synchronized GroupMemberInfo getMemberInfo(long uid) {
        return members == null ? null : members.get(uid);
    }

    /** Replaces the members; null marks them as not loaded. */
    public synchronized void setMembers(Map<Long, GroupMemberEntity> newMembers) {
        // Copying into a LinkedHashMap keeps the caller's order and stops later edits to the
        // passed map from reaching this group.
        members = newMembers == null ? null : new LinkedHashMap<>(newMembers);
    }

    public synchronized void addMembers(Map<Long, GroupMemberEntity> added) {
        if (members == null) {
            members = new LinkedHashMap<>();
        }
        // A uid already present is replaced with the new entity but keeps its original position in
        // the order.
        members.putAll(added);
    }

    public synchronized void removeMembers(Collection<Long> uids) {
        if (members != null) {
            // Uids that are not members are ignored, and nothing happens while the members are not
            // loaded.
            members.keySet().removeAll(uids);
        }
    }

    /**
     * Sets type 0 on the old owner and 1 on the new one, in that order. If both are the same uid,
     * the second call wins and that member ends as type 1. A uid missing from the map is skipped,
     * and only ownerId changes for it.
     */
    public synchronized void changeOwner(long oldOwner, long newOwner) {
        ownerId = newOwner;
        setMembersType(java.util.Collections.singletonList(oldOwner), 0);
        setMembersType(java.util.Collections.singletonList(newOwner), 1);
    }

    public synchronized void setMemberNickname(long uid, String nickname) {
        GroupMemberEntity member = members == null ? null : members.get(uid);
        if (member != null) {
            member.setNickname(nickname);
        }
    }

    public synchronized void setMembersFlag(List<Long> uids, boolean flag) {
        // Uids missing from the map, or every uid while the members are unloaded, are skipped
        // silently.
        for (Long uid : uids) {
            GroupMemberEntity member = members == null ? null : members.get(uid);
            if (member != null) {
                member.setFlag(flag);
            }
        }
    }

    public synchronized void setMembersType(List<Long> uids, int type) {
        for (Long uid : uids) {
            GroupMemberEntity member = members == null ? null : members.get(uid);
            if (member != null) {
                member.setType(type);
            }
        }
    }

    /** Called when the cached copy goes stale; nothing reads that state, so it keeps nothing. */
    public void invalidate() {
    }

    /** Takes in a newer copy of the same group. */
    public synchronized void updateFrom(GroupEntity other, boolean updateInfo, boolean updateMembers) {
        // Copies the name, description, avatar, type, level, member limit, member count and owner.
        // State, count and noDisturb are not copied, so the local values stay.
        if (updateInfo) {
            groupName = other.groupName;
            groupDesc = other.groupDesc;
            avatar = other.avatar;
            groupType = other.groupType;
            groupLevel = other.groupLevel;
            maxMembers = other.maxMembers;
            memberCount = other.memberCount;
            ownerId = other.ownerId;
        }
        if (updateMembers) {
            // setMembers copies the other group's map, so the two entities never share it. A null
            // map in the other group makes this one unloaded.
            setMembers(other.members);
        }
    }

    /** The conversation title: the group name, else the members' names, else the current title. */
    public synchronized String buildTitle(String current) {
        // Example: with no name and members 7 "Ann" and 9 with an empty nickname, the title is
        // "Ann,9".
        if (!TextUtils.isEmpty(groupName)) {
            return groupName;
        }
        if (members == null || members.isEmpty()) {
            // With members unloaded or empty, the caller's current title is kept unchanged.
            return current;
        }
        StringBuilder title = new StringBuilder();
        for (GroupMemberEntity member : members.values()) {
            if (title.length() > 0) {
                title.append(',');
            }
            title.append(member.getDisplayName());
        }
        return title.toString();
    }
}
