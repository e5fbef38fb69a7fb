package com.branelin.wifihackerprank;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the app's host here, and this class does the host's part. It puts the
 * networks given in -Dnetworks ("SSID,level,capabilities;...") into Robolectric's Wi-Fi stand-in,
 * with Wi-Fi on unless -Dwifi=off, launches MainActivity as the launcher does and prints each row.
 * With -Dtap=N it taps row N, lets the scanning screen run and prints its log and password dialog.
 * It is not named like a test, so the test run skips it; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		WifiManager manager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is on unless the property is exactly "off"; leaving it out also means on.
		manager.setWifiEnabled(!"off".equals(System.getProperty("wifi")));
		List<ScanResult> results = new ArrayList<>();
		// With no -Dnetworks the empty string gives one empty entry, which the length check skips,
		// so the list is empty.
		for (String network : System.getProperty("networks", "").split(";")) {
			// The limit of 3 keeps any comma inside capabilities: "Home,-55,[A],[B]" gives
			// capabilities "[A],[B]".
			String[] fields = network.split(",", 3);
			if (fields.length < 2) {
				continue;
			}
			ScanResult result = new ScanResult();
			result.SSID = fields[0];
			// A level that is not a whole number throws here and ends the run.
			result.level = Integer.parseInt(fields[1].trim());
			result.capabilities = fields.length > 2 ? fields[2] : "";
			results.add(result);
		}
		shadowOf(manager).setScanResults(results);

		// The launch intent makes MainActivity start as it would from the launcher.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
		// Runs the work posted during start-up, so the toast and the list are there to read.
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		ListView list = main.findViewById(R.id.lstNetworks);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A fresh row per position, with no recycled view, so rows below the visible screen
			// are printed too.
			View row = adapter.getView(i, null, list);
			int icon = shadowOf(((ImageView) row.findViewById(R.id.wifi_Level))
					.getDrawable()).getCreatedFromResId();
			System.out.println(i + ": " + ((TextView) row.findViewById(R.id.txtSSID)).getText()
					+ " | " + ((TextView) row.findViewById(R.id.txtcapabilities)).getText()
					+ " | " + app.getResources().getResourceEntryName(icon));
			// Compared as text, so "01" taps nothing.
			if (String.valueOf(i).equals(System.getProperty("tap"))) {
				row.performClick();
			}
		}
		if (System.getProperty("tap") == null) {
			return;
		}

		ScanningActivity scanning = Robolectric.buildActivity(ScanningActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The progress dialog is an AlertDialog subclass, so this cast holds.
		System.out.println(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
		AlertDialog password = null;
		// The progress wait runs in real time off the main thread: sleeping lets it advance,
		// idleFor runs the main looper's tasks for the same span.
		for (long end = System.currentTimeMillis() + 30000; password == null
				&& System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// ProgressDialog is excluded because it is an AlertDialog as well.
				if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) {
					password = (AlertDialog) dialog;
				}
			}
		}
		System.out.println(((TextView) scanning.findViewById(R.id.tv_scannning)).getText());
		System.out.println(shadowOf(password).getTitle() + ": " + shadowOf(password).getMessage());
	}

}
