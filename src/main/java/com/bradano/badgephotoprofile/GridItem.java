/*
 * A plain holder that pairs a file name with a bitmap and a text string.
 */
package com.bradano.badgephotoprofile;

import android.graphics.Bitmap;

public class GridItem {

    public String fileName;
	public Bitmap gbr;
	public String isi;
	
}
