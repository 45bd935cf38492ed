/*
 * Checks that checkNonNullParams passes when every value after the call name is non-null and fails
 * when one is null.
 */
package cn.zensaro.biz.send;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackHelperTest {

	@Test
	public void everyParameterIsCheckedForNull() {
		assertTrue(CallbackHelper.checkNonNullParams("send", "a", 1));
		assertFalse(CallbackHelper.checkNonNullParams("send", "a", null));
	}
}
