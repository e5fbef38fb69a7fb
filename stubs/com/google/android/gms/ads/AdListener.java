// Stand-in for the Google Mobile Ads SDK's AdListener: ads are a service that is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}

}
