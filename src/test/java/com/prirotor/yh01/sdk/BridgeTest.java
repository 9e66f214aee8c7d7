/*
 * Messages sent to Unity are read back from the log as JSON through UnityMessages. The Baidu side
 * is observed through BDGameSDK's static fields and its log tag. Popups opened by login are
 * dismissed after each test, so the latest popup a test sees is its own.
 */
package com.prirotor.yh01.sdk;

import static com.prirotor.yh01.sdk.UnityMessages.last;
import static com.prirotor.yh01.sdk.UnityMessages.logged;
import static com.prirotor.yh01.sdk.UnityMessages.messages;
import static com.prirotor.yh01.sdk.UnityMessages.typeAndCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.gamesdk.BDGameSDK;
import com.prirotor.nsdk.NSdk;
import com.prirotor.nsdk.baidu.v3_7_2.BaiduSplashActivity;
import com.prirotor.nsdk.util.Logger;
import com.prirotor.yh01.YApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

/**
 * The Unity bridge's jobs after a successful init, from PriroTorSDK through NSdk to the Baidu
 * adapter and back to Unity. The SDK singletons live on from test to test, so each test starts
 * from an init and, where it needs one, its own login.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
	/**
	 * Kept so lifecycleReachesBaiduSdk can drive this same activity through pause, resume, stop
	 * and destroy.
	 */
	private ActivityController<PriroTorSDK> game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(PriroTorSDK.class).setup();
		// Every test starts after this init, which answers Init|1, as
		// initSendsInitAndSetsAccountSwitchListener checks.
		PriroTorSDK.initSDK(UnityMessages.GAME_OBJECT, UnityMessages.CALLBACK, null, null, null);
	}

	@After
	public void closeLoginPopup() {
		// The latest popup is null in tests that never showed the login popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null) {
			popup.dismiss();
		}
	}

	/** Unity's login call; answers the popup's button. */
	private static Button loginButton() {
		PriroTorSDK.onLogin();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup must be showing before its first child, the login button, is returned.
		assertTrue(popup.isShowing());
		return (Button) ((LinearLayout) popup.getContentView()).getChildAt(0);
	}

	@Test
	public void appStartBindsBaiduAndNativeCrashHandler() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof YApplication);
		// YApplication's start is checked through the lines logged by BDGameSDK and by the native
		// crash handler call.
		assertTrue(logged(BDGameSDK.TAG, "initApplication " + YApplication.class.getName()));
		assertTrue(logged("anch", "initNativeCrashHandler called"));
	}

	@Test
	public void splashOpensGameActivityWhenInitAnswers10() {
		BaiduSplashActivity splash = Robolectric.buildActivity(BaiduSplashActivity.class).setup().get();
		// The splash must start PriroTorSDK and finish itself, the outcome the test name ties to
		// an init answer of 10.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PriroTorSDK.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void initSendsInitAndSetsAccountSwitchListener() throws Exception {
		assertEquals("Init|1", typeAndCode(last()));
		// Calling NSdk's callback directly with 60 proves that init set an account-switch
		// listener, which turns it into LoginOut|1.
		NSdk.getInstance().onAccountSwitchCallBack(60, "");
		assertEquals("LoginOut|1", typeAndCode(last()));
	}

	@Test
	public void loginButtonSendsBaiduSession() throws Exception {
		Button button = loginButton();
		// Both the label and an icon of non-zero width are checked, so a missing drawable fails
		// the test.
		assertEquals("  登 录  ", button.getText().toString());
		assertTrue(button.getCompoundDrawables()[0].getBounds().width() > 0);
		button.performClick();
		JSONObject login = last();
		assertEquals("Login|1", typeAndCode(login));
		assertEquals(BDGameSDK.getLoginUid(), login.getString("uid"));
		// The sid is the Baidu access token with &newversion appended, and a successful login also
		// shows the float view.
		assertEquals(BDGameSDK.getLoginAccessToken() + "&newversion", login.getString("sid"));
		assertTrue(BDGameSDK.floatViewShown);
	}

	@Test
	public void accountSwitchLogsOutAndInAgain() throws Exception {
		loginButton().performClick();
		// The uid is read before logging out, so the check below proves the second login produced
		// a different one.
		String firstUid = BDGameSDK.getLoginUid();
		PriroTorSDK.onLogout();
		assertTrue(logged(BDGameSDK.TAG, "logout " + firstUid));
		JSONObject login = last();
		assertEquals("Login|1", typeAndCode(login));
		assertNotEquals(firstUid, login.getString("uid"));
	}

	@Test
	public void floatViewSwitchCancelAndSessionTimeout() throws Exception {
		loginButton().performClick();
		ShadowLog.clear();
		// Code 0 from the float view's account change yields two messages in order, LoginOut then
		// Login; code -20 answers Login|0.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		List<JSONObject> switched = messages();
		assertEquals("LoginOut|1", typeAndCode(switched.get(0)));
		assertEquals("Login|1", typeAndCode(switched.get(1)));

		BDGameSDK.changeAccountListener.onResponse(-20, "", null);
		assertEquals("Login|0", typeAndCode(last()));

		ShadowLog.clear();
		// An expired session sends LoginOut|1 and shows the login popup again.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals("LoginOut|1", typeAndCode(last()));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	private static void pay() {
		PriroTorSDK.pay("yh01", "p1", "60 gems", "gems", 600, 10, 1, 60, 1, "u1", "r1", "Hero", 10, "order-ext");
	}

	@Test
	public void payAnswersUnpaidPaidAndPending() throws Exception {
		// The first pay answers Pay|0, nextPayResult 0 gives Pay|1, and -32 sends no message to
		// Unity at all, only a toast.
		pay();
		assertEquals("Pay|0", typeAndCode(last()));
		BDGameSDK.nextPayResult = 0;
		pay();
		assertEquals("Pay|1", typeAndCode(last()));

		ShadowLog.clear();
		BDGameSDK.nextPayResult = -32;
		pay();
		assertTrue(messages().isEmpty());
		assertEquals("正在处理该笔订单", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitGameInfoReachesAdapter() {
		PriroTorSDK.submitGameInfo("r1", "Hero", "10", "z1", "Zone 1", "enterServer", "");
		// The check matches only the start of BaseNSdk's log line, so later fields such as
		// zoneName need not match.
		assertTrue(logged(Logger.TAG, "submitGameInfo roleId:r1 roleName:Hero roleLevel:10 zoneId:z1"));
	}

	@Test
	public void exitGameLogsOutThenExits() {
		// A security manager whose checkExit throws turns System.exit into an exception the test
		// can catch; checkPermission allows everything else, including removing the manager
		// afterwards.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			PriroTorSDK.exitGame();
			fail("exitGame returned");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Removing the manager in finally lets later tests and the runner exit normally.
			System.setSecurityManager(null);
		}
		// The float view was closed on the way out, before the exit.
		assertTrue(logged(BDGameSDK.TAG, "closeFloatView"));
	}

	@Test
	public void channelValuesComeFromConfigChannel() {
		// The SDK version comes from sdkVersion, and the other three values from the config's
		// channel value.
		assertEquals("baidu", PriroTorSDK.getChannelId());
		assertEquals("0", PriroTorSDK.getSubChannelID());
		assertEquals("10001", PriroTorSDK.getAppID());
		assertEquals("3.7.2", PriroTorSDK.getSdkVersion());
	}

	@Test
	public void lifecycleReachesBaiduSdk() {
		loginButton().performClick();
		ShadowLog.clear();
		game.pause();
		assertTrue(logged(BDGameSDK.TAG, "onPause"));
		game.resume();
		assertTrue(logged(BDGameSDK.TAG, "onResume"));
		// Destroy must hide the float view that the login showed.
		game.pause().stop().destroy();
		assertFalse(BDGameSDK.floatViewShown);
	}
}
