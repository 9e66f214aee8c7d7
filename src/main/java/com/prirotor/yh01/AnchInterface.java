/*
 * Declares the one native call; calling it before its library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.prirotor.yh01;

/**
 * JNI entry of the native crash-handler library "anch", which YApplication loads.
 */
public class AnchInterface {
	public static native void initNativeCrashHandler();
}
