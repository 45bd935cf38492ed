/*
 * Carries one role's profile, game stats, location, live room, society, wallet and room-owner
 * data, and flattens it into an Android Parcel so it can cross component boundaries. writeToParcel
 * writes all 52 instance fields in one fixed sequence, and the protected Parcel constructor reads
 * them back in exactly that sequence with matching types; CREATOR is the hook the platform uses to
 * reach that constructor. Parcel data carries no field names, so the two sequences must change
 * together: moving, adding or dropping a field on one side only shifts every later read onto the
 * wrong value. Setters store values as given, with no checks.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 角色
 */
public class Compere implements Parcelable {
	// 在线状态信息【0:离线，1:上线2:房间中、3:游戏中】
   public final static String OFF_LINE = "0";
   /**
    * The codes are String objects, so test onlineStatus against them with equals rather than ==,
    * which compares references.
    */
   public final static String ON_LINE = "1";
   public final static String IN_ROOM = "2";
   public final static String IN_GAME = "3";
    // 经纪人ID
    private long agentId;
    // 攻击力
    private int attack;
    // 出生日期
    private long birthday;
    // 被抓捕时攻击力
    private int captureAttack;
    // 被抓捕时防守力
    private int captureDefense;
    // 抓捕状态
    private int captureStatus;
    // 聊天室ID
    private String chatroomId;
    // 城市
    private String city;
    // 城市ID
    private String cityId;    
    // 约会数
    private int datingNum;
    // 防守力
    private int defense;
    // 经验
    private int experience;
    // 粉丝数
    private int fansCount;
    // 评分
    private double grade;
    // 是否设置支付密码, true: 设置, false 未设置
    private boolean hasPayPassword;
    // 是否是粉丝
    private String isFan;
    // 纬度
    private double latitude;
    // 等级
    private int level;
    // 生命值
    private int life;
    // 角色头像
    private String livePhoto;
    // 经度
    private double longitude;
    // 真实名称
    private String name;
    // 角色昵称
    private String nickName;
    // 在线状态信息，取值见 OFF_LINE 等常量
    private String onlineStatus;
    // 绑定手机号码
    private String phone;
    // 头像
    private String photoUrl;
    // 保护时间
    private long protectTime;
    // 所在省级行政区
    private String province;
    // 所在省级行政区ID
    private String provinceId;
    // 直播间ID
    private String roomId;
    // 直播间密码
    private String roomPassword;
    // 房间名称
    private String roomName;
    // 角色直播间背景图
    private String roomPhoto;
    // 性别
    private String sex;
    // 角色分成率
    private int sharedProfit;
    // 状态
    private String status;
    // 所在街道行政区
    private String town;
    // 所在街道行政区ID
    private String townId;
    // 用户id
    private String userId;
	// 社团
	private String societyId;
	/**
	 * Kept beside societyId as a separate string; setting one leaves the other unchanged, so
	 * callers update both when the society changes.
	 */
	private String society;


