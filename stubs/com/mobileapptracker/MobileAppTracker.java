// Stand-in for the MobileAppTracker attribution SDK. Nothing is sent anywhere: it keeps the ids it
// is given and counts the sessions it is asked to measure.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {
	private static MobileAppTracker instance;

	private String advertiserId, conversionKey;
	private String googleAdvertisingId, androidId;
	private boolean limitAdTracking;
	private Activity referralSource;
	private int sessionCount;

	public static synchronized void init(Context context, String advertiserId, String conversionKey) {
		if (instance == null) {
			instance = new MobileAppTracker();
		}
		instance.advertiserId = advertiserId;
		instance.conversionKey = conversionKey;
	}

	public static synchronized MobileAppTracker getInstance() {
		return instance;
	}

	public synchronized void setGoogleAdvertisingId(String adId, boolean isLimitAdTrackingEnabled) {
		googleAdvertisingId = adId;
		limitAdTracking = isLimitAdTrackingEnabled;
	}

	public synchronized void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public synchronized String getAndroidId() {
		return androidId;
	}

	public void setReferralSources(Activity activity) {
		referralSource = activity;
	}

	public synchronized void measureSession() {
		sessionCount++;
	}

	public synchronized int getSessionCount() {
		return sessionCount;
	}
}
