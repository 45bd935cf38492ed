/*
 * Drives the app the way the game engine would and logs every reaction. start launches the
 * launcher screen, then finds each name(args) call and hands it to perform, which invokes the
 * matching bridge method and then report; report idles the main looper until 1.5 s pass with no
 * news from printNews. screens is a stack whose last entry is the front screen, luaSeen and
 * toastsSeen count what was already printed, and gameKeys holds the last printed value of each
 * watched key.
 */
package com.app.code;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.code.activity.gamehall.R;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.HallServer;

/**
 * Starts the app on the Robolectric host as Android would from the manifest (the Application,
 * then the launcher activity through create, start and resume), with the hall server stand-in on
 * 127.0.0.1 and the chat app (another program) installed, and does the game engine's part: it performs the game's calls given in the system
 * property "calls" (LuaJavaBridgeTest static methods, as name(arg, ...) separated by ';'; back()
 * presses back on the screen in front), and prints what the app answers.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHallHost {

	/**
	 * Used when no calls property is set; start's pattern picks out each name(args), so the ';'
	 * and spaces between calls do not matter.
	 */
	static final String EXAMPLE = "callbackLua(hall,1); userLogin(10001,阿明,13800000000,secret); getNickName(); "
			+ "share(weixin,来玩,http://127.0.0.1/room/1,url,一起); share(dordario,来玩,http://127.0.0.1/room/1,url,一起); "
			+ "startLive(0,0,273,228); stopLive()";

	/**
	 * Last printed value per watched key, so a value is printed again only when it changes.
	 */
	private final Map<String, String> gameKeys = new HashMap<>();
	/**
	 * Open screens in launch order; the last is the one in front, and the first is never closed.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/**
	 * How many Lua calls and toasts have already been printed.
	 */
	private int luaSeen, toastsSeen;

	@Test
	public void start() throws Exception {
		HallServer server = HallServer.start(0);
		// The server is stopped in the finally block even when a call throws.
		try {
			Application app = RuntimeEnvironment.getApplication();
			GameTestBase.installChatApp();
			// Resolves the launcher activity from the manifest rather than naming it, as the
			// system would.
			Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// get(0) throws if the manifest declares no launcher activity.
			ResolveInfo main = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
			launcher.setClassName(app, main.activityInfo.name);
			System.out.println("started " + app.getClass().getName() + ", launcher " + main.activityInfo.name
					+ ", hall server " + server.url() + ", chat app installed");
			// setup drives create, start, resume and visible in one step.
			ActivityController<? extends Activity> controller =
					Robolectric.buildActivity(Class.forName(main.activityInfo.name).asSubclass(Activity.class), launcher).setup();
			screens.add(controller);
			Activity game = controller.get();
			ViewGroup gameScreen = game.findViewById(R.id.game_rl);
			System.out.println("game screen embedded: " + (gameScreen.getChildCount() > 0));
			// The test fails if the game_rl container has no child after launch.
			assertTrue(gameScreen.getChildCount() > 0);

			String calls = System.getProperty("calls", EXAMPLE);
			// Example: "getNickName(); back()" yields getNickName and then back, both with empty
			// arguments; an argument cannot contain ')'.
			Matcher m = Pattern.compile("(\\w+)\\(([^)]*)\\)").matcher(calls);
			int performed = 0;
			while (m.find()) {
				perform(m.group(1), m.group(2));
				performed++;
			}
			// Fails if no call was found or the app never called back into Lua.
			assertTrue("no call answered", performed > 0 && luaSeen > 0);
		} finally {
			server.stop();
		}
	}

	private void perform(String name, String argText) throws Exception {
		System.out.println("> " + name + "(" + argText + ")");
		if (name.equals("back")) {
			// Back goes to the front screen, which is then closed if it finished, resuming the one
			// below.
			screens.get(screens.size() - 1).get().onBackPressed();
			closeFinished();
		} else {
			Method method = find(name);
			// The limit is the parameter count, so for a 2-parameter method "a,b,c" gives "a" and
			// "b,c"; max(1, …) keeps a limit of 0, which would mean unlimited, from being used.
			String[] args = argText.isEmpty() ? new String[0] : argText.split(",", Math.max(1, method.getParameterCount()));
			Object[] values = new Object[args.length];
			for (int i = 0; i < args.length; i++) {
				Class<?> type = method.getParameterTypes()[i];
				String a = args[i].trim();
				// Only int and boolean parameters are converted; any other type gets the trimmed
				// string.
				values[i] = type == int.class ? Integer.valueOf(a) : type == boolean.class ? Boolean.valueOf(a) : a;
			}
			// The target is null because the bridge methods are static.
			Object result = method.invoke(null, values);
			if (method.getReturnType() != void.class) {
				System.out.println("  returned: " + result);
			}
		}
		report();
	}

	private static Method find(String name) {
		// The first public method with that name wins, so overloads are not told apart.
		for (Method m : LuaJavaBridgeTest.class.getMethods()) {
			if (m.getName().equals(name)) {
				return m;
			}
		}
		throw new IllegalArgumentException("no game call " + name);
	}

	/** Runs the app until it is quiet, launching the screens it starts, and prints what it answered. */
	private void report() {
		// Example: news at 0.4 s and 1.2 s restarts the clock each time, so the loop ends near 2.7
		// s.
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < 1500) {
			// Runs every task queued on the main looper, so posted work and started screens show
			// up before printNews looks.
			shadowOf(Looper.getMainLooper()).idle();
			if (printNews()) {
				quietSince = System.currentTimeMillis();
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait and returns at once.
				return;
			}
		}
	}

	private boolean printNews() {
		boolean news = false;
		List<Cocos2dxLuaJavaBridge.LuaCall> calls = Cocos2dxLuaJavaBridge.calls();
		// Prints only the Lua calls recorded since the last look, moving luaSeen past each.
		for (; luaSeen < calls.size(); luaSeen++, news = true) {
			System.out.println("  lua function " + calls.get(luaSeen).luaFunctionId + " <- " + calls.get(luaSeen).value);
		}
		for (String key : new String[] { "getLiveData", "getStartLiveData" }) {
			String value = Cocos2dxHelper.getStringForKey(key, null);
			// put returns the previous value, so a value is printed only when it differs from the
			// last one seen.
			if (value != null && !value.equals(gameKeys.put(key, value))) {
				System.out.println("  game key " + key + " = " + value);
				news = true;
			}
		}
		// A front screen that finished itself, for example after setResult, is closed here.
		if (screens.get(screens.size() - 1).get().isFinishing()) {
			closeFinished();
			news = true;
		}
		Application app = RuntimeEnvironment.getApplication();
		List<Toast> toasts = shadowOf(app).getShownToasts();
		// Only the latest toast's text is printed, even if several were shown since the last look.
		if (toastsSeen < toasts.size()) {
			toastsSeen = toasts.size();
			news = true;
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent started;
		// Drains every started intent; only those for this app's own package become new screens,
		// and others, such as the chat app's, are just printed.
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			news = true;
			String target = started.getComponent() != null ? started.getComponent().getClassName() : started.toString();
			System.out.println("  activity started: " + target);
			if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
				try {
					// Pauses the current front screen first, as Android does before the new one
					// resumes.
					screens.get(screens.size() - 1).pause();
					screens.add(Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), started).setup());
					// Closes the new screen at once if it finished during setup.
					closeFinished();
				} catch (ClassNotFoundException e) {
					System.out.println("  no such activity: " + target);
				}
			}
		}
		return news;
	}

	/** Closes the screen in front once it has finished, hands its result to the screen that asked for one and resumes that. */
	private void closeFinished() {
		ActivityController<? extends Activity> front = screens.get(screens.size() - 1);
		// The first screen stays open even when finishing, so the stack is never empty.
		if (screens.size() == 1 || !front.get().isFinishing()) {
			return;
		}
		screens.remove(front);
		Activity screen = front.get();
		ShadowActivity finished = shadowOf(screen);
		// Runs the closed screen through pause, stop and destroy before its result goes back.
		front.pause().stop().destroy();
		System.out.println("  screen closed: " + screen.getLocalClassName());
		ActivityController<? extends Activity> back = screens.get(screens.size() - 1);
		ShadowActivity.IntentForResult request = shadowOf(back.get()).getNextStartedActivityForResult();
		// The result is handed back only if the screen below started this one for a result with a
		// non-negative request code.
		if (request != null && request.requestCode >= 0 && request.intent.getComponent().equals(screen.getComponentName())) {
			System.out.println("  result to " + back.get().getLocalClassName() + ": " + finished.getResultCode() + " "
					+ (finished.getResultIntent() == null ? "" : finished.getResultIntent().getExtras()));
			shadowOf(back.get()).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
		}
		// Resumes the screen below, then recurses in case that one has also finished.
		back.resume();
		closeFinished();
	}
}
