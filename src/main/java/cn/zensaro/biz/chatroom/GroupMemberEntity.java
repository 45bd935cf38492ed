/*
 * A group member as the engine holds it. The uid and join time are fixed at creation, while the
 * nickname, role type and flag are changed later through GroupEntity's member edits.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import cn.jpush.im.android.api.model.GroupMemberInfo;

/** A member of a group: who, under which name, since when, and their role and flags there. */
public class GroupMemberEntity extends GroupMemberInfo {

    private final long uid;
    private String nickname;
    private long joinGroupTime;
    /**
     * Stays 0 until set. GroupEntity.changeOwner writes 1 for the new owner and 0 for the old
     * owner.
     */
    private int type;
    private boolean flag;

    public GroupMemberEntity(long uid, String nickname, long joinGroupTime) {
        this.uid = uid;
        this.nickname = nickname;
        this.joinGroupTime = joinGroupTime;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String getDisplayName() {
        // A null or empty nickname falls back to the uid as text, so uid 42 shows as "42".
        return TextUtils.isEmpty(nickname) ? String.valueOf(uid) : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public long getJoinGroupTime() {
        return joinGroupTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
