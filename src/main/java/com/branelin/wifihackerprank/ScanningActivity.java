/*
 * Plays a staged scanning screen for the network picked in the list. onCreate reads the
 * network_name extra, sets up a banner and an interstitial ad, and starts two timelines at once.
 * execTask shows an undismissable progress dialog for 9 s and then opens the password dialog.
 * sliderAnimation appends text lines to tv_scannning on 100 ms ticks and ends after about 6.4 s,
 * while the progress dialog is still up. The password dialog shows a random 8-character string;
 * either button shows the interstitial if one is loaded and closes the screen.
 */
package com.branelin.wifihackerprank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class ScanningActivity extends Activity {
	private ProgressDialog pd;
	Typeface tf;
	boolean scanning = true;
	private TextView tv_scannning;
	private String text_scan;
	private int count = 0;
	private Context context;
	String network_name = "";
	private LinearLayout adLayout;
	private AdView adview;
	private ProgressDialog dialog;
	InterstitialAd mInterstitialAd;
	/**
	 * There are 37 entries, one of them the digit "0", and each is picked with equal chance.
	 */
	String alphabets[] = { "a", "b", "c", "S", "d", "R", "e", "V", "f", "g",
			"Q", "h", "i", "j", "k", "U", "l", "m", "M", "n", "0", "Z", "p",
			"L", "q", "r", "J", "s", "P", "t", "u", "v", "w", "x", "T", "y",
			"z" };
	String numbers[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanning_activity);
		context = this;

		try {
			// If the intent has no extras, getExtras returns null; the exception is caught and
			// network_name stays the empty string.
			network_name = getIntent().getExtras().getString("network_name");

		} catch (Exception e) {
			e.printStackTrace();
		}

		adLayout = findViewById(R.id.adLayout);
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

		Utils.requestNewInterstitial(ScanningActivity.this,
				"com.branelin.wifihackerprank", mInterstitialAd);

		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				Utils.requestNewInterstitial(ScanningActivity.this,
						"com.branelin.wifihackerprank", mInterstitialAd);
				super.onAdClosed();

			}

		});
		tv_scannning = findViewById(R.id.tv_scannning);

		tf = Typeface.createFromAsset(getAssets(), "VeraMono.ttf");

		tv_scannning.setTypeface(tf);
		// The progress task starts first, then the text ticks; both run on their own timers, so
		// neither waits for the other.
		execTask();
		sliderAnimation();

	}

	// Ticks every 100 ms; the text grows until scanning is cleared,
	// after which the handler stops rescheduling.
	private void sliderAnimation() {
		// Each call creates a new Handler on the calling thread's looper, which here is the main
		// thread, so run may touch the TextView.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				// The first tick sets count to 1, about 100 ms in. Lines are added every 3 ticks
				// up to 37, then at 42, 46, 50, 57 and 62, with the last line at 64, about 6.4 s.
				count++;
				// Once scanning is false no more text is added.
				if (scanning == true) {

					// count reaches 64 first, which clears scanning and ends the ticks, so this
					// wrap to 1 is never reached.
					if (count > 69) {
						count = 1;
					}

					if (count == 1) {
						// This resets text_scan. Every later branch appends to it with concat, so
						// they rely on this step having run first while text_scan is still null.
						text_scan = "welcome " + network_name + "!" + "\n";
						tv_scannning.setText(text_scan);
					}
					if (count == 4) {
						text_scan = text_scan.concat("\n cck6-1.gar.bz\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 7) {
						text_scan = text_scan.concat("autoplfy-ng - 20....\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 10) {
						text_scan = text_scan
								.concat("getting mac-pin 62382078\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 13) {
						text_scan = text_scan
								.concat("Getting WIFI-T request started-wifi\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 16) {
						text_scan = text_scan
								.concat("Geting unique pin on it\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 19) {
						text_scan = text_scan
								.concat("Dispatching network response Wifi Plus\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 22) {
						text_scan = text_scan
								.concat("Hacking security checks.....\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 25) {
						text_scan = text_scan.concat("Analysing signals...\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 28) {
						text_scan = text_scan.concat("getting MAC\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 31) {
						text_scan = text_scan.concat("FD:34:AS:B9:77:GJ\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 34) {
						// network_name is the extra read in onCreate, so an empty name shows here
						// as "Detecting ....".
						text_scan = text_scan.concat("Detecting "
								+ network_name + "....\n");
						tv_scannning.setText(text_scan);
					}

					if (count == 37) {
						text_scan = text_scan
								.concat("Data Collection from server....\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 42) {
						text_scan = text_scan.concat("Down fall the server\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 46) {
						text_scan = text_scan
								.concat("getting authetication response from server\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 50) {
						text_scan = text_scan
								.concat("Association successful cracking\n\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 57) {
						text_scan = text_scan
								.concat("Analyzing Data....\n\n\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 62) {
						text_scan = text_scan
								.concat("Congratulations.......\n");
						tv_scannning.setText(text_scan);
					}
					if (count == 64) {
						text_scan = text_scan.concat("Successfully Hacked \n"
								+ network_name);
						tv_scannning.setText(text_scan);
						scanning = false;

					}
				}
				// Each run posts a fresh Runnable on a new Handler until the last line is shown.
				if (scanning) {
					sliderAnimation();
				}

			}
		}, 100);

	}

	/**
	 * The dialog is not cancelable, so only its two buttons close it. Both show a loaded
	 * interstitial, dismiss the dialog and finish the activity.
	 */
	public void passwordDialog() {
		AlertDialog.Builder builder1 = new AlertDialog.Builder(
				ScanningActivity.this);

		builder1.setTitle("Password");
		Random ran = new Random();
		String pass = "";
		// Builds an 8-character string: five letters or digits from alphabets, then three digits
		// from numbers.
		for (int i = 0; i < 8; i++) {
			if (i < 5) {

				// nextInt(37) returns 0 to 36, which always falls inside the array.
				int alph_no = ran.nextInt(alphabets.length);
				pass = pass + alphabets[alph_no];
			} else {

				int num_no = ran.nextInt(numbers.length);
				// nextInt(10) gives an index into numbers. For example, index 7 appends "7", so
				// the last three characters are always digits.
				pass = pass + numbers[num_no];
			}

		}
		builder1.setMessage(pass);
		builder1.setCancelable(false);

		builder1.setNegativeButton("copy",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}

						dialog.cancel();
						// finish() runs whether or not the interstitial was shown, so the user
						// returns to the network list.
						finish();
					}
				});

		builder1.setPositiveButton("cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						}

						dialog.cancel();
						finish();
					}
				});

		AlertDialog alert11 = builder1.create();
		alert11.show();

	}

	private void execTask() {

		AsyncTask<Void, Void, Void> webTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {

				// context was set to this in onCreate, so the dialog belongs to this activity's
				// window.
				pd = new ProgressDialog(context);
				pd.setTitle("Processing...");
				pd.setMessage("Please wait.");
				pd.setCancelable(false);
				pd.setIndeterminate(true);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					// The 9000 ms sleep runs off the main thread, so the text ticks keep running
					// behind the progress dialog.
					Thread.sleep(9000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// The password dialog is created before the progress dialog is dismissed, so the
				// screen never sits without a dialog. A screen destroyed meanwhile, as on turning
				// the phone, has no window left for either.
				if (pd != null && !isDestroyed()) {
					passwordDialog();
					pd.dismiss();

				}

			}
		};
		webTask.execute();
	}

	/**
	 * Shows an "Applying Effect ..." progress dialog in onPreExecute and dismisses it in
	 * onPostExecute, with no work done in between.
	 */
	private class WebTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(ScanningActivity.this, "",
					"Applying Effect ...", true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			dialog.dismiss();

		}

	}

}
