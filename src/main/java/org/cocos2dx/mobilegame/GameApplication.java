/*
 * Application subclass that only defers to QuickSdkApplication's startup.
 */
package org.cocos2dx.mobilegame;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
