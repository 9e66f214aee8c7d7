/*
 * Starts NSdk login with PriroTorSDK's current activity, passing a new LoginListener to receive
 * the answer.
 */
package com.prirotor.yh01.sdk;

import com.prirotor.nsdk.NSdk;

/**
 * Runs NSdk login on the UI thread.
 */
class LoginRunnable implements Runnable {
	@Override
	public void run() {
		NSdk.getInstance().login(PriroTorSDK.me, new LoginListener(this));
	}
}
