/*
 * Robolectric tests for the device helpers Unity calls, each starting the PriroTorSDK activity
 * first. Messages that Unity would receive are read back from the log under UnityPlayer.TAG.
 * Broadcasts are delivered by sending them and draining the main looper. The tests check headset
 * events reaching Unity, phone info getters, file save and read, and the headset manager's routing
 * of audio between the speaker and headsets.
 */
package com.prirotor.yh01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.prirotor.voice.VoiceInterface;
import com.prirotor.yh01.sdk.PriroTorSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.webrtc.voiceengine.AudioDeviceAndroid;
import org.webrtc.voiceengine.YHHeadsetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device calls that Unity makes: headset events, phone information and saved files.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private Activity activity;

	@Before
	public void startGame() {
		// setup drives the activity through create, start and resume, so the game activity is
		// running before each test.
		activity = Robolectric.buildActivity(PriroTorSDK.class).setup().get();
	}

	/**
	 * Robolectric queues the broadcast on the main looper; idle runs it, so receivers have fired
	 * before the next assertion.
	 */
	private void broadcast(Intent intent) {
		activity.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The system's wired-headset broadcast carries state 1 for plugged in and 0 for unplugged.
	 */
	private static Intent headsetPlug(int state) {
		return new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
	}

	/**
	 * Collects, in order, the text of every line logged under Unity's tag so far in this test.
	 */
	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void headsetPlugAndUnplugReachUnity() {
		// Three broadcasts are sent but only two messages are expected: after uninit, the third
		// plug event must not reach Unity. Each message is the name given to init, the method and
		// the state, joined by |.
		YHeadset.init("Headset");
		broadcast(headsetPlug(1));
		broadcast(headsetPlug(0));
		YHeadset.uninit();
		broadcast(headsetPlug(1));
		List<String> expected = new ArrayList<String>();
		expected.add("Headset|OnHeadsetStateChanged|1");
		expected.add("Headset|OnHeadsetStateChanged|0");
		assertEquals(expected, unityMessages());
	}

	/**
	 * Another instrumented package gives this test a sandbox of its own, which loads the app's
	 * classes again in a new class loader. libanch stays bound to the first one, so one of the two
	 * app starts meets the link error that a device without the library gives.
	 */
	@Test
	@Config(instrumentedPackages = "com.prirotor.yh01.none")
	public void appStartsWhenNativeLibraryFailsToLoad() {
		// The test passes when both the application and the activity start, so a failed library
		// load must not stop either.
		assertTrue(RuntimeEnvironment.getApplication() instanceof YApplication);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void clonePhoneInfosFillsGetters() {
		// clonePhoneInfos fills the values the getters return, so it must run first; the height
		// and memory checks only require a positive value.
		YPhoneUtils.clonePhoneInfos();
		assertEquals("com.prirotor.yh01", YPhoneUtils.getBundleId());
		assertEquals("1.0", YPhoneUtils.getVersionName());
		assertEquals("1", YPhoneUtils.getVersionCode());
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, YPhoneUtils.getScreenWidth());
		assertTrue(YPhoneUtils.getScreenHeight() > 0);
		assertTrue(YPhoneUtils.getTotalMemSize() > 0);
		// The network type must be any string other than "error".
		assertFalse(YPhoneUtils.getNetworkType().equals("error"));
	}

	@Test
	public void writeThenReadFile() {
		// writeFile returns 0 on success, and the round trip uses non-ASCII text to check the
		// encoding both ways. isFileExists takes a full path and answers 1 or 0, while reading a
		// missing file gives an empty string rather than null.
		assertEquals(0, YPhoneUtils.writeFile("save.txt", "level=3 存档"));
		assertEquals("level=3 存档", YPhoneUtils.readFile("save.txt"));
		assertEquals(1, YPhoneUtils.isFileExists(activity.getFileStreamPath("save.txt").getPath()));
		assertEquals(0, YPhoneUtils.isFileExists(activity.getFileStreamPath("never.txt").getPath()));
		assertEquals("", YPhoneUtils.readFile("never.txt"));
	}

	@Test
	public void headsetManagerReportsAndRoutes() {
		YHHeadsetManager manager = YHHeadsetManager.sharedManager();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Attaching an audio device routes sound to the speaker while no headset is known.
		manager.setAudioDevice(new AudioDeviceAndroid());
		assertTrue(audio.isSpeakerphoneOn());

		// A Bluetooth connect sets both the manager's status and VoiceInterface.headsetStatus, and
		// turns the speaker off.
		broadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_CONNECTED));
		assertEquals(YHHeadsetManager.HS_STATUS_BT, manager.getHSStatus());
		assertEquals(YHHeadsetManager.HS_STATUS_BT, VoiceInterface.headsetStatus);
		assertFalse(audio.isSpeakerphoneOn());

		// A wired plug while Bluetooth is still connected takes over as the reported status.
		broadcast(headsetPlug(1));
		assertEquals(YHHeadsetManager.HS_STATUS_WIRE, manager.getHSStatus());
		assertEquals(YHHeadsetManager.HS_STATUS_WIRE, VoiceInterface.headsetStatus);

		// Only after both the wire and Bluetooth are gone does the status return to none and the
		// speaker come back on.
		broadcast(headsetPlug(0));
		broadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
				.putExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED));
		assertEquals(YHHeadsetManager.HS_STATUS_NONE, VoiceInterface.headsetStatus);
		assertTrue(audio.isSpeakerphoneOn());
	}
}
