/*
 * Checks that distances of a kilometre or more keep one decimal: 0.0135 of a degree comes out as
 * 1.5KM.
 */
package com.app.code.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommonUtilsTest {

	@Test
	public void kilometresKeepTheirTenth() {
		assertEquals("1.5KM", CommonUtils.calculateAndFormatDistance(0, 0, 0, 0.0135));
	}
}
