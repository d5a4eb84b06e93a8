/*
 * Round-trips string, int, long and boolean values through mVaccinePreferences and checks the two
 * bottom-banner settings. On a fresh application the banner count reads 2 and the last top number
 * reads -1, the defaults these getters fall back to before anything is stored.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class mVaccinePreferencesTest {

	@Test
	public void roundTripsEachTypeAndTheBannerSettings() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(2, mVaccinePreferences.getBtmBannerCnt(context));
		assertEquals(-1, mVaccinePreferences.getLastBtmBannerTopNum(context));

		mVaccinePreferences.put(context, "s", "value");
		mVaccinePreferences.put(context, "i", 7);
		// 1L << 40 is 1099511627776, which is outside int range, so a store or read that narrowed
		// it to int would fail.
		mVaccinePreferences.put(context, "l", 1L << 40);
		mVaccinePreferences.put(context, "b", true);
		mVaccinePreferences.setBtmBannerCnt(context, 3);
		mVaccinePreferences.setLastBtmBannerTopNum(context, 1);

		assertEquals("value", mVaccinePreferences.get(context, "s", "none"));
		assertEquals(7, mVaccinePreferences.get(context, "i", 0));
		assertEquals(1L << 40, mVaccinePreferences.get(context, "l", 0L));
		assertTrue(mVaccinePreferences.get(context, "b", false));
		assertEquals(3, mVaccinePreferences.getBtmBannerCnt(context));
		assertEquals(1, mVaccinePreferences.getLastBtmBannerTopNum(context));
		// a key read as another type gives the default
		assertEquals(5, mVaccinePreferences.get(context, "s", 5));
	}
}
