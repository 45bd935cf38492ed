/*
 * Describes one room as a Parcelable bean: its ids, host, location, life counts, capture state,
 * live-stream credentials, topic and playing game. equals and hashCode both use only chatRoomId,
 * compereId, roomId and roomName, so rooms that differ just in count, status or location compare
 * equal. writeToParcel and the protected Parcel constructor move all 28 fields in one fixed order,
 * with the nested Compere carried as its own Parcelable. CREATOR connects the reading side to
 * Android's Parcel machinery.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unused")
public class Room implements Parcelable {

	private String chatRoomId;
	private String cityId;
	private String compereId;
	private String compereName;
	private int count;
	private String gender;
	private double latitude;
	private int leftLife;
	private double longitude;
	private String photoUrl;
	private String roomId;
	private String roomName;
	private String roomPhoto;
	private String status;
	private String password;
	private int totalLife;
	//保护圈时间
	private long protectTime;
	//点亮状态；0：生命状态；1：点亮状态；2：保护状态；
	private int captureStatus;
	
    private int fmRounds;

    /**
     * Nested host object, parceled with writeParcelable, so a null compere is written as a null
     * marker and read back as null.
     */
    private Compere compere;
    
    // 直播Id
    private String  liveId;
	// 直播密码
	private String livePassword;
	// 直播用户ID
    private String liveUsername;
	// 话题词
	private String fmTopic;
	// 正在玩游戏的名称
	private  String playingGame;
	
    /**
     * Values for captureStatus: 0 life, 1 lit, 2 protect, matching the field comment above.
     * setCaptureStatus does not check its argument, so any other int is stored and parceled
     * unchanged.
     */
    public static final int STATUS_LIFE = 0;
    public static final int STATUS_CAPTURE = 1;
    public static final int STATUS_PROTECT = 2;
    
	public int getCaptureStatus() {
		return captureStatus;
	}

	public void setCaptureStatus(int captureStatus) {
		this.captureStatus = captureStatus;
	}

	public long getProtectTime() {
		return protectTime;
	}

	public void setProtectTime(long protectTime) {
		this.protectTime = protectTime;
	}

	public String getChatRoomId() {
		return chatRoomId;
	}

	public void setChatRoomId(String chatRoomId) {
		this.chatRoomId = chatRoomId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCompereId() {
		return compereId;
	}

	public void setCompereId(String compereId) {
		this.compereId = compereId;
	}

	public String getCompereName() {
		return compereName;
	}

	public void setCompereName(String compereName) {
		this.compereName = compereName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getLeftLife() {
		return leftLife;
	}

	public void setLeftLife(int leftLife) {
		this.leftLife = leftLife;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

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

	public String getRoomPhoto() {
		return roomPhoto;
	}

	public void setRoomPhoto(String roomPhoto) {
		this.roomPhoto = roomPhoto;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * status is a free-form String kept separately from captureStatus, which uses the int
	 * constants above.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getTotalLife() {
		return totalLife;
	}

	public void setTotalLife(int totalLife) {
		this.totalLife = totalLife;
	}

	public String getFmTopic() {
        return fmTopic;
    }

    public void setFmTopic(String fmTopic) {
        this.fmTopic = fmTopic;
    }

    public String getPlayingGame() {
        return playingGame;
    }

    public void setPlayingGame(String playingGame) {
        this.playingGame = playingGame;
    }

    public Compere getCompere() {
        return compere;
    }

    public void setCompere(Compere compere) {
        this.compere = compere;
    }

    public int getFmRounds() {
        return fmRounds;
    }

    public void setFmRounds(int fmRounds) {
        this.fmRounds = fmRounds;
    }
    
    public String getLiveId() {
		return liveId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public String getLivePassword() {
		return livePassword;
	}

	public void setLivePassword(String livePassword) {
		this.livePassword = livePassword;
	}

	public String getLiveUsername() {
		return liveUsername;
	}

	public void setLiveUsername(String liveUsername) {
		this.liveUsername = liveUsername;
	}

	/**
	 * Declared beside its accessors rather than with the other fields, but still parceled last in
	 * both writeToParcel and the Parcel constructor.
	 */
	private String distance;

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	/**
     * 直播类型
     */
    private String  liveType;
    /**
     *  轮询返回优先级
     */
    private int priority;
    public String getLiveType() {
		return liveType;
	}

	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Combines the four identity fields with multiplier 31, and each null field adds 0. With all
	 * four null the result is 31^4 = 923521. Must use the same fields as equals, or equal rooms
	 * could hash differently. Because these fields have setters, changing one while a Room is a
	 * HashSet element or HashMap key leaves it stored under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((chatRoomId == null) ? 0 : chatRoomId.hashCode());
		result = prime * result + ((compereId == null) ? 0 : compereId.hashCode());
		result = prime * result + ((roomId == null) ? 0 : roomId.hashCode());
		result = prime * result + ((roomName == null) ? 0 : roomName.hashCode());
		return result;
	}

	/**
	 * Two rooms are equal when chatRoomId, compereId, roomId and roomName are each both null or
	 * equal by String.equals. Every other field, including status, count and captureStatus, is
	 * ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so a subclass instance never equals a plain Room even
		// when the four values match.
		if (getClass() != obj.getClass())
			return false;
		Room other = (Room) obj;
		if (chatRoomId == null) {
			if (other.chatRoomId != null)
				return false;
		} else if (!chatRoomId.equals(other.chatRoomId))
			return false;
		if (compereId == null) {
			if (other.compereId != null)
				return false;
		} else if (!compereId.equals(other.compereId))
			return false;
		if (roomId == null) {
			if (other.roomId != null)
				return false;
		} else if (!roomId.equals(other.roomId))
			return false;
		if (roomName == null) {
			if (other.roomName != null)
				return false;
		} else if (!roomName.equals(other.roomName))
			return false;
		return true;
	}

	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.chatRoomId);
		dest.writeString(this.cityId);
		dest.writeString(this.compereId);
		dest.writeString(this.compereName);
		dest.writeInt(this.count);
		dest.writeString(this.gender);
		dest.writeDouble(this.latitude);
		dest.writeInt(this.leftLife);
		dest.writeDouble(this.longitude);
		dest.writeString(this.photoUrl);
		dest.writeString(this.roomId);
		dest.writeString(this.roomName);
		dest.writeString(this.roomPhoto);
		dest.writeString(this.status);
		dest.writeString(this.password);
		dest.writeInt(this.totalLife);
		dest.writeInt(this.fmRounds);
		dest.writeString(this.liveId);
		dest.writeString(this.livePassword);
		dest.writeString(this.liveUsername);
		dest.writeString(this.fmTopic);
		dest.writeString(this.playingGame);
		// Writes the Compere class name followed by its contents, or a null marker when compere is
		// null; flags are passed on to it.
		dest.writeParcelable(this.compere, flags);
		dest.writeString(this.liveType);
		dest.writeInt(this.priority);
		dest.writeInt(this.captureStatus);
		dest.writeLong(this.protectTime);
		dest.writeString(this.distance);
	}

	/**
	 * Leaves references null and numbers zero, so a new room starts with captureStatus equal to
	 * STATUS_LIFE.
	 */
	public Room() {
	}

	/**
	 * Mirrors writeToParcel read for read; reading latitude with readInt, for example, would
	 * misalign every later field.
	 */
	protected Room(Parcel in) {
		this.chatRoomId = in.readString();
		this.cityId = in.readString();
		this.compereId = in.readString();
		this.compereName = in.readString();
		this.count = in.readInt();
		this.gender = in.readString();
		this.latitude = in.readDouble();
		this.leftLife = in.readInt();
		this.longitude = in.readDouble();
		this.photoUrl = in.readString();
		this.roomId = in.readString();
		this.roomName = in.readString();
		this.roomPhoto = in.readString();
		this.status = in.readString();
		this.password = in.readString();
		this.totalLife = in.readInt();
		this.fmRounds = in.readInt();
		this.liveId = in.readString();
		this.livePassword = in.readString();
		this.liveUsername = in.readString();
		this.fmTopic = in.readString();
		this.playingGame = in.readString();
		// Needs Compere's class loader to build the nested object from the class name that
		// writeParcelable stored.
		this.compere = in.readParcelable(Compere.class.getClassLoader());
		this.liveType = in.readString();
		this.priority = in.readInt();
		this.captureStatus = in.readInt();
		this.protectTime = in.readLong();
		this.distance = in.readString();
	}

	/**
	 * Android looks up this public static factory by name to build Room objects and null-filled
	 * Room arrays from a Parcel.
	 */
	public static final Creator<Room> CREATOR = new Creator<Room>() {
		@Override
		public Room createFromParcel(Parcel source) {
			return new Room(source);
		}

		@Override
		public Room[] newArray(int size) {
			return new Room[size];
		}
	};
}
