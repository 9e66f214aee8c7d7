/*
 * Launch screen that initializes NSdk with a fresh NSAppInfo and, on result code 10, starts the
 * game activity named by the "GameMainActivity" config value and finishes itself. Any other result
 * shows its message as a toast. Every resume after the first runs initialization again.
 */
package com.prirotor.nsdk.baidu.v3_7_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.prirotor.nsdk.NSdk;
import com.prirotor.nsdk.NSdkListener;
import com.prirotor.nsdk.bean.NSAppInfo;
import com.prirotor.nsdk.exception.NSdkException;
import com.prirotor.nsdk.util.ConfigUtil;
import com.prirotor.nsdk.util.Logger;

public class BaiduSplashActivity extends Activity {

	private boolean resumedOnce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doInit();
	}

	private void doInit() {
		try {
			NSdk.getInstance().init(this, new NSAppInfo(), new NSdkListener<String>() {

				@Override
				public void callback(int resultCode, String resultInfo) {
					Logger.getInstance().info("BaiduSplashActivity-callback  code:" + resultCode);
					// Code 10 is what BaiduNSdk reports for a successful init, including the
					// already-initialized path.
					if (resultCode == 10) {
						startGameActivity();
					} else {
						Toast.makeText(BaiduSplashActivity.this, resultInfo, Toast.LENGTH_SHORT).show();
					}
				}

			});
		} catch (NSdkException e) {
			e.printStackTrace();
		}
	}

	final void startGameActivity() {
		// An empty or missing config value leaves the splash on screen with only a warning logged.
		String className = ConfigUtil.getValue(this, "GameMainActivity");
		if (TextUtils.isEmpty(className)) {
			Logger.getInstance().warn("无法打开游戏主界面");
		} else {
			try {
				Class<?> gameActivityClass = Class.forName(className);
				startActivity(new Intent(this, gameActivityClass));
				// Finishing removes the splash so Back from the game does not return to it.
				finish();
			} catch (Exception e) {
				// A class that cannot be loaded or started is only logged, and the splash stays
				// open.
				Logger.getInstance().logException("Show the main activity exception:", e);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.getInstance().info("BaiduSplashActivity onResume");
		// The first resume follows onCreate, which already called doInit, so only later resumes
		// initialize again.
		if (!resumedOnce) {
			resumedOnce = true;
		} else {
			doInit();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.getInstance().info("BaiduSplashActivity onStop");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.getInstance().info("BaiduSplashActivity onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.getInstance().info("BaiduSplashActivity onDestroy");
	}

}
