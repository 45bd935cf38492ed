package com.obbelix.me;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * An object of a MeCloud class. Its own map holds its current data; fields holds the values put
 * since the last save, which is what save sends.
 */
public class MeObject extends JSONObject implements Parcelable {

	public static final Parcelable.Creator<MeObject> CREATOR = new MeObjectCreator();

	final String className;
	String objectId;
	/**
	 * Holds what was put since creation; save sends only this, not the whole map.
	 */
	JSONObject fields = new JSONObject();

	public MeObject(String className) {
		this.className = className;
	}

	@Override
	public Object put(String key, Object value) {
		// Recorded in fields as well so the next save sends it.
		fields.put(key, value);
		return super.put(key, value);
	}

	/** Takes in the server's record without marking anything as changed. */
	void populate(JSONObject response) {
		super.putAll(response);
		// Without "_id" in the response objectId becomes null, and the next save posts a new
		// object.
		objectId = response.getString("_id");
	}

	/** Creates the object on the server, or updates it once it has an id. */
	public void save(MeObjectCallback callback) {
		StringEntity entity = new StringEntity(fields.toJSONString(), StandardCharsets.UTF_8);
		MeObjectHandler handler = new MeObjectHandler(this, callback);
		if (objectId == null) {
			MeCloudClient.post(MeCloudClient.getClassesUrl() + className, entity, handler);
		} else {
			MeCloudClient.put(MeCloudClient.getClassesUrl() + className + "/" + objectId, entity, handler);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(className);
		out.writeString(objectId);
		// Written as className, objectId, own map, fields; MeObjectCreator must read them back in
		// this order.
		out.writeMap(this);
		out.writeMap(fields);
	}
}
