/*
 * Runs MainActivity under Robolectric with fake Wi-Fi scan results loaded into the shadow
 * WifiManager. Each test launches the screen and idles the main looper so posted work finishes,
 * then checks the result. The checks cover list rows and signal icons, toasts when Wi-Fi is off or
 * a scan fails, refreshes on scan broadcasts, the intent sent on a tap, and the ad views.
 */
package com.branelin.wifihackerprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the same WifiManager the activity gets from the application, so scan results and
	 * states set on its shadow are what the screen reads.
	 */
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/**
	 * Takes alternating SSID and level pairs, and every result gets "[WPA2-PSK]" as its
	 * capabilities. For example, networks("a", -60, "b", -61) gives two results. An odd argument
	 * count throws at i + 1, and a level that is not an Integer throws ClassCastException.
	 */
	private void networks(Object... ssidAndLevel) {
		List<ScanResult> results = new ArrayList<>();
		for (int i = 0; i < ssidAndLevel.length; i += 2) {
			ScanResult result = new ScanResult();
			result.SSID = (String) ssidAndLevel[i];
			result.level = (Integer) ssidAndLevel[i + 1];
			result.capabilities = "[WPA2-PSK]";
			results.add(result);
		}
		shadowOf(wifi).setScanResults(results);
	}

	private ActivityController<MainActivity> launch() {
		// setup() takes the activity through create, start and resume. The idle that follows runs
		// any work those steps posted before the test looks at the views.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private ListView list(MainActivity activity) {
		return activity.findViewById(R.id.lstNetworks);
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void listShowsEachNetworkWithTheIconOfItsSignalBand() {
		// The levels sit on both sides of each band edge. -60 gives icon4, -61 and -70 give icon3,
		// -71 and -80 give icon2, and -81 gives icon1.
		networks("a", -60, "b", -61, "c", -70, "d", -71, "e", -80, "f", -81);
		ListView list = list(launch().get());
		int[] icons = { R.drawable.icon4, R.drawable.icon3, R.drawable.icon3,
				R.drawable.icon2, R.drawable.icon2, R.drawable.icon1 };
		assertEquals(icons.length, list.getChildCount());
		for (int i = 0; i < icons.length; i++) {
			View row = list.getChildAt(i);
			// Row i expects the i-th letter passed through ssid_msg. For example, i = 2 gives "c".
			assertEquals(app.getString(R.string.ssid_msg, "abcdef".substring(i, i + 1)),
					((TextView) row.findViewById(R.id.txtSSID)).getText().toString());
			assertEquals(app.getString(R.string.capabilities_msg, "[WPA2-PSK]"),
					((TextView) row.findViewById(R.id.txtcapabilities)).getText().toString());
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.wifi_Level))
					.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void wifiOffOrAScanThatCannotStartShowsWhy() {
		// Wi-Fi is turned off before launch, so the toast comes from the launch itself.
		wifi.setWifiEnabled(false);
		MainActivity activity = launch().get();
		assertEquals(app.getString(R.string.wifi_is_not_enabled_msg), ShadowToast.getTextOfLatestToast());

		// With startScan failing, each call toasts a message picked by the Wi-Fi state. The two
		// arrays pair up by index.
		shadowOf(wifi).setStartScanSucceeds(false);
		int[] states = { WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_DISABLED,
				WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_ENABLED,
				WifiManager.WIFI_STATE_UNKNOWN };
		int[] messages = { R.string.wifi_disabling_msg, R.string.wifi_disabled_msg,
				R.string.wifi_enabling_msg, R.string.wifi_enabled_msg, R.string.wifi_unknown_state_msg };
		for (int i = 0; i < states.length; i++) {
			shadowOf(wifi).setWifiState(states[i]);
			activity.scanNetworks();
			assertEquals(app.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void receivedScanResultsRefreshTheListWhileResumed() {
		networks("A", -50, "B", -50);
		ActivityController<MainActivity> controller = launch();
		ListView list = list(controller.get());
		networks("C", -50, "D", -50, "E", -50);
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		// The broadcast reaches the activity only when the looper runs, so the count is read after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("C", ((ScanResult) list.getAdapter().getItem(0)).SSID);

		// Once the activity is paused, a new broadcast leaves the list at its three earlier rows
		// rather than showing the single result F.
		controller.pause();
		networks("F", -50);
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void tappingARowOpensTheScanningScreenForIt() {
		networks("A", -50, "B", -75);
		MainActivity activity = launch().get();
		list(activity).getChildAt(1).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
		// The extra holds the row's formatted SSID text, not the bare SSID "B".
		assertEquals(app.getString(R.string.ssid_msg, "B"), started.getStringExtra("network_name"));
	}

	@Test
	public void bannerOnlyWhenConnectedAndInterstitialRequestedAgainAfterClosing() {
		MainActivity activity = launch().get();
		View adLayout = activity.findViewById(R.id.adLayout);
		assertEquals(View.VISIBLE, adLayout.getVisibility());
		assertTrue(((LinearLayout) adLayout).getChildAt(0) instanceof AdView);
		// The stub becomes loaded on any request. show() clears that state and calls onAdClosed,
		// so isLoaded being true afterwards means closing requested a new ad.
		assertTrue(activity.mInterstitialAd.isLoaded());
		activity.mInterstitialAd.show();
		assertTrue(activity.mInterstitialAd.isLoaded());

		// With no active network, a fresh launch must hide the ad layout.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertEquals(View.GONE, launch().get().findViewById(R.id.adLayout).getVisibility());
	}

}
