/*
 * Single logger that all framework classes share; each method writes at the android.util.Log level
 * its name gives.
 */
package com.prirotor.nsdk.util;

import android.util.Log;

/**
 * Writes the framework's log to android.util.Log under one tag.
 */
public class Logger {
	public static final String TAG = "NSdk";
	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void info(String msg) {
		Log.i(TAG, msg);
	}

	public void warn(String msg) {
		Log.w(TAG, msg);
	}

	public void error(String msg, Exception e) {
		Log.e(TAG, msg, e);
	}

	/**
	 * Gives the same output as error, under the same tag.
	 */
	public void logException(String msg, Exception e) {
		error(msg, e);
	}
}
