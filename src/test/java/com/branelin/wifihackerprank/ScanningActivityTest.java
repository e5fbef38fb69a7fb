/*
 * Runs ScanningActivity under Robolectric by stepping the main looper's clock. The tests follow
 * the log text as it grows from a welcome line to a hacked message. They then wait for the
 * password dialog, check its format, and click a button to confirm the screen shows its
 * interstitial, requests another, and finishes.
 */
package com.branelin.wifihackerprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The progress dialog's wait is 9 s of real time, and AsyncTask runs one screen's wait after
// another: each test creates one screen only.
@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {

	private static void tick(long millis) {
		// Moves the paused looper's clock forward and runs every task due by then, so log lines
		// scheduled by delay appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String log(ScanningActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_scannning)).getText().toString();
	}

	private static AlertDialog passwordDialog(ScanningActivity activity) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Matching on the dialog's base context excludes dialogs left by other screens.
			// Skipping ProgressDialog leaves only the password dialog. Returns null if that dialog
			// is not yet showing.
			if (((ContextWrapper) dialog.getContext()).getBaseContext() == activity
					&& dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	// Clicks a button of the password dialog with a spy on the screen's interstitial, and checks
	// that the loaded interstitial is shown, a new one requested, and the screen closed.
	private static void clickClosesAfterInterstitial(ScanningActivity activity, int button) {
		InterstitialAd interstitial = spy(activity.mInterstitialAd);
		// The spy is put back into the field so the click handler calls it rather than the
		// original.
		activity.mInterstitialAd = interstitial;
		AlertDialog dialog = passwordDialog(activity);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		verify(interstitial).show();
		verify(interstitial).loadAd(any());
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logGrowsToHackedThenPasswordAfterProgressAndCopyCloses() throws Exception {
		ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class,
				new Intent().putExtra("network_name", "SSID: Home")).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		tick(100);
		assertEquals("welcome SSID: Home!\n", log(activity));
		// At 6500 ms in total, the log has reached its last line.
		tick(6400);
		assertTrue(log(activity).endsWith("Successfully Hacked \nSSID: Home"));

		// The progress dialog's wait runs on a background thread in real time. Each round
		// therefore sleeps and ticks, and gives up after 300 rounds, about 30 s.
		for (int i = 0; i < 300 && passwordDialog(activity) == null; i++) {
			Thread.sleep(100);
			tick(100);
		}
		assertFalse(progress.isShowing());
		String password = shadowOf(passwordDialog(activity)).getMessage().toString();
		assertEquals(8, password.length());
		// In the password, positions 0 to 4 come from alphabets and positions 5 to 7 from numbers.
		for (int i = 0; i < 8; i++) {
			String[] from = i < 5 ? activity.alphabets : activity.numbers;
			assertTrue(password, Arrays.asList(from).contains(password.substring(i, i + 1)));
		}
		clickClosesAfterInterstitial(activity, DialogInterface.BUTTON_NEGATIVE);
		// With the log done, nothing stays scheduled on the closed screen.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void withNoExtrasTheNameIsEmptyAndCancelCloses() {
		ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		tick(100);
		// Without the network_name extra, the name is empty, which leaves "welcome !\n".
		assertEquals("welcome !\n", log(activity));
		// Opens the dialog directly rather than waiting out the progress dialog's 9 s.
		activity.passwordDialog();
		clickClosesAfterInterstitial(activity, DialogInterface.BUTTON_POSITIVE);
	}

}
