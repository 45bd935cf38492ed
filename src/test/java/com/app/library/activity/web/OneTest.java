/*
 * Drives the One web screen with a base URL on port 1 of the loopback address, so only the URLs
 * handed to the shadow WebView are checked. onCreate loads the list page built from that base URL,
 * and the interface registered as "javascriptObj" lets page script read the user and city, open a
 * detail page and hide the title bar. Back first leaves the detail page and shows the bar again,
 * then closes the activity.
 */
package com.app.library.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OneTest {

	@Test
	public void loadsHomeFollowsJavaScriptAndGoesBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		One one = new One(activity, null);
		one.setUrl("http://127.0.0.1:1/app/");
		one.setUserId("42");
		one.onCreate();
		WebView webView = activity.findViewById(R.id.webView);
		// The list route "#one/one/2" is appended to the base URL given to setUrl.
		assertEquals("http://127.0.0.1:1/app/#one/one/2", shadowOf(webView).getLastLoadedUrl());
		assertEquals("全国", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());

		One.OneJavaScript js = (One.OneJavaScript) shadowOf(webView).getJavascriptInterface("javascriptObj");
		assertEquals("42", js.getUserId());
		// With no city chosen, the city id reads "no" and the label shows the default text checked
		// above.
		assertEquals("no", js.getCityId());
		js.homeOneDetaile("#detail/7", "x", "y");
		js.headHide();
		// The interface calls take effect only after the main looper runs, so it is idled before
		// the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:1/app/#detail/7", shadowOf(webView).getLastLoadedUrl());
		assertFalse(activity.findViewById(R.id.fl_title_bar).isShown());

		// back from the detail page returns to the list and shows the title bar again
		shadowOf(webView).setCanGoBack(true);
		activity.findViewById(R.id.iv_back).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		assertTrue(activity.findViewById(R.id.fl_title_bar).isShown());
		// back from the list closes the screen
		one.onBackPressed();
		// Pressing back on the list page finishes the activity.
		assertTrue(activity.isFinishing());
	}
}
