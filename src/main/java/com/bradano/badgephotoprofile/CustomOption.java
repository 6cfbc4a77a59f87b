/*
 * One row of an option menu: an icon, a title, an optional typeface, and a text colour that starts
 * as blue.
 */
package com.bradano.badgephotoprofile;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class CustomOption {

	public Drawable icon;
	public CharSequence title;
	public Typeface font;
	public int colorText = Color.parseColor("#3777f8");
	
}
