/*
 * Checks that PreferenceData on a fresh Robolectric app returns false for prank and 1 for sugar
 * type before any write. It then checks that values written with the setters read back unchanged.
 */
package com.branelin.wifihackerprank;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceDataTest {

	@Test
	public void settingsHaveTheirDefaultsUntilSetThenReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(false, PreferenceData.getPrank(context));
		assertEquals(1, PreferenceData.getSugarType(context));
		PreferenceData.setPrank(context, true);
		PreferenceData.setSugarType(context, 3);
		assertEquals(true, PreferenceData.getPrank(context));
		assertEquals(3, PreferenceData.getSugarType(context));
	}

}
