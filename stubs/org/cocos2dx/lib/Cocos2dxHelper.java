/*
 * Stand-in for the Cocos2d-x engine's helper: the native game isn't here, so each call meant for
 * it is logged with its command number and data.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static void CallNativeFunction(int ncmd, String data) {
		Log.d(TAG, ncmd + " " + data);
	}
}
