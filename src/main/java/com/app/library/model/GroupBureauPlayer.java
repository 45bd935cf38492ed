/*
 * Carries one player's round counts, coin balances and profile fields, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the ten fields
 * in one fixed order, and CREATOR lets the platform rebuild instances from that stream.
 */
package com.app.library.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 局数统计内部玩家信息
 */
public class GroupBureauPlayer implements Parcelable {
	
	private int drawRounds;//平局数量
	private int loseRounds;//输数量
	private String nickName;//昵称
	/**
	 * Both coin values are plain ints with no range check, so negative or zero balances are stored
	 * and parcelled exactly as given.
	 */
	private int nowCoins;//现有魔方币
	private int oriCoins;//初始魔方币
	private String photoUrl;//头像地址
	private int status;//状态
	private String userId;//用户ID
	private int winRounds;//赢数量
	private String phone;

	/**
	 * Leaves every int at 0 and every String at null until the setters fill them in.
	 */
	public GroupBureauPlayer() {
		super();
	}
	public int getDrawRounds() {
		return drawRounds;
	}
	public void setDrawRounds(int drawRounds) {
		this.drawRounds = drawRounds;
	}
	public int getLoseRounds() {
		return loseRounds;
	}
	public void setLoseRounds(int loseRounds) {
		this.loseRounds = loseRounds;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getNowCoins() {
		return nowCoins;
	}
	public void setNowCoins(int nowCoins) {
		this.nowCoins = nowCoins;
	}
	public int getOriCoins() {
		return oriCoins;
	}
	public void setOriCoins(int oriCoins) {
		this.oriCoins = oriCoins;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public int getWinRounds() {
		return winRounds;
	}
	public void setWinRounds(int winRounds) {
		this.winRounds = winRounds;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		// 0 means the flattened form carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
			// The write order here must match the read order in the Parcel constructor exactly; a
			// new field has to be appended in both places, or every value after it is read into
			// the wrong field.
			dest.writeInt(this.drawRounds);
			dest.writeInt(this.loseRounds);
			dest.writeString(this.nickName);
			dest.writeInt(this.nowCoins);
			dest.writeInt(this.oriCoins);
			dest.writeString(this.photoUrl);
			dest.writeInt(this.status);
			dest.writeString(this.userId);
			dest.writeInt(this.winRounds);
			dest.writeString(this.phone);
	}

	protected GroupBureauPlayer(Parcel in) {
			this.drawRounds = in.readInt();
			this.loseRounds = in.readInt();
			// readString gives back the null that writeString wrote, so nickName, photoUrl, userId
			// and phone can all come back as null.
			this.nickName = in.readString();
			this.nowCoins = in.readInt();
			this.oriCoins = in.readInt();
			this.photoUrl = in.readString();
			this.status = in.readInt();
			this.userId = in.readString();
			this.winRounds = in.readInt();
			this.phone = in.readString();
	}

	public static final Parcelable.Creator<GroupBureauPlayer> CREATOR = new Parcelable.Creator<GroupBureauPlayer>() {
		@Override
		public GroupBureauPlayer createFromParcel(Parcel source) {
			// Rebuilds an instance by reading the parcel in the same order writeToParcel wrote it.
			return new GroupBureauPlayer(source);
		}

		@Override
		public GroupBureauPlayer[] newArray(int size) {
			// Returns an array of the requested size with every slot null, as the Parcelable
			// contract requires.
			return new GroupBureauPlayer[size];
		}
	};
}
