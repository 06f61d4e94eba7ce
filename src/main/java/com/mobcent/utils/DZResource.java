/*
 * Looks up string resources by name at runtime, using getIdentifier within the app's own package.
 */
package com.mobcent.utils;

import android.content.Context;

public class DZResource {

	private Context context;

	private DZResource(Context context) {
		this.context = context;
	}

	public static DZResource getInstance(Context context) {
		return new DZResource(context);
	}

	/**
	 * getIdentifier returns 0 for an unknown name, and getString(0) then throws
	 * Resources.NotFoundException.
	 */
	public String getString(String name) {
		return context.getString(context.getResources().getIdentifier(name,
				"string", context.getPackageName()));
	}
}
