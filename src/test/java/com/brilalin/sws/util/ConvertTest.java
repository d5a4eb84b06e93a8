/*
 * Checks Convert's amount formatting, its Korean time display and its left padding on sample
 * values.
 */
package com.brilalin.sws.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

	@Test
	public void amountsAreGroupedRoundedAndStrippedAsThePayScreensUseThem() {
		assertEquals("1,234,567", Convert.strAmount.format("1234567"));
		// nonFormat drops the grouping commas and the trailing unit character, leaving only the
		// digits.
		assertEquals("1234567", Convert.strAmount.nonFormat("1,234,567원"));
		// Half-up rounding turns 1234.5 into 1235 before grouping.
		assertEquals("1,235", Convert.strAmount.formatRoundHalfUp("1234.5"));
		// Text that isn't a number comes back unchanged rather than throwing.
		assertEquals("abc", Convert.strAmount.format("abc"));
	}

	@Test
	public void quietHoursAreShownInKoreanTimeAndSentPadded() {
		// The 24-hour value "1305" becomes the Korean afternoon form, with hour 1 and minutes 05.
		assertEquals("오후 1:05", Convert.ComDate.strTime.convertKorTime("1305"));
		// Left-pads to width 2 with "0", so 5 becomes "05".
		assertEquals("05", Convert.pubCharL(5, 2, "0"));
		// CfgSendMessage7's pad character is a hidden string (""): the value goes out unpadded
		assertEquals("5", Convert.pubCharL("5", 2, ""));
	}
}
