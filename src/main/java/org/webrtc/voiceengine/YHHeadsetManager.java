/*
 * Tracks whether a wired or Bluetooth headset is connected, reports changes to VoiceInterface and
 * switches playback between speaker, wired headset and Bluetooth SCO. The single instance from
 * sharedManager reads the starting state from AudioManager and the Bluetooth adapter. It also
 * registers two receivers, whose events call setWireHeadsetStatus and setBTHeadsetStatus. Each
 * real change is reported and reroutes audio, but routing happens only after setAudioDevice
 * supplies a device. _lastStatus stops repeated reports of the same status.
 */
package org.webrtc.voiceengine;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.prirotor.voice.VoiceInterface;

public class YHHeadsetManager {
	 private class YBTHSReceiver extends BroadcastReceiver 
	 {
		 @Override
		 public void onReceive(Context context, Intent intent) {			 
		 String action = intent.getAction();
		//BT HS Status changed.
		if(action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){
			// A missing extra counts as disconnected. Other states, such as connecting or
			// disconnecting, are only logged and leave the stored flag unchanged.
			int status = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
			if(status == BluetoothHeadset.STATE_DISCONNECTED){
				setBTHeadsetStatus(false);
			}
			else if(status == BluetoothHeadset.STATE_CONNECTED)
				setBTHeadsetStatus(true);
			else
				Log.i(TAG_YH_HS, "YHHeadsetManager,BT HS Status:" + status);
		}
		}
	 }
	  private class YWireHSReceiver extends BroadcastReceiver {
		  @Override
		  public void onReceive(Context context, Intent intent) {
			  // The state extra is nonzero while a headset is inserted; a missing extra reads as
			  // unplugged.
			  boolean plugged = intent.getIntExtra("state", 0) != 0;
			  setWireHeadsetStatus(plugged);
			 }
	}
	 	
	/**
	 * Values sent to VoiceInterface; wired outranks Bluetooth when both are connected, as
	 * getHSStatus shows.
	 */
	public static final int HS_STATUS_NONE = 0;
	public static final int HS_STATUS_WIRE = 1;
	public static final int HS_STATUS_BT = 2;
	
	private static final String TAG_YH_HS = "YHHS";
	
	private static YHHeadsetManager __manager__ = null;
	
	private AudioDeviceAndroid _audioDevice = null;
	private boolean _btHeadsetOn;
	
	private YBTHSReceiver _btHSReceiver;
	
	/**
	 * -1 matches no status, so the first reportHeadsetStatus always sends.
	 */
	private int _lastStatus = -1;
	
	private boolean _wireHeadsetOn;
	private YWireHSReceiver _wireHSReceiver;
	  
	@SuppressLint("NewApi")
	private YHHeadsetManager(){			
			_wireHeadsetOn = false;
			_btHeadsetOn = false;				
			_wireHSReceiver  =  new YWireHSReceiver();
			IntentFilter wireFilter = new IntentFilter();
			wireFilter.addAction(Intent.ACTION_HEADSET_PLUG);		    
			// Receivers register on the application context of the current Unity activity, so
			// they outlive that activity and sharedManager needs it to exist.
			UnityPlayer.currentActivity.getApplicationContext().registerReceiver(_wireHSReceiver, wireFilter);
			
			_btHSReceiver = new YBTHSReceiver();
			IntentFilter btFilter = new IntentFilter();
			btFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
			UnityPlayer.currentActivity.getApplicationContext().registerReceiver(_btHSReceiver, btFilter);
			
			int apiLevel = Build.VERSION.SDK_INT;
			Log.i(TAG_YH_HS, "YHHeadsetManager inited:apiLevel:" + apiLevel);
			//GetBTStatus
			if(apiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				try{
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					int btStatus = adapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
					if(btStatus == BluetoothHeadset.STATE_CONNECTED)
						_btHeadsetOn = true;
					else
						_btHeadsetOn = false;
				}catch(Exception err){
					Log.e(TAG_YH_HS, "Get BT State failed:" + err.getMessage());
				}				
			}

			Log.i(TAG_YH_HS, "Blue Tooth Status:" + _btHeadsetOn);
			
			//Is Wire Headset Plugged.
			try{
			AudioManager audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
			if(audioManager.isWiredHeadsetOn())
				_wireHeadsetOn = true;
			else
				_wireHeadsetOn = false;
			}catch(Exception err){
				Log.e(TAG_YH_HS,"Get HS Status failed:" + err.getMessage());
			}
			Log.i(TAG_YH_HS, "WireHS Status:" + _wireHeadsetOn);
			
			// Sends the starting status; _audioDevice is still null here, so no routing happens
			// yet.
			reportHeadsetStatus();
	}
	  
