/*
 * Rebuilds a MeObject from a Parcel by reading a constructor string, the objectId, then two maps.
 * The read order must match the order in which the object was written.
 */
package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

class MeObjectCreator implements Parcelable.Creator<MeObject> {

	public MeObject fromParcel(Parcel in) {
		MeObject out = new MeObject(in.readString());
		out.objectId = in.readString();
		// The first map is read into the MeObject itself; the second goes into its fields.
		in.readMap(out, JSONObject.class.getClassLoader());
		in.readMap(out.fields, JSONObject.class.getClassLoader());
		return out;
	}

	public MeObject[] createArray(int size) {
		return new MeObject[size];
	}

	@Override
	public MeObject createFromParcel(Parcel in) {
		return fromParcel(in);
	}

	@Override
	public MeObject[] newArray(int size) {
		return createArray(size);
	}

}
