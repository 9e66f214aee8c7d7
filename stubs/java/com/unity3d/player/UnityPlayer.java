package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's player. UnitySendMessage logs what Unity would receive under
 * the tag UnitySendMessage, as "gameObject|method|message".
 */
public class UnityPlayer {
	public static final String TAG = "UnitySendMessage";
	public static Activity currentActivity;

	/**
	 * Only logs; Unity calls the named object's method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "|" + method + "|" + message);
	}
}
