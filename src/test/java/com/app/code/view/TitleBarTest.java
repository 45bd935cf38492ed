/*
 * Checks TitleBar click handling on plain Robolectric activities: the forward area runs its
 * listener, the back area finishes the host activity by default, and a back listener set later
 * replaces that default.
 */
package com.app.code.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

	@Test
	public void runsBackAndForwardActions() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TitleBar bar = new TitleBar(activity);
		final List<String> clicks = new ArrayList<>();
		bar.setOnForwardListenr(v -> clicks.add("forward"));
		bar.getLlForward().performClick();
		assertEquals("[forward]", clicks.toString());

		// the default back action finishes the activity
		bar.getLlBackward().performClick();
		assertTrue(activity.isFinishing());

		// a listener set later replaces it
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		// A second activity is needed because the first is already finishing, and the replaced
		// back action must leave this one open.
		TitleBar replaced = new TitleBar(other);
		replaced.setOnBackwardListenr(v -> clicks.add("back"));
		replaced.getLlBackward().performClick();
		assertFalse(other.isFinishing());
		assertEquals("[forward, back]", clicks.toString());
	}
}
