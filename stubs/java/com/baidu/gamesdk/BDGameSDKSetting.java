/*
 * Keeps settings that BDGameSDK.init checks; toString omits the app key.
 */
package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's settings: it keeps what is set.
 */
public class BDGameSDKSetting {
	public enum Domain {
		DEBUG, RELEASE
	}

	public enum Orientation {
		LANDSCAPE, PORTRAIT
	}

	int appID;
	String appKey;
	Domain domain;
	Orientation orientation;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setDomain(Domain domain) {
		this.domain = domain;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public String toString() {
		return "appID=" + appID + ", domain=" + domain + ", orientation=" + orientation;
	}
}
