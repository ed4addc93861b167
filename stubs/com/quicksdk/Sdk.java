/*
 * Stand-in for QuickSDK's entry point: init and exit answer through their notifiers at once,
 * and each lifecycle call the game forwards is logged under its own name.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
	private static final String TAG = "Sdk";
	private static final Sdk INSTANCE = new Sdk();

	public static Sdk getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, String productCode, String productKey) {
		Log.d(TAG, "init " + productCode);
		QuickSDK.getInstance().initNotifier.onSuccess();
	}

	public void exit(Activity activity) {
		Log.d(TAG, "exit");
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate");
	}

	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	public void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
	}

	public void onRestart(Activity activity) {
		Log.d(TAG, "onRestart");
	}

	public void onDestroy(Activity activity) {
		Log.d(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
