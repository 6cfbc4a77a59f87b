/*
 * Mutable settings for one badge: style, background and font colours, text, font name, size,
 * brightness, effect name, and three texture names that start as null.
 */
package com.bradano.badgephotoprofile;

import android.graphics.Color;

public class ThemeComp {

	public String style = Theme.STYLE01;
	public int background = Color.parseColor("#0c4ff8");
	public String text = "TEXT HERE";	
	public String font = "Arial";
	public int colorFont = Color.parseColor("#00a1f1");
	public int sizeFont = 48;
	public int brightness = 100;	
	public String efekPhoto = EfekPhoto.NORMAL;
	public String texturePhoto = null;
	public String textureBackground = null;
	public String textureFull = null;		
	
}
