/*
 * Stand-in for the ads SDK's interstitial: no ad service is reached. After loadAd the ad counts
 * as received, told to the listener on the main thread; show() tells it the ad screen is up.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener;
	private final Runnable mReceive = new Runnable() {
		public void run() {
			if (mAdListener != null) mAdListener.onReceiveAd(InterstitialAd.this);
		}
	};

	/**
	 * The activity and ad unit id are ignored here, while the SDK uses the unit id to request ads.
	 */
	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		mHandler.post(mReceive);
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void show() {
		if (mAdListener != null) mAdListener.onPresentScreen(this);
	}

	/** Drops a delivery still pending. */
	public void stopLoading() {
		mHandler.removeCallbacks(mReceive);
	}
}
