/*
 * Holds the detailed data of one room as a Parcelable bean: ids, microphone, playing game, topic
 * and its ticket goods, host, live-stream credentials, a start flag, ysigWord and rounds.
 * writeToParcel writes all 22 fields in one fixed order, and the protected Parcel constructor,
 * called from CREATOR, reads them back in that same order. LiveRoomGoods and Compere are nested as
 * Parcelables. The class overrides neither equals nor hashCode, so instances compare by identity.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomDetail implements Parcelable {


	private String roomId;
	private String roomName;
	private String liveId;
	private String chatRoomId;
	private String microphone;

	private String playingGameId;
	private String playingGame;

	private String fmTopicId;
	private String fmTopic;
	/**
	 * Nested goods object parceled with writeParcelable; a null value is written as a null marker
	 * and read back as null.
	 */
	private LiveRoomGoods fmTicketGoods;

	private int count;

	private String roomPassword;

	private Compere compere;

	private String compereId;

	private String roomPhoto;

	private String liveUsername;

	private String livePassword;

	/**
	 * Kept as a String, so whatever text is set is parceled unchanged; nothing here interprets its
	 * value.
	 */
	private String isFmStart;

	private String ysigWord;

	private int fmRounds;
	
	/**
     * 直播类型
     */
    private String  liveType;
    /**
     * 活动图片
     */
    private String  activityPhotoUrl;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getChatRoomId() {
		return chatRoomId;
	}

	public void setChatRoomId(String chatRoomId) {
		this.chatRoomId = chatRoomId;
	}

	public String getMicrophone() {
		return microphone;
	}

	public void setMicrophone(String microphone) {
		this.microphone = microphone;
	}

	public String getPlayingGameId() {
		return playingGameId;
	}

	public void setPlayingGameId(String playingGameId) {
		this.playingGameId = playingGameId;
	}

	public String getPlayingGame() {
		return playingGame;
	}

	public void setPlayingGame(String playingGame) {
		this.playingGame = playingGame;
	}

	public String getFmTopicId() {
		return fmTopicId;
	}

	public void setFmTopicId(String fmTopicId) {
		this.fmTopicId = fmTopicId;
	}

	public String getFmTopic() {
		return fmTopic;
	}

	public void setFmTopic(String fmTopic) {
		this.fmTopic = fmTopic;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public LiveRoomGoods getFmTicketGoods() {
		return fmTicketGoods;
	}

	public void setFmTicketGoods(LiveRoomGoods fmTicketGoods) {
		this.fmTicketGoods = fmTicketGoods;
	}

	public String getRoomPassword() {
		return roomPassword;
	}

	public void setRoomPassword(String roomPassword) {
		this.roomPassword = roomPassword;
	}

	public Compere getCompere() {
		return compere;
	}

	public void setCompere(Compere compere) {
		this.compere = compere;
	}

	public String getCompereId() {
		return compereId;
	}

	public void setCompereId(String compereId) {
		this.compereId = compereId;
	}

	public String getRoomPhoto() {
		return roomPhoto;
	}

	public void setRoomPhoto(String roomPhoto) {
		this.roomPhoto = roomPhoto;
	}

	public String getLiveUsername() {
		return liveUsername;
	}

	public void setLiveUsername(String liveUsername) {
		this.liveUsername = liveUsername;
	}

	public String getLivePassword() {
		return livePassword;
	}

	public void setLivePassword(String livePassword) {
		this.livePassword = livePassword;
	}

	public String getIsFmStart() {
		return isFmStart;
	}

	public void setIsFmStart(String isFmStart) {
		this.isFmStart = isFmStart;
	}

	public String getYsigWord() {
		return ysigWord;
	}

	public void setYsigWord(String ysigWord) {
		this.ysigWord = ysigWord;
	}

	public int getFmRounds() {
		return fmRounds;
	}

	public void setFmRounds(int fmRounds) {
		this.fmRounds = fmRounds;
	}

	public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }
    
    public String getActivityPhotoUrl() {
		return activityPhotoUrl;
	}

	public void setActivityPhotoUrl(String activityPhotoUrl) {
		this.activityPhotoUrl = activityPhotoUrl;
	}

	/**
	 * Starts with every reference null and with count and fmRounds at zero.
	 */
	public RoomDetail() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.roomId);
		dest.writeString(this.roomName);
		dest.writeString(this.liveId);
		dest.writeString(this.chatRoomId);
		dest.writeString(this.microphone);
		dest.writeString(this.playingGameId);
		dest.writeString(this.playingGame);
		dest.writeString(this.fmTopicId);
		dest.writeString(this.fmTopic);
		// Each nested object writes its class name and then its contents, and the flags are
		// forwarded unchanged to it.
		dest.writeParcelable(this.fmTicketGoods, flags);
		dest.writeInt(this.count);
		dest.writeString(this.roomPassword);
		dest.writeParcelable(this.compere, flags);
		dest.writeString(this.compereId);
		dest.writeString(this.roomPhoto);
		dest.writeString(this.liveUsername);
		dest.writeString(this.livePassword);
		dest.writeString(this.isFmStart);
		dest.writeString(this.ysigWord);
		dest.writeInt(this.fmRounds);
		dest.writeString(this.liveType);
		dest.writeString(this.activityPhotoUrl);
	}

	/**
	 * Reads back in exactly the order writeToParcel used, with readInt for count and fmRounds and
	 * readString for every text field.
	 */
	protected RoomDetail(Parcel in) {
		this.roomId = in.readString();
		this.roomName = in.readString();
		this.liveId = in.readString();
		this.chatRoomId = in.readString();
		this.microphone = in.readString();
		this.playingGameId = in.readString();
		this.playingGame = in.readString();
		this.fmTopicId = in.readString();
		this.fmTopic = in.readString();
		// Each nested object needs its own class's loader to be rebuilt from the class name
		// written before it.
		this.fmTicketGoods = in.readParcelable(LiveRoomGoods.class.getClassLoader());
		this.count = in.readInt();
		this.roomPassword = in.readString();
		this.compere = in.readParcelable(Compere.class.getClassLoader());
		this.compereId = in.readString();
		this.roomPhoto = in.readString();
		this.liveUsername = in.readString();
		this.livePassword = in.readString();
		this.isFmStart = in.readString();
		this.ysigWord = in.readString();
		this.fmRounds = in.readInt();
		this.liveType = in.readString();
		this.activityPhotoUrl = in.readString();
	}

	/**
	 * Android's Parcel looks up this public static factory by name to rebuild RoomDetail objects;
	 * newArray returns an array whose slots are null.
	 */
	public static final Creator<RoomDetail> CREATOR = new Creator<RoomDetail>() {
		@Override
		public RoomDetail createFromParcel(Parcel source) {
			return new RoomDetail(source);
		}

		@Override
		public RoomDetail[] newArray(int size) {
			return new RoomDetail[size];
		}
	};
}
