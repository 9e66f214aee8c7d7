/*
 * Relays wired headset plug and unplug broadcasts to a Unity game object. init stores the object's
 * name and registers a receiver on the current Unity activity. Each broadcast updates the shared
 * plugged flag and sends "1" or "0" to the object's OnHeadsetStateChanged method. uninit clears
 * the name and unregisters the receiver, so it must follow init.
 */
package com.prirotor.yh01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.unity3d.player.UnityPlayer;

public class YHeadset {
    private static class YHeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            // Any nonzero "state" extra counts as plugged; a missing extra reads as 0, which means
            // unplugged.
            _isHeadsetOn = (state != 0);

            //notify unity to change state
            onHeadsetStateChanged();
        }
    }

    private static boolean _isHeadsetOn = false;
    private static YHeadsetReceiver _headsetReceiver = null;
    private static String _monitorObject; //listen headset event in unity object

    public static void init(String objectSender) {
        _monitorObject = objectSender;
        _headsetReceiver = new YHeadsetReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        UnityPlayer.currentActivity.registerReceiver(_headsetReceiver, filter);
    }

    private static void onHeadsetStateChanged() {
        if (_monitorObject != null) {
            UnityPlayer.UnitySendMessage(_monitorObject, "OnHeadsetStateChanged", _isHeadsetOn ? "1" : "0");
        }
    }

    public static void uninit() {
        _monitorObject = null;
        UnityPlayer.currentActivity.unregisterReceiver(_headsetReceiver);
    }
}
