/*
 * Holds one home-page entry as a Serializable bean with getters and setters and no logic of its
 * own. The entry covers a live picture URL, a portrait URL, an anchor name, a distance string, a
 * room user count and a room id.
 */
package com.app.code.vo;

import java.io.Serializable;

public class HomePageInfoListModel implements Serializable {
	private String livePictureUrl;
	private String portraitUrl;
	private String anchorName;
	private String distance;
	private int roomUserCount;
	private String roomId;

	/**
	 * The argument order differs from the field order: portraitUrl comes first and livePictureUrl
	 * fifth. A call such as new HomePageInfoListModel(a, b, c, 5, d, e) therefore stores a as the
	 * portrait, d as the live picture and 5 as the user count. There is no no-argument
	 * constructor, so every instance starts from these six values.
	 */
	public HomePageInfoListModel(String portraitUrl, String anchorName,
			String distance, int roomUserCount, String livePictureUrl,
			String roomId) {
		super();
		this.portraitUrl = portraitUrl;
		this.anchorName = anchorName;
		this.distance = distance;
		this.roomUserCount = roomUserCount;
		this.livePictureUrl = livePictureUrl;
		this.roomId = roomId;
	}

	public String getLivePictureUrl() {
		return livePictureUrl;
	}

	public void setLivePictureUrl(String livePictureUrl) {
		this.livePictureUrl = livePictureUrl;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getAnchorName() {
		return anchorName;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getRoomUserCount() {
		return roomUserCount;
	}

	public void setRoomUserCount(int roomUserCount) {
		this.roomUserCount = roomUserCount;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

}
