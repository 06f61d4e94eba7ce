/*
 * Reads the saved share platform type from the private "share" preferences file. Every getInstance
 * call builds a new wrapper, and getPlatType returns 0 when nothing was stored.
 */
package com.mobcent.share.db;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareSharedPreferencesDB {

	private SharedPreferences preferences;

	private ShareSharedPreferencesDB(Context context) {
		preferences = context.getSharedPreferences("share", Context.MODE_PRIVATE);
	}

	public static ShareSharedPreferencesDB getInstance(Context context) {
		return new ShareSharedPreferencesDB(context);
	}

	public int getPlatType() {
		return preferences.getInt("platType", 0);
	}
}
