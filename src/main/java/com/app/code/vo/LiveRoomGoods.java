/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing. Any field added must be written and read in the same order in both.
 */
package com.app.code.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播间商品
 */
public class LiveRoomGoods implements Parcelable {

	public LiveRoomGoods() {
	}

	protected LiveRoomGoods(Parcel in) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Creator<LiveRoomGoods> CREATOR = new Creator<LiveRoomGoods>() {
		@Override
		public LiveRoomGoods createFromParcel(Parcel in) {
			return new LiveRoomGoods(in);
		}

		@Override
		public LiveRoomGoods[] newArray(int size) {
			return new LiveRoomGoods[size];
		}
	};
}
