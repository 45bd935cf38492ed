/*
 * Checks the word trie that SensitiveIniter builds from its asset. Each level is an ArrayMap keyed
 * by Character, with an "isEnd" entry of "1" where a word ends and "0" where it goes on. A context
 * without an AssetManager gives an empty map rather than an exception.
 */
package com.app.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.util.ArrayMap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensitiveIniterTest {

	@Test
	public void buildsTrieFromAsset() {
		ArrayMap map = new SensitiveIniter().initSensitive(RuntimeEnvironment.getApplication());
		// Keys are chars, so the lookup uses a char literal, boxed to Character; a String key
		// would not match.
		ArrayMap first = (ArrayMap) map.get('赌');
		assertNotNull(first);
		// "0" here means no word ends after the first character alone.
		assertEquals("0", first.get("isEnd"));
		assertEquals("1", ((ArrayMap) first.get('博')).get("isEnd"));
	}

	@Test
	public void noWordListGivesEmptyMap() {
		ContextWrapper noAssets = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				// Returning null stands for a context with no assets at all.
				return null;
			}
		};
		assertTrue(new SensitiveIniter().initSensitive(noAssets).isEmpty());
	}
}
