/*
 * Popup that holds the login content, full width and wrapping its height, shown near the bottom of
 * the activity's content view.
 */
package com.prirotor.nsdk.baidu.v3_7_2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class LoginWindow extends PopupWindow {

	private Activity activity;
	
	public LoginWindow(Activity context, View v) {
		super(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.activity = context;
	}

	public void show() {
		if(!isShowing()) {
			// The offset is one percent of the display height, so a 1920-pixel display gives 19
			// pixels above the bottom edge.
			int margin_bottom = activity.getWindow().getWindowManager().getDefaultDisplay().getHeight() / 100 ;
			super.setOutsideTouchable(true);
			super.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM, 0, margin_bottom);
		}
	}
	
}
