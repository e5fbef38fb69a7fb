/*
 * Two static helpers. One reports whether the device has an active network that is connected. The
 * other asks an interstitial ad to load using a default request.
 */
package com.branelin.wifihackerprank;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline. A network that is present but not
		// yet connected also gives false.
		return info != null && info.isConnected();
	}

	// packageName names the app asking; the request itself carries nothing more.
	public static void requestNewInterstitial(Context context,
			String packageName, InterstitialAd interstitialAd) {
		// The request is built with no options, so the packageName argument has no effect on what
		// gets loaded.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

}
