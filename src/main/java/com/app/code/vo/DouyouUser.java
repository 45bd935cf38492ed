/*
 * Holds a platform user as read from the login response and stored by FinalDb, with userId as the
 * table's primary key. Only some fields have setters. The others are set only by whatever fills
 * the object directly.
 */
package com.app.code.vo;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 平台用户：由登录接口的 data 解析，并作为当前用户保存在 FinalDb 中
 */
public class DouyouUser {

	/**
	 * FinalDb primary key. SPUtil looks users up by this id, and save and update depend on it.
	 */
	@Id
	private String userId;
	private String nickName;
	private String phone;
	private String sex;
	private String token;
	private String photoUrl;
	private String province;
	private String town;
	private int level;
	private String society;
	private String societyId;
	private long birthday;
	private String bindCompereId;
	private String promoterId;
	/**
	 * The coin, jewel and card counts have setters, so they can be changed locally and written
	 * back with SPUtil.updateCurrentUser.
	 */
	private int coinAmount;
	private int jewelAmount;
	private int sendCardCount;
	private int cardCount;
	private String cityId;
	private String city;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getToken() {
		return token;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getProvince() {
		return province;
	}

	public String getTown() {
		return town;
	}

	public int getLevel() {
		return level;
	}

	public String getSociety() {
		return society;
	}

	public void setSociety(String society) {
		this.society = society;
	}

	public String getSocietyId() {
		return societyId;
	}

	public void setSocietyId(String societyId) {
		this.societyId = societyId;
	}

	public long getBirthday() {
		return birthday;
	}

	public String getBindCompereId() {
		return bindCompereId;
	}

	public String getPromoterId() {
		return promoterId;
	}

	public int getCoinAmount() {
		return coinAmount;
	}

	public void setCoinAmount(int coinAmount) {
		this.coinAmount = coinAmount;
	}

	public int getJewelAmount() {
		return jewelAmount;
	}

	public void setJewelAmount(int jewelAmount) {
		this.jewelAmount = jewelAmount;
	}

	public int getSendCardCount() {
		return sendCardCount;
	}

	public void setSendCardCount(int sendCardCount) {
		this.sendCardCount = sendCardCount;
	}

	public int getCardCount() {
		return cardCount;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCity() {
		return city;
	}
}
