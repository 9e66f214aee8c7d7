/*
 * Lets a channel adapter receive the game activity's lifecycle events. NSdk checks whether its
 * adapter implements this interface and, if it does, forwards the events NSdk exposes, each with
 * the activity it came from.
 */
package com.prirotor.nsdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Implemented by a channel adapter that wants the game activity's lifecycle.
 */
public interface ActivityLifecycleListener {
	/**
	 * Receives the request code, result code and data intent exactly as NSdk.onActivityResult was
	 * given them.
	 */
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onBackPressed(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onRestart(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

	void onStart(Activity activity);
}
