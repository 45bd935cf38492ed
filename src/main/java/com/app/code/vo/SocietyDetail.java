/*
 * Holds the details of one society as a flat bean and carries them between Android components
 * through a Parcel. The getters and setters only read and assign fields, with no checks and no
 * copies. A Parcel is read by position, so writeToParcel and the Parcel constructor must visit the
 * fields in the same order, with matching write and read calls. CREATOR calls that constructor to
 * rebuild an instance on the receiving side. Boxed numbers go through writeValue so that null
 * survives the round trip, while primitives are written raw.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * 部落信息类
 */
public class SocietyDetail implements Parcelable {

    private Long societyId;     //部落id
    private String name;        //部落名
    private String photoUrl;    //封面图片URL
    private String societyPhotos;    //部落相册
    private String remark;      //个人简介
    private String level;       //等级
    private String province;    //省
    private Long cityId;        //市的id
    private String city;        //市
    private Integer compereNum; //会长人数上限
    /**
     * This field is a primitive, unlike the boxed compereNum. It defaults to 0, can never be null,
     * and is parcelled with writeInt rather than writeValue.
     */
    private int playerNum;      //成员上限
    private String compereName;     //会长姓名
    /**
     * When parcelled, this is sent as epoch milliseconds, with -1 standing for null.
     */
    private Date startDate;     //创建时间
    private Integer status;     //部落的状态：0,正常；1，待攻破中；2，被攻破中；3，被攻破守护中；4待复活中
    private String masterId;    //创建人id
    private String masterName;  //创建人名字
    private String masterPhone; //创建人手机号码
    private Long boomLine;      //爆裂线
    private Long cumulation;    //能量臂反手累计
    private double latitude;    //部落的纬度
    private double longitude;   //部落的经度
    private String mineEndTime; //挖矿结束时间

    private String activityContent;    //今日活动内容
    /**
     * This list is parcelled with writeStringList and read back with createStringArrayList. A null
     * list therefore stays null, and any other list arrives as a new ArrayList holding the same
     * strings.
     */
    private List<String> admins;
    private Long activityId;         //下一次攻破活动的活动id
    private String chatroomId;      //群聊id
    private Integer defenseNum;     //地下城守护人数上限值
    private Integer maxAttackNum;   //攻城时地下城可攻破木桩人数上限值
    private Integer attackerNum;    //攻城时地下城可攻破木桩人数

    //是否存在当前账户的公会字段
    private boolean hasCompere;
    /**
     * This is sent as one byte, like hasCompere; both flags are false on a freshly built instance.
     */
    private boolean hasPlayer;

    public Long getSocietyId() {
        return societyId;
    }

