package com.app.code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.code.activity.game.GameActivity;
import com.app.code.activity.gamehall.R;
import com.app.code.view.PublicViews;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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

	/**
	 * Static and started once, so one server serves every test in the run.
	 */
	protected static HallServer server;
	protected GameActivity game;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = HallServer.start(0);
		}
	}

	@Before
	public void startGame() {
		// Set before each game starts. A test that changes it for itself gets it reset for the
		// next test.
		System.setProperty("hall.server", server.url());
		// Drained so that lua() holds only calls made during this test.
		Cocos2dxLuaJavaBridge.takeCalls();
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void closeWindows() {
		// Hidden after each test so a window left open does not appear in the next test's
		// dialogText().
		PublicViews.HideLoading();
		PublicViews.hideDialog();
		PublicViews.HideChangeAccountDialog();
	}

	/** The chat app (org.dordario), another program, installed on the device. */
	public static void installChatApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = "org.dordario";
		info.versionCode = 12;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Runs the main thread until the condition holds (10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 s from the call.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of ending the wait early.
				throw new AssertionError(e);
			}
		}
		// Checked once more, so a condition met right at the deadline still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs the main thread for a while, for answers that should not come or that take their time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Uses waitFor, so a pause near or above 10 s fails with "timed out".
		waitFor(() -> System.currentTimeMillis() > end);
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

	/** The window that the app added with a view of this id, or null. */
	protected View windowWith(int id) {
		WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
		// Returns the first window holding the id.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}

	/** The text of the message dialog (PublicViews.ShowDialog) showing now, or null. */
	protected String dialogText() {
		View dialog = windowWith(R.id.content_tv);
		return dialog == null ? null : ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString();
	}

	/** Starts the activity the app asked for last, as Android would. */
	protected static <T extends Activity> T launchStarted(Activity from, Class<T> type) {
		// The activity may have been started from the activity or from the application context.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertTrue("no activity started", intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
