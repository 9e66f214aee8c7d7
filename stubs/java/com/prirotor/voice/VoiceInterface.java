package com.prirotor.voice;

import android.util.Log;

/**
 * Stand-in for the voice engine's Java interface: it keeps and logs the headset status.
 */
public class VoiceInterface {
	public static int headsetStatus;

	public static void setHeadsetStatus(int status) {
		headsetStatus = status;
		Log.i("VoiceInterface", "setHeadsetStatus:" + status);
	}
}
