package com.WellaVik.mVaccine.b2b2c.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainBannerAsyncTaskTest {

	@Test
	public void bannerListFetchRunsUpToItsHiddenAddress() throws Exception {
		// started as BackgroundScanActivity's about screen starts it
		MainBannerAsyncTask task = new MainBannerAsyncTask(null, RuntimeEnvironment.getApplication());
		// get is bounded to 10 seconds, so a hang fails with a timeout instead of blocking the
		// run.
		task.execute(0);
		try {
			task.get(10, TimeUnit.SECONDS);
			// Reaching this line means the task finished without an exception.
			fail("the banner list address is a hidden string; no request can be made");
		} catch (ExecutionException e) {
			// new URL("") failed before the task ran, so it stops at the connection it cannot open
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}
}