	public String getSocietyId() {
		return societyId;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public String getSociety() {
		return society;
	}

	public void setSociety(String society) {
		this.society = society;
	}

	/**
	 * agentId is a long, like ownerId, while userId, roomId and most other ids here are strings,
	 * so comparing them needs a conversion.
	 */
	public long getAgentId() {
        return agentId;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public int getAttack() {
        return attack;
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getCaptureAttack() {
        return captureAttack;
    }

    public void setCaptureAttack(int captureAttack) {
        this.captureAttack = captureAttack;
    }

    public int getCaptureDefense() {
        return captureDefense;
    }

    public void setCaptureDefense(int captureDefense) {
        this.captureDefense = captureDefense;
    }

    public int getCaptureStatus() {
        return captureStatus;
    }

    public void setCaptureStatus(int captureStatus) {
        this.captureStatus = captureStatus;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getDatingNum() {
        return datingNum;
    }

    public void setDatingNum(int datingNum) {
        this.datingNum = datingNum;
    }

    public int getDefense() {
        return defense;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public double getGrade() {
        return grade;
    }

    public void setGrade(double grade) {
        this.grade = grade;
    }

    /**
     * The is prefix makes JavaBean-style introspection report a boolean property named
     * hasPayPassword.
     */
    public boolean isHasPayPassword() {
        return hasPayPassword;
    }

    public void setHasPayPassword(boolean hasPayPassword) {
        this.hasPayPassword = hasPayPassword;
    }

    /**
     * isFan is a String, not a boolean, so a test on it must compare text; its accepted values
     * aren't defined in this class.
     */
    public String getIsFan() {
        return isFan;
    }

    public void setIsFan(String isFan) {
        this.isFan = isFan;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public String getLivePhoto() {
        return livePhoto;
    }

    public void setLivePhoto(String livePhoto) {
        this.livePhoto = livePhoto;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    /**
     * Accepts any string, null included; nothing here checks it against OFF_LINE, ON_LINE, IN_ROOM
     * or IN_GAME.
     */
    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public long getProtectTime() {
        return protectTime;
    }

    public void setProtectTime(long protectTime) {
        this.protectTime = protectTime;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public void setRoomPassword(String roomPassword) {
        this.roomPassword = roomPassword;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getSharedProfit() {
        return sharedProfit;
    }

    public void setSharedProfit(int sharedProfit) {
        this.sharedProfit = sharedProfit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

	/**
	 * The society-master accessors use fields declared further down; Java lets methods refer to
	 * fields declared later in the class.
	 */
	public String getSocietyMasterPhone() {
		return societyMasterPhone;
	}

	public void setSocietyMasterId(String societyMasterId) {
		this.societyMasterId = societyMasterId;
	}

	public String getSocietyMasterId() {
		return societyMasterId;
	}

	public void setSocietyMasterPhone(String societyMasterPhone) {
		this.societyMasterPhone = societyMasterPhone;
	}

	/**
	 * Declared after their accessors, yet written and read right after society in the parcel, so
	 * their place in the stream follows the write order, not this declaration order.
	 */
	private String societyMasterId;
	private String societyMasterPhone;

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    /**
     * An int balance tops out at 2147483647 and can also hold negative values; the setter accepts
     * either without checks.
     */
    private int coinAmount;   //角色金币余额


    public int getJewelAmount() {
        return jewelAmount;
    }

    public void setJewelAmount(int jewelAmount) {
        this.jewelAmount = jewelAmount;
    }

    private int jewelAmount;   //角色钻石余额

    public String getLiveActivityType() {
        return liveActivityType;
    }

    public void setLiveActivityType(String liveActivityType) {
        this.liveActivityType = liveActivityType;
    }

    private String liveActivityType;  //直播间显示活动类型

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    private String sign;  //个性签名

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Travels through the parcel like every other field, between sign and ownerId.
     */
    private String token;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerPhotoUrl() {
        return ownerPhotoUrl;
    }

    public void setOwnerPhotoUrl(String ownerPhotoUrl) {
        this.ownerPhotoUrl = ownerPhotoUrl;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public void setOwnerNickname(String ownerNickname) {
        this.ownerNickname = ownerNickname;
    }

    /**
     * These three are declared nickname, photo, id, but the parcel order is ownerId,
     * ownerNickname, ownerPhotoUrl; only the write and read order must agree.
     */
    private String ownerNickname; //房主昵称
    private String ownerPhotoUrl; //房主头像
    private long ownerId;  //房主用户id

	public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	private String invitationCode;

	/**
	 * Leaves numbers at 0, hasPayPassword false and every reference field null; because the Parcel
	 * constructor is declared, Java no longer supplies this no-arg one implicitly.
	 */
	public Compere() {
	}

	/**
	 * Returning 0 declares that the flattened data holds no file descriptors.
	 */
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.agentId);
        dest.writeInt(this.attack);
        // birthday and protectTime go out as longs via writeLong; this class sets no unit for
        // either.
        dest.writeLong(this.birthday);
        dest.writeInt(this.captureAttack);
        dest.writeInt(this.captureDefense);
        dest.writeInt(this.captureStatus);
        dest.writeString(this.chatroomId);
        dest.writeString(this.city);
        dest.writeString(this.cityId);
        dest.writeInt(this.datingNum);
        dest.writeInt(this.defense);
        dest.writeInt(this.experience);
        dest.writeInt(this.fansCount);
        // Doubles such as grade, latitude and longitude are written with writeDouble and read back
        // bit for bit, so no precision is lost in transit.
        dest.writeDouble(this.grade);
        // The boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasPayPassword ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString returns it as null, so unset string fields
        // survive a round trip unchanged.
        dest.writeString(this.isFan);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.level);
        dest.writeInt(this.life);
        dest.writeString(this.livePhoto);
        dest.writeDouble(this.longitude);
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.onlineStatus);
        dest.writeString(this.phone);
        dest.writeString(this.photoUrl);
        dest.writeLong(this.protectTime);
        dest.writeString(this.province);
        dest.writeString(this.provinceId);
        dest.writeString(this.roomId);
        dest.writeString(this.roomPassword);
        dest.writeString(this.roomName);
        dest.writeString(this.roomPhoto);
        dest.writeString(this.sex);
        dest.writeInt(this.sharedProfit);
        dest.writeString(this.status);
        dest.writeString(this.town);
        dest.writeString(this.townId);
        dest.writeString(this.userId);
        dest.writeString(this.societyId);
        dest.writeString(this.society);
        dest.writeString(this.societyMasterId);
        dest.writeString(this.societyMasterPhone);
        // Each write is paired with the read of the same type at the same position in the
        // constructor; for example the 44th write, coinAmount via writeInt, matches the 44th read,
        // a readInt into coinAmount.
        dest.writeInt(this.coinAmount);
        dest.writeInt(this.jewelAmount);
        dest.writeString(this.liveActivityType);
        dest.writeString(this.sign);
        dest.writeString(this.token);
        // ownerId is a long here while the ownerId field of CompereStatus is a String, so copying
        // between them needs a conversion.
        dest.writeLong(this.ownerId);
        dest.writeString(this.ownerNickname);
        dest.writeString(this.ownerPhotoUrl);
        // invitationCode is the last value written; a new field added after it must also be read
        // after it, as the final read.
        dest.writeString(this.invitationCode);
    }



    /**
     * Rebuilds an instance by reading exactly the sequence writeToParcel produced, agentId first
     * and invitationCode last; being protected, it is reached through CREATOR, from a subclass or
     * from this package.
     */
    protected Compere(Parcel in) {
        this.agentId = in.readLong();
        this.attack = in.readInt();
        this.birthday = in.readLong();
        this.captureAttack = in.readInt();
        this.captureDefense = in.readInt();
        this.captureStatus = in.readInt();
        this.chatroomId = in.readString();
        this.city = in.readString();
        this.cityId = in.readString();
        this.datingNum = in.readInt();
        this.defense = in.readInt();
        this.experience = in.readInt();
        this.fansCount = in.readInt();
        this.grade = in.readDouble();
        // Any non-zero byte maps to true, mirroring the 1 or 0 byte written for hasPayPassword.
        this.hasPayPassword = in.readByte() != 0;
        this.isFan = in.readString();
        this.latitude = in.readDouble();
        this.level = in.readInt();
        this.life = in.readInt();
        this.livePhoto = in.readString();
        this.longitude = in.readDouble();
        this.name = in.readString();
        this.nickName = in.readString();
        this.onlineStatus = in.readString();
        this.phone = in.readString();
        this.photoUrl = in.readString();
        this.protectTime = in.readLong();
        this.province = in.readString();
        this.provinceId = in.readString();
        this.roomId = in.readString();
        this.roomPassword = in.readString();
        this.roomName = in.readString();
        this.roomPhoto = in.readString();
        this.sex = in.readString();
        this.sharedProfit = in.readInt();
        this.status = in.readString();
        this.town = in.readString();
        this.townId = in.readString();
        this.userId = in.readString();
        this.societyId = in.readString();
        this.society = in.readString();
        this.societyMasterId = in.readString();
        this.societyMasterPhone = in.readString();
        this.coinAmount = in.readInt();
        this.jewelAmount = in.readInt();
        this.liveActivityType = in.readString();
        this.sign = in.readString();
        this.token = in.readString();
        this.ownerId = in.readLong();
        this.ownerNickname = in.readString();
        this.ownerPhotoUrl = in.readString();
        this.invitationCode = in.readString();
    }

    /**
     * Android locates this public static field named CREATOR by reflection when unparcelling
     * Compere, so renaming it or making it non-static stops reading from working.
     */
    public static final Parcelable.Creator<Compere> CREATOR = new Parcelable.Creator<Compere>() {
        @Override
        public Compere createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes this object's 52 values from the
            // parcel's current position.
            return new Compere(source);
        }

        @Override
        public Compere[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill when reading arrays of Compere.
            return new Compere[size];
        }
    };

}
