/*
 * Lists nearby Wi-Fi networks in a ListView and shows a banner and an interstitial ad. onCreate
 * sets up the ads, gets the WifiManager and runs a first scan. onResume registers WifiReceiver for
 * scan-result broadcasts and scans again, and onPause unregisters it. scanNetworks, scanWifi and
 * the receiver share the results and adapter fields. Each time new results arrive, a fresh
 * ScanResultsAdapter is set on the list, and that adapter handles row taps.
 */
package com.branelin.wifihackerprank;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MainActivity extends Activity {

	private WifiManager manager;
	private WifiReceiver receiver;
	private ScanResultsAdapter adapter;
	private ListView networksList;
	private List<ScanResult> results;
	private LinearLayout adLayout;
	private AdView adview;
	private static final int ABOUT_DIALOG = 0;
	/**
	 * ScanResultsAdapter overwrites this with the text of each row it binds, so it holds the text
	 * of the last row built.
	 */
	static String network_name = "fast";
	InterstitialAd mInterstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adLayout = findViewById(R.id.adLayout);
		
		// The banner is built and loaded only when Utils reports a connection; otherwise the ad
		// area is set to GONE so it takes no layout space.
		if (Utils.isNetworkConnected(getApplicationContext())) {

			adLayout.setVisibility(View.VISIBLE);
			adview = new AdView(this);
			adview.setAdSize(AdSize.BANNER);

			adview.setAdUnitId(getString(R.string.adMobId));
			adLayout.addView(adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);

		} else {
			adLayout.setVisibility(View.GONE);

		}

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.adMobInterstitialId));

		Utils.requestNewInterstitial(MainActivity.this,
				"com.branelin.wifihackerprank", mInterstitialAd);

		// Each time the interstitial is closed, a new one is requested, so one is loading or
		// loaded for the next show.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Utils.requestNewInterstitial(MainActivity.this,
						"com.branelin.wifihackerprank", mInterstitialAd);
				super.onAdClosed();

			}

		});
		manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		receiver = new WifiReceiver();

		// This first scan runs before the receiver is registered; onResume follows onCreate,
		// registers it and scans a second time.
		scanWifi();
	}

	@Override
	protected void onResume() {
		try {
			// Registering here pairs with unregisterReceiver in onPause, so broadcasts reach the
			// list only while the screen is in the foreground.
			registerReceiver(receiver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			scanWifi();
		} catch (Exception e) {
		}

		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
			// Unregistering a receiver that is not registered throws IllegalArgumentException; the
			// empty catch absorbs it.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onPause();
	}

	public void scanNetworks() {
		// On success results takes whatever the manager holds right now; fresh results come later
		// through WifiReceiver. On failure results keeps its old value, which is null before any
		// success, and a toast names the current Wi-Fi state.
		boolean scan = manager.startScan();
		if (scan)
			this.results = manager.getScanResults();
		else {
			switch (manager.getWifiState()) {
			case WifiManager.WIFI_STATE_DISABLING:
				Toast.makeText(this, R.string.wifi_disabling_msg,
						Toast.LENGTH_LONG).show();
				break;
			case WifiManager.WIFI_STATE_DISABLED:
				Toast.makeText(this, R.string.wifi_disabled_msg,
						Toast.LENGTH_LONG).show();
				break;
			case WifiManager.WIFI_STATE_ENABLING:
				Toast.makeText(this, R.string.wifi_enabling_msg,
						Toast.LENGTH_LONG).show();
				break;
			case WifiManager.WIFI_STATE_ENABLED:
				Toast.makeText(this, R.string.wifi_enabled_msg,
						Toast.LENGTH_LONG).show();
				break;
			case WifiManager.WIFI_STATE_UNKNOWN:
				Toast.makeText(this, R.string.wifi_unknown_state_msg,
						Toast.LENGTH_LONG).show();
				break;

			}

		}
	}

	private void scanWifi() {
		if (manager.isWifiEnabled()) {
			scanNetworks();

			// The list view is looked up once and reused on later scans.
			networksList = networksList == null ? findViewById(R.id.lstNetworks)
					: networksList;
			// The adapter is built even when results is null, since its getCount treats null as an
			// empty list.
			adapter = new ScanResultsAdapter(this, results);
			networksList.setAdapter(adapter);

		} else {
			Toast.makeText(this, R.string.wifi_is_not_enabled_msg,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Inner class, so onReceive reads and replaces the activity's manager, results and adapter
	 * directly.
	 */
	class WifiReceiver extends BroadcastReceiver {

		public List<ScanResult> getResults() {
			return results;
		}

		public WifiManager getManager() {
			return manager;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Exceptions are swallowed so a broadcast arriving before the list exists
				// cannot crash the receiver.
				results = manager.getScanResults();
				// The adapter keeps the list it was built with, so the new results get a new one.
				adapter = new ScanResultsAdapter(MainActivity.this, results);
				networksList.setAdapter(adapter);
			} catch (Exception e) {
			}
		}

	}

}