    public void setSocietyId(Long societyId) {
        this.societyId = societyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getCompereNum() {
        return compereNum;
    }

    public void setCompereNum(Integer compereNum) {
        this.compereNum = compereNum;
    }

    public int getPlayerNum() {
        return playerNum;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
    }

    /**
     * This returns the Date object held in the field, so a caller that mutates it changes this
     * instance too.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Long getBoomLine() {
        return boomLine;
    }

    public void setBoomLine(Long boomLine) {
        this.boomLine = boomLine;
    }

    public Long getCumulation() {
        return cumulation;
    }

    public void setCumulation(Long cumulation) {
        this.cumulation = cumulation;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * This returns the stored list itself, so additions or removals made by a caller show up in
     * this object.
     */
    public List<String> getAdmins() {
        return admins;
    }

    /**
     * This keeps the caller's list reference instead of copying it.
     */
    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getDefenseNum() {
        return defenseNum;
    }

    public void setDefenseNum(Integer defenseNum) {
        this.defenseNum = defenseNum;
    }

    public Integer getMaxAttackNum() {
        return maxAttackNum;
    }

    public void setMaxAttackNum(Integer maxAttackNum) {
        this.maxAttackNum = maxAttackNum;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public Integer getAttackerNum() {
        return attackerNum;
    }

    public void setAttackerNum(Integer attackerNum) {
        this.attackerNum = attackerNum;
    }

    public String getMineEndTime() {
        return mineEndTime;
    }

    public void setMineEndTime(String mineEndTime) {
        this.mineEndTime = mineEndTime;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getMasterName() {
        return masterName;
    }

    public void setMasterName(String masterName) {
        this.masterName = masterName;
    }

    public String getMasterPhone() {
        return masterPhone;
    }

    public void setMasterPhone(String masterPhone) {
        this.masterPhone = masterPhone;
    }

    public boolean isHasCompere() {
        return hasCompere;
    }

    public void setHasCompere(boolean hasCompere) {
        this.hasCompere = hasCompere;
    }

    public boolean isHasPlayer() {
        return hasPlayer;
    }

    public void setHasPlayer(boolean hasPlayer) {
        this.hasPlayer = hasPlayer;
    }

    public String getSocietyPhotos() {
        return societyPhotos;
    }

    public void setSocietyPhotos(String societyPhotos) {
        this.societyPhotos = societyPhotos;
    }

    /**
     * This returns 0 because no field holds a file descriptor, so the object needs no special
     * content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, and only a null tag when the value is
        // null. The matching readValue in the constructor therefore restores a null boxed field as
        // null, where writeLong or writeInt could not.
        dest.writeValue(this.societyId);
        dest.writeString(this.name);
        dest.writeString(this.photoUrl);
        dest.writeString(this.societyPhotos);
        dest.writeString(this.remark);
        dest.writeString(this.level);
        dest.writeString(this.province);
        dest.writeValue(this.cityId);
        dest.writeString(this.city);
        dest.writeValue(this.compereNum);
        dest.writeInt(this.playerNum);
        dest.writeString(this.compereName);
        // Null is written as -1. A Date whose getTime() is exactly -1 is therefore also read back
        // as null.
        dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
        dest.writeValue(this.status);
        dest.writeString(this.masterId);
        dest.writeString(this.masterName);
        dest.writeString(this.masterPhone);
        dest.writeValue(this.boomLine);
        dest.writeValue(this.cumulation);
        // The doubles are written raw, so an unset coordinate arrives as 0.0 rather than as a
        // missing value.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.mineEndTime);
        dest.writeString(this.activityContent);
        dest.writeStringList(this.admins);
        dest.writeValue(this.activityId);
        dest.writeString(this.chatroomId);
        dest.writeValue(this.defenseNum);
        dest.writeValue(this.maxAttackNum);
        dest.writeValue(this.attackerNum);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.hasCompere ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPlayer ? (byte) 1 : (byte) 0);
    }

    /**
     * This leaves every object field null, playerNum at 0, both coordinates at 0.0 and both flags
     * false; callers fill the instance through the setters.
     */
    public SocietyDetail() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering a field on one side without the other shifts every later read and corrupts the
     * rest of the object.
     */
    protected SocietyDetail(Parcel in) {
        // The cast matches the type tag that writeValue stored. A null tag yields null, which the
        // cast passes through unchanged.
        this.societyId = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.photoUrl = in.readString();
        this.societyPhotos = in.readString();
        this.remark = in.readString();
        this.level = in.readString();
        this.province = in.readString();
        this.cityId = (Long) in.readValue(Long.class.getClassLoader());
        this.city = in.readString();
        this.compereNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.playerNum = in.readInt();
        this.compereName = in.readString();
        // For example, a startDate of 1000 ms is written as 1000 and rebuilt as new Date(1000). A
        // null startDate was written as -1 and comes back as null.
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.masterId = in.readString();
        this.masterName = in.readString();
        this.masterPhone = in.readString();
        this.boomLine = (Long) in.readValue(Long.class.getClassLoader());
        this.cumulation = (Long) in.readValue(Long.class.getClassLoader());
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.mineEndTime = in.readString();
        this.activityContent = in.readString();
        // createStringArrayList returns null when the writer stored a null list.
        this.admins = in.createStringArrayList();
        this.activityId = (Long) in.readValue(Long.class.getClassLoader());
        this.chatroomId = in.readString();
        this.defenseNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.maxAttackNum = (Integer) in.readValue(Integer.class.getClassLoader());
        this.attackerNum = (Integer) in.readValue(Integer.class.getClassLoader());
        // Any nonzero byte reads as true, which matches the 1/0 encoding written above.
        this.hasCompere = in.readByte() != 0;
        this.hasPlayer = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; the framework uses it to rebuild
     * single instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<SocietyDetail> CREATOR = new Parcelable.Creator<SocietyDetail>() {
        // This delegates to the Parcel constructor, which reads from the parcel's current position
        // onward.
        @Override
        public SocietyDetail createFromParcel(Parcel source) {
            return new SocietyDetail(source);
        }

        // This returns an array of the requested size with every slot null, for the framework to
        // fill.
        @Override
        public SocietyDetail[] newArray(int size) {
            return new SocietyDetail[size];
        }
    };
}
