/*
 * Stand-in for QuickSDK's splash screen: a plain full-screen view in the subclass's background
 * colour, and onSplashStop() once a short delay posted on the main looper has passed.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {
	private static final long SPLASH_MILLIS = 2000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View splash = new View(this);
		splash.setBackgroundColor(getBackgroundColor());
		setContentView(splash);
		new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
	}
}
