/*
 * Stand-in for the Morefun SDK (the publisher's, not served): one instance that keeps the activity
 * Init is given and logs the call.
 */
package com.morefun.sdk;

import android.app.Activity;
import android.util.Log;

public class MorefunSdkManager {
	private static final String TAG = "MorefunSdkManager";
	private static final MorefunSdkManager INSTANCE = new MorefunSdkManager();

	private Activity activity;

	public static MorefunSdkManager GetInstance() {
		return INSTANCE;
	}

	public void Init(Activity activity) {
		this.activity = activity;
		Log.d(TAG, "Init " + activity.getLocalClassName());
	}
}
