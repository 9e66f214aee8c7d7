/*
 * Calls NSdk.pay with the activity and order held in PriroTorSDK's static fields, so both must be
 * set before this runs.
 */
package com.prirotor.yh01.sdk;

import com.prirotor.nsdk.NSdk;

/**
 * Runs NSdk pay on the UI thread with the order that pay stored.
 */
class PayRunnable implements Runnable {
	@Override
	public void run() {
		NSdk.getInstance().pay(PriroTorSDK.me, PriroTorSDK.info, new PayListener(this));
	}
}
