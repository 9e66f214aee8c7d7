/*
 * Calls NSdk.init with the activity and app values held in PriroTorSDK's static fields, which must
 * be set before this runs.
 */
package com.prirotor.yh01.sdk;

import android.util.Log;

import com.prirotor.nsdk.NSdk;
import com.prirotor.nsdk.exception.NSdkException;

/**
 * Runs NSdk init on the UI thread with the game values that initSDK stored.
 */
class InitRunnable implements Runnable {
	@Override
	public void run() {
		try {
			NSdk.getInstance().init(PriroTorSDK.me, PriroTorSDK.appinfo, new InitListener(this));
		} catch (NSdkException e) {
			// A failed adapter creation ends here, in the log; NSdk never calls the new
			// InitListener on this path.
			Log.e(PriroTorSDK.TAG, "init failed", e);
		}
	}
}