	private void reportHeadsetStatus()
	{
		int curStatus = getHSStatus();
		if(curStatus != _lastStatus)
		{
			_lastStatus = curStatus;					
			VoiceInterface.setHeadsetStatus(curStatus);
		}
	}
	  
	/**
	 * Without an audio device, status changes are still tracked and reported, but nothing is
	 * rerouted.
	 */
	private void routeAudio(){
			if(_audioDevice != null){				
				int status = this.getHSStatus();
				Log.i(TAG_YH_HS, "Route Audio,hs status:" + status);
				switch(status){
				case HS_STATUS_NONE:
					routeToSpeaker();
					break;
				case HS_STATUS_WIRE:
					routeToWire();
					break;
				case HS_STATUS_BT:
					routeToBT();
					break;
				}
			}
		  }
	
	
	/**
	 * Turns off forced speaker output before starting Bluetooth SCO.
	 */
	private void routeToBT(){
		unrouteToSpeaker();
		Log.i(TAG_YH_HS, "Audio Route To BT");
		try{
			AudioManager audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
			if(audioManager != null){
			audioManager.setBluetoothScoOn(true);
			audioManager.startBluetoothSco();
			}
		}
		catch(Exception err){
			err.printStackTrace();
		}
	}
	  
	private void routeToSpeaker(){
		unRouteToBT();
		Log.i(TAG_YH_HS, "Audio Route To Speaker");
		try{
			this._audioDevice.SetPlayoutSpeaker(true);
		}
		catch(Exception err){
			err.printStackTrace();
		}
	}
	  
	/**
	 * Wired output gets no explicit route; this only turns off speaker output and Bluetooth SCO.
	 */
	private void routeToWire(){
		unrouteToSpeaker();
		unRouteToBT();
		Log.i(TAG_YH_HS, "Audio Route To Wire");
	}
	  
	/**
	 * Synchronized so that concurrent first calls create one instance; the first call needs
	 * UnityPlayer.currentActivity to be set.
	 */
	public static synchronized YHHeadsetManager sharedManager(){
		if(__manager__ == null){
			__manager__ = new YHHeadsetManager();
		}
		return __manager__;
	}
	
	private void unRouteToBT(){
		Log.i(TAG_YH_HS, "Audio UnRoute From BT");	
		try{
			AudioManager audioManager = (AudioManager)UnityPlayer.currentActivity.getSystemService(Context.AUDIO_SERVICE);
			if(audioManager != null){
				audioManager.stopBluetoothSco();
				audioManager.setBluetoothScoOn(false);
			}
		}catch(Exception err){
			err.printStackTrace();
		}				
	}  
	private void unrouteToSpeaker(){
		Log.i(TAG_YH_HS, "Audio UnRoute From Speaker");	
		try{
			if(this._audioDevice != null){
				_audioDevice.SetPlayoutSpeaker(false);
			}
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	  
	/**
	 * Wired wins: with both headsets connected this returns HS_STATUS_WIRE (1), and with neither
	 * it returns HS_STATUS_NONE (0).
	 */
	public int getHSStatus(){
		int ret = HS_STATUS_NONE;
		if(_wireHeadsetOn)
			ret = HS_STATUS_WIRE;
		else if(_btHeadsetOn)
			ret = HS_STATUS_BT;
		return ret;
	}
	
	public  void setAudioDevice(AudioDeviceAndroid audioDevice){
			if(audioDevice != null){			
				// Resetting _lastStatus forces the current status to be sent again, even if
				// unchanged, for each new device. A null device skips the report but still clears
				// the stored device.
				this._lastStatus = -1;
				this.reportHeadsetStatus();
			}
			_audioDevice = audioDevice;
			routeAudio();
		  }
	
	  
	public void setBTHeadsetStatus(boolean on){
		// Only a real change reports and reroutes, so repeated broadcasts with the same state do
		// nothing.
		if(_btHeadsetOn != on){
			_btHeadsetOn = on;
			reportHeadsetStatus();
			Log.i(TAG_YH_HS, "YHHeadsetManager, BTHeadsetOn:" + _btHeadsetOn);
			routeAudio();
		}
	}
	
	public void setWireHeadsetStatus(boolean on){
	if(_wireHeadsetOn != on){
		_wireHeadsetOn = on;
		reportHeadsetStatus();
		Log.i(TAG_YH_HS, "YHHeadsetManager, WireHeadsetOn:" + on);
		routeAudio();
	}
	}
	  
	public void triggerHeadsetStatus(){
		// Sends the status unconditionally, ignoring and not updating _lastStatus.
		VoiceInterface.setHeadsetStatus(getHSStatus());
	}
	

	
}
