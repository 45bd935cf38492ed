/*
 * Bundles one group game session as an Android Parcelable: its activity, creator, game, invite
 * code, timing, coins, status, table and player list. writeToParcel flattens every field into a
 * Parcel in a fixed sequence, and the protected Parcel constructor, called from CREATOR, reads
 * them back in that same sequence. The two methods share no other state, so that order is the only
 * contract between them. The players travel as a typed list whose elements are rebuilt through
 * GroupBureauPlayer's own CREATOR.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.library.model.GroupBureauPlayer;

import java.util.List;

public class GroupBureauInfo implements Parcelable {
    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel, so it must keep that name and modifiers.
     */
    public static final Creator<GroupBureauInfo> CREATOR = new Creator<GroupBureauInfo>() {
        @Override
        public GroupBureauInfo createFromParcel(Parcel source) {
            return new GroupBureauInfo(source);
        }

        @Override
        public GroupBureauInfo[] newArray(int size) {
            return new GroupBureauInfo[size];
        }
    };
    private String activityName;// 活动名称
    private String chatRoomId; // 聊天室id
    private int coins;// 总金币
    private String creatorId;// 活动发起人id
    private String creatorNickname;// 活动发起人昵称
    private String creatorPhotoUrl;// 活动发起人头像
    private String gameActivityId;// 游戏活动id
    private String gameId;
    private String gameName;
    private String gamePhoto;
    private String inviteCode;
    /**
     * Minutes, coins, per-person coins, status and level are stored exactly as given; no setter or
     * parcel step checks their range or sign.
     */
    private int minutes;// 开局分钟数
    private int oriCoins;// 人均金币
    private long startDate;// 激活开启时间
    private int status;// 状态
    private String tableId;// 桌台ID
    private int level;
    private String gameCode;
    /**
     * May be null; writeTypedList and createTypedArrayList keep a null list distinct from an empty
     * one.
     */
    private List<GroupBureauPlayer> players;

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, so changes made through the result are seen by this object.
     */
    public List<GroupBureauPlayer> getPlayers() {
        return players;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list also
     * appear in what writeToParcel writes.
     */
    public void setPlayers(List<GroupBureauPlayer> players) {
        this.players = players;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorNickname() {
        return creatorNickname;
    }

    public void setCreatorNickname(String creatorNickname) {
        this.creatorNickname = creatorNickname;
    }

    public String getCreatorPhotoUrl() {
        return creatorPhotoUrl;
    }

    public void setCreatorPhotoUrl(String creatorPhotoUrl) {
        this.creatorPhotoUrl = creatorPhotoUrl;
    }

    public String getGameActivityId() {
        return gameActivityId;
    }

    public void setGameActivityId(String gameActivityId) {
        this.gameActivityId = gameActivityId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGamePhoto() {
        return gamePhoto;
    }

    public void setGamePhoto(String gamePhoto) {
        this.gamePhoto = gamePhoto;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getOriCoins() {
        return oriCoins;
    }

    public void setOriCoins(int oriCoins) {
        this.oriCoins = oriCoins;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * Leaves every String and the player list null and every number zero until the setters are
     * called.
     */
    public GroupBureauInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityName);
        dest.writeString(this.chatRoomId);
        dest.writeInt(this.coins);
        dest.writeString(this.creatorId);
        dest.writeString(this.creatorNickname);
        dest.writeString(this.creatorPhotoUrl);
        dest.writeString(this.gameActivityId);
        dest.writeString(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.gamePhoto);
        dest.writeString(this.inviteCode);
        dest.writeInt(this.minutes);
        dest.writeInt(this.oriCoins);
        dest.writeLong(this.startDate);
        dest.writeInt(this.status);
        dest.writeString(this.tableId);
        dest.writeInt(this.level);
        dest.writeString(this.gameCode);
        // Writes the list length and then each player through its own writeToParcel; a null list
        // is written as length -1.
        dest.writeTypedList(this.players);
    }

    /**
     * Reads back in the same order and with the same types as writeToParcel: readLong for
     * startDate, and readInt for coins, minutes, oriCoins, status and level.
     */
    protected GroupBureauInfo(Parcel in) {
        this.activityName = in.readString();
        this.chatRoomId = in.readString();
        this.coins = in.readInt();
        this.creatorId = in.readString();
        this.creatorNickname = in.readString();
        this.creatorPhotoUrl = in.readString();
        this.gameActivityId = in.readString();
        this.gameId = in.readString();
        this.gameName = in.readString();
        this.gamePhoto = in.readString();
        this.inviteCode = in.readString();
        this.minutes = in.readInt();
        this.oriCoins = in.readInt();
        this.startDate = in.readLong();
        this.status = in.readInt();
        this.tableId = in.readString();
        this.level = in.readInt();
        this.gameCode = in.readString();
        // Rebuilds each element through GroupBureauPlayer.CREATOR, and a stored length of -1
        // yields null. Because this is the last read, a new field can be added after players in
        // both methods without disturbing the rest.
        this.players = in.createTypedArrayList(GroupBureauPlayer.CREATOR);
    }
}
