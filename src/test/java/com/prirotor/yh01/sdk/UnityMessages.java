/*
 * Reads back, from Robolectric's captured log, the JSON messages the SDK sent to Unity, oldest
 * first, and checks whether given text was logged under a tag.
 */
package com.prirotor.yh01.sdk;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What Unity received through the UnityPlayer stand-in, and what was logged.
 */
final class UnityMessages {
	static final String GAME_OBJECT = "SdkObject";
	static final String CALLBACK = "OnSdkMessage";

	/** The SDK's JSON messages since the log was last cleared, oldest first. */
	static List<JSONObject> messages() throws Exception {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			// A limit of three keeps any '|' inside the JSON in the third part, and the assert
			// fails the test for a message sent to another object or method.
			String[] parts = item.msg.split("\\|", 3);
			assertEquals(GAME_OBJECT + "|" + CALLBACK, parts[0] + "|" + parts[1]);
			messages.add(new JSONObject(parts[2]));
		}
		return messages;
	}

	static JSONObject last() throws Exception {
		List<JSONObject> messages = messages();
		// With no message logged, size() - 1 is -1 and get throws.
		return messages.get(messages.size() - 1);
	}

	static String typeAndCode(JSONObject message) throws Exception {
		return message.getString("type") + "|" + message.getInt("code");
	}

	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private UnityMessages() {
	}
}
