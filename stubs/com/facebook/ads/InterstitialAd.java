// Stand-in for the Facebook Audience Network SDK's interstitial. No ad service answers here, so
// every load ends, on the main thread as the real one does, in onError with no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean destroyed;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !destroyed) {
					listener.onError(InterstitialAd.this, new AdError("No fill"));
				}
			}
		});
	}

	public boolean show() {
		return false;
	}

	public void destroy() {
		destroyed = true;
	}
}
