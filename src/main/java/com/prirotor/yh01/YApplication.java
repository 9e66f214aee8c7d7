/*
 * Application subclass that, once the parent's startup completes, loads the "anch" native library
 * and installs its native crash handler, logging which path ran.
 */
package com.prirotor.yh01;

import android.util.Log;

import com.prirotor.nsdk.NSdkApplication;

/**
 * 中性的Java应用代理
 * */

public class YApplication extends NSdkApplication {

	/**
	 * 初始化 Native crash Handler
	 */
    private static void initNativeCrashHandler() {
        try {
            // Loading must precede the native call; a missing library or link failure is swallowed
            // so startup continues.
            System.loadLibrary("anch");
            AnchInterface.initNativeCrashHandler();
        } catch (Exception | UnsatisfiedLinkError ex) {

        }
    }
    
    /**
     * 是否初始化 捕获native crash 的处理
     */
    private boolean isNeedInitNativeCrashHandler() {
    	return true;
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	
    	if (isNeedInitNativeCrashHandler()) {
    		Log.i("YH", "InitNative CrashHandler Java");
    		initNativeCrashHandler();
    	} else {
    		Log.i("YH", "Not need InitNative Crash Handler");
    	}
    }
}
