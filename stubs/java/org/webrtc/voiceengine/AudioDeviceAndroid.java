package org.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioManager;

import com.unity3d.player.UnityPlayer;

/**
 * Stand-in for WebRTC's audio device: only the playout speaker switch.
 */
public class AudioDeviceAndroid {
	public void SetPlayoutSpeaker(boolean loudspeakerOn) {
		AudioManager audioManager = (AudioManager) UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(loudspeakerOn);
	}
}
