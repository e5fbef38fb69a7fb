/*
 * Reads and writes two values in the app's default SharedPreferences: a boolean under "type" and
 * an int under "sugar". Each getter returns a fixed default when its key was never written.
 */
package com.branelin.wifihackerprank;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceData {
	private static final String PREF_SET_SETTINGS = "settings";
	private static final String PREF_TYPE = "type";
	private static final String PREF_TYPE_SUGAR = "sugar";

	public static SharedPreferences getSharedPreferences(Context ctx) {
		return PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public static void setPrank(Context ctx, Boolean value) {
		SharedPreferences settings = getSharedPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(PREF_TYPE, value);
		// commit writes to storage synchronously, so the value is saved before the setter returns.
		editor.commit();
	}

	public static Boolean getPrank(Context ctx) {
		SharedPreferences settings = getSharedPreferences(ctx);

		// Returns false until setPrank has stored a value.
		return settings.getBoolean(PREF_TYPE, false);
	}

	public static void setSugarType(Context ctx, int value) {
		SharedPreferences settings = getSharedPreferences(ctx);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(PREF_TYPE_SUGAR, value);
		editor.commit();
	}

	public static int getSugarType(Context ctx) {
		SharedPreferences settings = getSharedPreferences(ctx);

		// Returns 1 until setSugarType has stored a value.
		return settings.getInt(PREF_TYPE_SUGAR, 1);
	}

}
