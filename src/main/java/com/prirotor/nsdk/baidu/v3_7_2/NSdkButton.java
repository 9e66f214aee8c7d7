/*
 * Builds the login button in code: fixed text size and colour, a rounded background and a Baidu
 * logo found by drawable name. The button is its own click listener, so a subclass only supplies
 * onClick.
 */
package com.prirotor.nsdk.baidu.v3_7_2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirotor.nsdk.util.ResourceUtil;

public abstract class NSdkButton extends Button implements View.OnClickListener {

	public NSdkButton(Activity context, String text) {
		super(context);

		LinearLayout.LayoutParams loginParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(loginParam);
		this.setBackgroundColor(Color.rgb(250, 251, 252));
		// The text is padded with one space on each side, so " 登 录 " becomes "  登 录  ".
		this.setText(" " + text + " ");
		this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		this.setTextColor(Color.WHITE);
		this.setGravity(Gravity.CENTER);
		// Drawables are found by name through ResourceUtil.
		this.setBackgroundResource(ResourceUtil.getInstance().getDrawableId(context, "nsdk_corner_submit_btn"));
		Drawable logo = context.getResources().getDrawable(ResourceUtil.getInstance().getDrawableId(context, "bdp_logo_baidu_top"));
		// setCompoundDrawables draws a drawable only within bounds it already has, so the logo
		// first gets its intrinsic size.
		logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
		this.setCompoundDrawables(logo, null, null, null);
		this.setOnClickListener(this);
	}
	
}
