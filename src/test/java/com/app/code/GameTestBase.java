package com.app.code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.code.activity.game.GameActivity;
import com.app.code.view.PublicViews;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.HallServer;

/**
 * Starts the app as Android would (the Application, then the launcher GameActivity), with the
 * local hall server stand-in, and offers waits for the app's asynchronous answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected static HallServer server;
	protected GameActivity game;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = HallServer.start(0);
		}
		System.setProperty("hall.server", server.url());
	}

	@Before
	public void startGame() {
		Cocos2dxLuaJavaBridge.takeCalls();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void closeWindows() {
		PublicViews.HideLoading();
		PublicViews.hideDialog();
		PublicViews.HideChangeAccountDialog();
	}

	/** Runs the main thread until the condition holds (10 s at most). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The texts handed to Lua so far. */
	protected static List<String> lua() {
		List<String> values = new ArrayList<>();
		for (Cocos2dxLuaJavaBridge.LuaCall call : Cocos2dxLuaJavaBridge.calls()) {
			values.add(call.value);
		}
		return values;
	}

	/** Waits until Lua has been handed value. */
	protected static void waitForLua(String value) {
		waitFor(() -> lua().contains(value));
	}

	/** Starts the activity the app asked for last, as Android would. */
	protected static <T extends Activity> T launchStarted(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertTrue("no activity started", intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
