/*
 * Checks the bridge's answers when NSdk init fails. An app id that is not a number makes init
 * answer code 0, and later pay and login calls must still answer Unity rather than stay silent.
 */
package com.prirotor.yh01.sdk;

import static com.prirotor.yh01.sdk.UnityMessages.last;
import static com.prirotor.yh01.sdk.UnityMessages.messages;
import static com.prirotor.yh01.sdk.UnityMessages.typeAndCode;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The bridge when the Baidu SDK has never been inited: this class runs in a JVM of its own, with
 * no splash before it.
 */
@RunWith(RobolectricTestRunner.class)
public class BeforeInitTest {

	@Test
	public void badAppIdFailsInitThenPayAndLoginFail() throws Exception {
		Robolectric.buildActivity(PriroTorSDK.class).setup();
		PriroTorSDK.initSDK(UnityMessages.GAME_OBJECT, UnityMessages.CALLBACK, "not-a-number", "key", "");
		// typeAndCode reduces a message to its type and code joined by |, e.g. Init|0.
		assertEquals("Init|0", typeAndCode(last()));

		// Pay before init answers with the init callback 11.
		ShadowLog.clear();
		PriroTorSDK.pay("yh01", "p1", "60 gems", "gems", 600, 10, 1, 60, 1, "u1", "r1", "Hero", 10, "");
		assertEquals(1, messages().size());
		assertEquals("Init|0", typeAndCode(last()));

		// Login on an SDK that was never inited still goes through the popup, and answers with a
		// failed login.
		PriroTorSDK.onLogin();
		LinearLayout popup = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.getChildAt(0).performClick();
		assertEquals("Login|0", typeAndCode(last()));
	}
}
