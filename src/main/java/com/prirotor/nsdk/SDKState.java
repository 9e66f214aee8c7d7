/*
 * States an adapter reports with its init and login callbacks; NSdk itself only logs them.
 */
package com.prirotor.nsdk;

/**
 * Channel SDK states. Adapters compare ordinals, so the order of declaration matters.
 */
public enum SDKState {
	Default, Initing, Inited, Login, Logined
}
