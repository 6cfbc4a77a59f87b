/*
 * Stand-in for the ad service's listener: the app overrides onAdClosed to ask for the next ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
