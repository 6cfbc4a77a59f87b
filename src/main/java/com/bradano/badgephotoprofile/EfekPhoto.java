/*
 * Maps an effect name to one BitmapEncoder call with fixed arguments and returns that call's
 * result. Any name with no branch, including NORMAL, returns the input bitmap unchanged. Names are
 * compared ignoring case against the constants' string values, not their field names, and several
 * values contain spaces instead of underscores. A caller must therefore pass the exact text, for
 * example "NOISE BLACK".
 */
package com.bradano.badgephotoprofile;

import android.graphics.Bitmap;

public class EfekPhoto {
	
	/**
	 * NORMAL has no branch below, so it relies on the fall-through that returns bm as given.
	 */
	public static final String NORMAL = "NORMAL";
	public static final String GREYSCALE = "GREYSCALE";
	public static final String INVERT = "INVERT";
	public static final String INVERT_BW = "INVERT BLACK WHILE";
	public static final String CONTRAS = "CONTRAS";
	public static final String SEPIA_RED = "SEPIA_RED";
	public static final String SEPIA_BLUE = "SEPIA_BLUE";
	public static final String SEPIA_YELLOW = "SEPIA_YELLOW";
	public static final String NOISE_BLACK = "NOISE BLACK";
	public static final String NOISE_COLOR = "NOISE COLOR";
	public static final String EMBOSS = "EMBOSS";
	public static final String SWAP_COLOR = "SWAP COLOR";
	public static final String POLAROID = "POLAROID";
	public static final String SKETCH = "SKETCH";
	public static final String WARM_RED = "WARM RED";
	public static final String WARM_GREEN = "WARM GREEN";
	public static final String WARM_BLUE = "WARM BLUE";
	public static final String TINT = "TINT";
	
	/**
	 * A null efek throws NullPointerException at the first equalsIgnoreCase. The branches are
	 * tested in order, and at most one of them runs.
	 */
	public static Bitmap getPhotoEffect(Bitmap bm, String efek){		
		
		if(efek.equalsIgnoreCase(GREYSCALE)){
			bm = BitmapEncoder.greyscaleBitmap(bm);
    	} else if(efek.equalsIgnoreCase(INVERT)){
			bm = BitmapEncoder.invertBitmap(bm);
    	} else if(efek.equalsIgnoreCase(INVERT_BW)){	
    		bm = BitmapEncoder.invertGreyscale(bm);
    	} else if(efek.equalsIgnoreCase(CONTRAS)){
    		bm = BitmapEncoder.doContrast(bm, 85.0);
    	} else if(efek.equalsIgnoreCase(SEPIA_RED)){
    		// The three SEPIA effects share the first argument, 180, and differ only in the three
    		// fractional arguments.
    		bm = BitmapEncoder.createSepiaToningEffect(bm, 180, 0.6, 0.3, 0.1);
    	} else if(efek.equalsIgnoreCase(SEPIA_BLUE)){
    		bm = BitmapEncoder.createSepiaToningEffect(bm, 180, 0.2, 0.1, 0.8);
    	} else if(efek.equalsIgnoreCase(SEPIA_YELLOW)){
    		bm = BitmapEncoder.createSepiaToningEffect(bm, 180, 0.6, 0.5, 0.1);
    	} else if(efek.equalsIgnoreCase(NOISE_BLACK)){
    		bm = BitmapEncoder.applyBlackFilter(bm);
    	} else if(efek.equalsIgnoreCase(NOISE_COLOR)){
    		bm = BitmapEncoder.applyFleaEffect(bm);
    	} else if(efek.equalsIgnoreCase(EMBOSS)){
    		bm = BitmapEncoder.emboss(bm);
    	} else if(efek.equalsIgnoreCase(SWAP_COLOR)){
    		bm = BitmapEncoder.rgbTobgrBitmap(bm);
    	} else if(efek.equalsIgnoreCase(POLAROID)){
    		bm = BitmapEncoder.polaroidBitmap(bm);
    	} else if(efek.equalsIgnoreCase(SKETCH)){
    		bm = BitmapEncoder.decreaseColorDepth(bm, 40);
    	} else if(efek.equalsIgnoreCase(WARM_RED)){
    		// The three WARM effects call the same method and differ only in the integer selector,
    		// 1, 2 or 3, and the float factor.
    		bm = BitmapEncoder.boost(bm, 1, 0.3f);
    	} else if(efek.equalsIgnoreCase(WARM_GREEN)){
    		bm = BitmapEncoder.boost(bm, 2, 0.5f);
    	} else if(efek.equalsIgnoreCase(WARM_BLUE)){
    		bm = BitmapEncoder.boost(bm, 3, 0.5f);
    	} else if(efek.equalsIgnoreCase(TINT)){
    		bm = BitmapEncoder.tintImage(bm, 50);
    	}
		
		return bm;
	}

}
