/*
 * Checks two local records: the per-user city row that DBUtils creates from MyApplication's
 * located city and later updates, read back through FinalDb by user id, and the ad cache that
 * LibService fills from the hall server, which must hold one ad after two fetches.
 */
package com.app.code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.vo.UserCity;
import com.app.library.LibService;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LocalRecordsTest extends GameTestBase {

	@Test
	public void userCityIsCreatedFromLocationThenUpdated() {
		LuaJavaBridgeTest.userLogin("50001", "a", "13300000000", "pw");
		MyApplication.locatedCityId = "021";
		MyApplication.locatedCityName = "上海";
		// The first read for this user creates the row from the located city.
		UserCity city = DBUtils.getCurrentUserCity(game);
		assertEquals("上海", city.getDatingCityName());
		city.setRoomCityId("010");
		city.setRoomCityName("北京");
		DBUtils.updateCurrentUserCity(game, city);
		UserCity stored = net.tsz.afinal.FinalDb.create(game).findById("50001", UserCity.class);
		assertEquals("北京", stored.getRoomCityName());
		// Updating only the room fields keeps the society city taken from the location.
		assertEquals("021", stored.getSocietyCityId());

		// another user logging in gets a city of their own
		LuaJavaBridgeTest.userLogin("50002", "b", "13300000001", "pw");
		MyApplication.locatedCityId = "020";
		MyApplication.locatedCityName = "广州";
		// The new user gets a fresh row from the new location rather than the previous user's
		// Beijing.
		assertEquals("广州", DBUtils.getCurrentUserCity(game).getRoomCityName());
	}

	@Test
	public void randomAdReplacesTheCachedAd() {
		Intent start = null;
		for (int i = 0; i < 2; i++) {
			LibService.startRandomAd(game, "http://203.0.113.10:8080/hbiInterface/ad/randomAd");
			start = shadowOf(game).getNextStartedService();
			// Each start runs the service's command with its own start id, so the server sees two
			// ad requests.
			Robolectric.buildService(LibService.class, start).create().startCommand(0, i);
		}
		assertEquals("random_ad", start.getAction());
		SQLiteDatabase db = game.openOrCreateDatabase("afinal.db", 0, null);
		waitFor(() -> count(db) == 1 && server.requests().stream().filter("/hbiInterface/ad/randomAd"::equals).count() == 2);
		// Waits further so a late second insert would show; one row means the new ad replaces the
		// cached one.
		settle(500);
		assertEquals(1, count(db));
	}

	private static int count(SQLiteDatabase db) {
		try (Cursor c = db.rawQuery("SELECT imageUrl FROM com_app_library_model_Ad", null)) {
			return c.getCount();
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
