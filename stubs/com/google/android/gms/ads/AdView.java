/*
 * Stand-in for the ad service's banner view: a plain grey bar where the banner would show. No ad
 * is fetched or shown; loadAd only records that a request was made.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest lastRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	public void loadAd(AdRequest request) {
		lastRequest = request;
	}
}
