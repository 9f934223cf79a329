/*
 * Checks that a pay with source 0 reads the SIM operator from the telephony service and stores an
 * operator code. Robolectric's shadow sets the operator before each call.
 */
package com.zenvotor.game.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsServiceImplTest {

	@Test
	public void paySourceZeroMapsTheSimOperator() {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StatsServiceImpl stats = new StatsServiceImpl(context);
		String[] sims = {"46002", "46001", "46011", "31026", ""};
		// Paired by index with sims: the unlisted operator and the empty string both expect 99.
		int[] operators = {5, 6, 7, 99, 99};
		for (int i = 0; i < sims.length; i++) {
			shadowOf(tm).setSimOperator(sims[i]);
			stats.pay(1, 2, 0);
			assertEquals(sims[i], operators[i], stats.getOperator());
		}
	}
}
