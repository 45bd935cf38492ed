/*
 * Holds a compere's and a player's id, nickname, photo, gender, birthday and coordinates, the
 * player's VIP level, the compere's level and badge, plus an id, start and end dates, capture
 * status and type, and flattens them into an Android Parcel. Every field is a String except type,
 * so values such as coordinates and dates arrive and leave as text with no parsing or checks.
 * writeToParcel writes the 21 strings and then type, and the Parcel constructor reads them in that
 * same order; CompereStatus relies on this CREATOR to rebuild its defenderList.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class Defender implements Parcelable {
    /**
     * captureStatus is a String here but an int in CompereStatus and Compere, so moving the value
     * between them takes a parse or a format.
     */
    private String captureStatus;
    private String compereBirthday;
    private String compereGender;
    private String compereId;
    /**
     * Coordinates are kept as text; turning them into numbers with Double.parseDouble throws
     * NumberFormatException on malformed text and NullPointerException on null.
     */
    private String compereLatitude;
    private String compereLevel;
    private String compereLevelBadge;
    private String compereLongitude;
    private String compereNickname;
    private String comperePhoto;
    /**
     * endDate and startDate are unparsed strings; no format is enforced and nothing checks that
     * the start comes before the end.
     */
    private String endDate;
    private String id;
    private String playerBirthday;
    private String playerGender;
    private String playerId;
    private String playerLatitude;
    private String playerLongitude;
    private String playerNickname;
    private String playerPhoto;
    private String playerVipLevel;
    private String startDate;
    /**
     * type is the only non-string field and the last value in the parcel stream.
     */
    private int type;

    public String getCaptureStatus() {
        return captureStatus;
    }

    public void setCaptureStatus(String captureStatus) {
        this.captureStatus = captureStatus;
    }

    public String getCompereBirthday() {
        return compereBirthday;
    }

    public void setCompereBirthday(String compereBirthday) {
        this.compereBirthday = compereBirthday;
    }

    public String getCompereGender() {
        return compereGender;
    }

    public void setCompereGender(String compereGender) {
        this.compereGender = compereGender;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getCompereLatitude() {
        return compereLatitude;
    }

    public void setCompereLatitude(String compereLatitude) {
        this.compereLatitude = compereLatitude;
    }

    /**
     * compereLevel is text while Compere.level is an int, so numeric comparisons need a parse
     * first.
     */
    public String getCompereLevel() {
        return compereLevel;
    }

    public void setCompereLevel(String compereLevel) {
        this.compereLevel = compereLevel;
    }

    public String getCompereLevelBadge() {
        return compereLevelBadge;
    }

    public void setCompereLevelBadge(String compereLevelBadge) {
        this.compereLevelBadge = compereLevelBadge;
    }

    public String getCompereLongitude() {
        return compereLongitude;
    }

    public void setCompereLongitude(String compereLongitude) {
        this.compereLongitude = compereLongitude;
    }

    public String getCompereNickname() {
        return compereNickname;
    }

    public void setCompereNickname(String compereNickname) {
        this.compereNickname = compereNickname;
    }

    public String getComperePhoto() {
        return comperePhoto;
    }

    public void setComperePhoto(String comperePhoto) {
        this.comperePhoto = comperePhoto;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayerBirthday() {
        return playerBirthday;
    }

    public void setPlayerBirthday(String playerBirthday) {
        this.playerBirthday = playerBirthday;
    }

    public String getPlayerGender() {
        return playerGender;
    }

    public void setPlayerGender(String playerGender) {
        this.playerGender = playerGender;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerLatitude() {
        return playerLatitude;
    }

    public void setPlayerLatitude(String playerLatitude) {
        this.playerLatitude = playerLatitude;
    }

    public String getPlayerLongitude() {
        return playerLongitude;
    }

    public void setPlayerLongitude(String playerLongitude) {
        this.playerLongitude = playerLongitude;
    }

    public String getPlayerNickname() {
        return playerNickname;
    }

    public void setPlayerNickname(String playerNickname) {
        this.playerNickname = playerNickname;
    }

    public String getPlayerPhoto() {
        return playerPhoto;
    }

    public void setPlayerPhoto(String playerPhoto) {
        this.playerPhoto = playerPhoto;
    }

    public String getPlayerVipLevel() {
        return playerVipLevel;
    }

    public void setPlayerVipLevel(String playerVipLevel) {
        this.playerVipLevel = playerVipLevel;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.captureStatus);
        dest.writeString(this.compereBirthday);
        dest.writeString(this.compereGender);
        dest.writeString(this.compereId);
        dest.writeString(this.compereLatitude);
        dest.writeString(this.compereLevel);
        dest.writeString(this.compereLevelBadge);
        dest.writeString(this.compereLongitude);
        dest.writeString(this.compereNickname);
        dest.writeString(this.comperePhoto);
        dest.writeString(this.endDate);
        dest.writeString(this.id);
        dest.writeString(this.playerBirthday);
        dest.writeString(this.playerGender);
        dest.writeString(this.playerId);
        dest.writeString(this.playerLatitude);
        dest.writeString(this.playerLongitude);
        dest.writeString(this.playerNickname);
        dest.writeString(this.playerPhoto);
        dest.writeString(this.playerVipLevel);
        dest.writeString(this.startDate);
        // type must stay last here to match the final readInt in the Parcel constructor.
        dest.writeInt(this.type);
    }

    /**
     * Leaves every string null and type 0 until the setters run.
     */
    public Defender() {
    }

    /**
     * Reads the values back in write order, for example id is the 12th string written and the 12th
     * read; null strings come back as null.
     */
    protected Defender(Parcel in) {
        this.captureStatus = in.readString();
        this.compereBirthday = in.readString();
        this.compereGender = in.readString();
        this.compereId = in.readString();
        this.compereLatitude = in.readString();
        this.compereLevel = in.readString();
        this.compereLevelBadge = in.readString();
        this.compereLongitude = in.readString();
        this.compereNickname = in.readString();
        this.comperePhoto = in.readString();
        this.endDate = in.readString();
        this.id = in.readString();
        this.playerBirthday = in.readString();
        this.playerGender = in.readString();
        this.playerId = in.readString();
        this.playerLatitude = in.readString();
        this.playerLongitude = in.readString();
        this.playerNickname = in.readString();
        this.playerPhoto = in.readString();
        this.playerVipLevel = in.readString();
        this.startDate = in.readString();
        this.type = in.readInt();
    }

    /**
     * Used by CompereStatus through createTypedArrayList, once per list element, and by the
     * platform when a Defender is read on its own.
     */
    public static final Parcelable.Creator<Defender> CREATOR = new Parcelable.Creator<Defender>() {
        @Override
        public Defender createFromParcel(Parcel source) {
            // Each call consumes exactly the 22 values one Defender wrote, leaving the parcel
            // positioned at the next list element.
            return new Defender(source);
        }

        @Override
        public Defender[] newArray(int size) {
            // Returns an array of nulls of the given size for array reads.
            return new Defender[size];
        }
    };
}
