/*
 * Writes a Room to a Parcel, reads it back through CREATOR, and checks that the room id, capture
 * status, protect time and distance come back unchanged.
 */
package com.app.code.vo;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {

	@Test
	public void parcelKeepsCaptureProtectionAndDistance() {
		Room room = new Room();
		room.setRoomId("r1");
		room.setCaptureStatus(2);
		// This value is above the int range, so the field must survive the parcel as a long.
		room.setProtectTime(1700000000000L);
		room.setDistance("1.5KM");
		Parcel parcel = Parcel.obtain();
		room.writeToParcel(parcel, 0);
		// Rewinds the parcel so that CREATOR reads, from the start, the bytes just written.
		parcel.setDataPosition(0);
		Room copy = Room.CREATOR.createFromParcel(parcel);
		assertEquals("r1", copy.getRoomId());
		assertEquals(2, copy.getCaptureStatus());
		assertEquals(1700000000000L, copy.getProtectTime());
		assertEquals("1.5KM", copy.getDistance());
	}
}
