/*
 * Looks resources up by name at run time through getIdentifier, so drawables can be found without
 * compile-time references.
 */
package com.prirotor.nsdk.util;

import android.content.Context;

public class ResourceUtil {
	private static final ResourceUtil instance = new ResourceUtil();

	public static ResourceUtil getInstance() {
		return instance;
	}

	/**
	 * The id of the named drawable in the app's package, or 0 when there is none.
	 */
	public int getDrawableId(Context context, String name) {
		// getIdentifier returns 0 for a missing name, so callers must check for 0 before using the
		// id.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
