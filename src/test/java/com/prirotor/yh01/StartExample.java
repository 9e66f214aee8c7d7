/*
 * Walks the start-up path. The splash activity chooses the game activity, which is then built from
 * the intent the splash started. Unity's calls are then made in the order a game would make them.
 * After each call, unity prints the lines newly logged under Unity's tag, tracking a position in
 * the log so each message prints once.
 */
package com.prirotor.yh01;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.prirotor.nsdk.baidu.v3_7_2.BaiduSplashActivity;
import com.prirotor.yh01.sdk.PriroTorSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program under Robolectric, which plays Android, and makes the calls that Unity's
 * scripts would make, printing what Unity receives and what the calls return. Run it with
 * mvn -q test -Dtest=StartExample (see README). exitGame ends the process, so it is left to the
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	/**
	 * Index of the next Unity log line to print; it only grows, since nothing clears the log
	 * during this run.
	 */
	private int printed;

	/** Prints what Unity has received since the last call. */
	private void unity(String call) {
		System.out.println("> " + call);
		java.util.List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		// Prints from printed to the end and leaves printed there, so lines already shown are
		// skipped next time.
		for (; printed < items.size(); printed++) {
			System.out.println("  Unity receives " + items.get(printed).msg);
		}
	}

	private static void returns(String call, Object value) {
		System.out.println("> " + call + " returns " + value);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		// Shows which Application class Robolectric created from the manifest before any activity.
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Activity splash = Robolectric.buildActivity(BaiduSplashActivity.class).setup().get();
		// The splash's next activity is read from its shadow and loaded by name, so the example
		// follows whatever activity the splash chooses.
		Intent game = shadowOf(splash).getNextStartedActivity();
		System.out.println("Splash opens " + game.getComponent().getClassName());
		Class<? extends Activity> gameClass = (Class<? extends Activity>) Class.forName(game.getComponent().getClassName());
		Robolectric.buildActivity(gameClass, game).setup();

		// The same init with null app values that BridgeTest makes before each test, where it
		// answers Init|1.
		PriroTorSDK.initSDK("SdkObject", "OnSdkMessage", null, null, null);
		unity("PriroTorSDK.initSDK(\"SdkObject\", \"OnSdkMessage\", ...)");
		PriroTorSDK.onLogin();
		// The login call shows a popup; clicking its first child, the login button, completes the
		// login.
		LinearLayout popup = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.getChildAt(0).performClick();
		unity("PriroTorSDK.onLogin() and a click on the popup's login button");
		PriroTorSDK.pay("yh01", "p1", "60 gems", "gems", 600, 10, 1, 60, 1, "u1", "r1", "Hero", 10, "ext");
		unity("PriroTorSDK.pay(... 600 ...)");
		PriroTorSDK.submitGameInfo("r1", "Hero", "10", "z1", "Zone 1", "enterServer", "");
		unity("PriroTorSDK.submitGameInfo(\"r1\", \"Hero\", ...)");
		// BridgeTest expects these to be baidu, 0, 10001 and 3.7.2, the first three taken from the
		// config's channel value.
		returns("PriroTorSDK.getChannelId()", PriroTorSDK.getChannelId());
		returns("PriroTorSDK.getSubChannelID()", PriroTorSDK.getSubChannelID());
		returns("PriroTorSDK.getAppID()", PriroTorSDK.getAppID());
		returns("PriroTorSDK.getSdkVersion()", PriroTorSDK.getSdkVersion());

		YHeadset.init("Headset");
		// The broadcast goes through Unity's current activity, and the looper is drained so the
		// headset receiver runs before the print.
		UnityPlayer.currentActivity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		shadowOf(Looper.getMainLooper()).idle();
		unity("YHeadset.init(\"Headset\") and a headset plugged in");

		YPhoneUtils.clonePhoneInfos();
		returns("YPhoneUtils.getBundleId()", YPhoneUtils.getBundleId());
		returns("YPhoneUtils.getScreenWidth()", YPhoneUtils.getScreenWidth());
		returns("YPhoneUtils.getScreenHeight()", YPhoneUtils.getScreenHeight());
		returns("YPhoneUtils.getNetworkType()", YPhoneUtils.getNetworkType());
		returns("YPhoneUtils.getTotalMemSize()", YPhoneUtils.getTotalMemSize());
		// writeFile returns its status code, which DeviceTest expects to be 0 on success.
		returns("YPhoneUtils.writeFile(\"save.txt\", \"level=3\")", YPhoneUtils.writeFile("save.txt", "level=3"));
		returns("YPhoneUtils.readFile(\"save.txt\")", YPhoneUtils.readFile("save.txt"));
	}
}
