/*
 * Keeps one record per user of the city chosen in each section of the app, with an id and a
 * display name for rooms, societies, offline stores, dating and treasure. The @Id annotation from
 * afinal's sqlite package marks userId as the row key, so the class maps to a table with one row
 * per user. All fields are plain strings with no checks, and the pair for any section the user
 * never chose stays null.
 */
package com.app.code.vo;

import net.tsz.afinal.annotation.sqlite.Id;

public class UserCity {

    /**
     * This is the primary key of the stored row, so it has to be set before the object is saved
     * and be distinct for each user.
     */
    @Id
    private String userId;
    //房间选择的城市ID
    private String roomCityId;
    //房间选择的城市名称
    private String roomCityName;
    //部落选择的城市ID
    private String societyCityId;
    //部落选择的城市名称
    private String societyCityName;
    //线下店选择的城市ID
    private String offlineStoreCityId;
    //线下店选择的城市名称
    private String offlineStoreCityName;
    //约会选择的城市ID
    private String datingCityId;
    //约会选择的城市名称
    private String datingCityName;
    //宝藏选择的城市ID
    private String treasureCityId;
    //宝藏选择的城市名称
    private String treasureCityName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Each id and its name are set separately, and nothing here keeps roomCityId in step with
     * roomCityName. A caller that changes one must change the other, and the same holds for every
     * other section pair.
     */
    public String getRoomCityId() {
        return roomCityId;
    }

    public void setRoomCityId(String roomCityId) {
        this.roomCityId = roomCityId;
    }

    public String getRoomCityName() {
        return roomCityName;
    }

    public void setRoomCityName(String roomCityName) {
        this.roomCityName = roomCityName;
    }

    public String getSocietyCityId() {
        return societyCityId;
    }

    public void setSocietyCityId(String societyCityId) {
        this.societyCityId = societyCityId;
    }

    public String getSocietyCityName() {
        return societyCityName;
    }

    public void setSocietyCityName(String societyCityName) {
        this.societyCityName = societyCityName;
    }

    public String getOfflineStoreCityId() {
        return offlineStoreCityId;
    }

    public void setOfflineStoreCityId(String offlineStoreCityId) {
        this.offlineStoreCityId = offlineStoreCityId;
    }

    public String getOfflineStoreCityName() {
        return offlineStoreCityName;
    }

    public void setOfflineStoreCityName(String offlineStoreCityName) {
        this.offlineStoreCityName = offlineStoreCityName;
    }

    public String getDatingCityId() {
        return datingCityId;
    }

    public void setDatingCityId(String datingCityId) {
        this.datingCityId = datingCityId;
    }

    public String getDatingCityName() {
        return datingCityName;
    }

    public void setDatingCityName(String datingCityName) {
        this.datingCityName = datingCityName;
    }

    public String getTreasureCityId() {
        return treasureCityId;
    }

    public void setTreasureCityId(String treasureCityId) {
        this.treasureCityId = treasureCityId;
    }

    public String getTreasureCityName() {
        return treasureCityName;
    }

    public void setTreasureCityName(String treasureCityName) {
        this.treasureCityName = treasureCityName;
    }
}
