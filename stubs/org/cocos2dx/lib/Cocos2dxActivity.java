/*
 * Stand-in for the Cocos2d-x engine's activity (the engine and its GL view aren't here): a plain
 * Activity whose own command handler knows no commands and answers "".
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public String CallJavaFunction(String data, int ncmd) {
		return "";
	}
}
