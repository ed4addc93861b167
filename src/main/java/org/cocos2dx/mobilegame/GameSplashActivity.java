/*
 * Splash screen run by QuickSDK on a white background; when the splash ends it starts the
 * mobilegame activity and then finishes itself, so Back from the game does not return here.
 */
package org.cocos2dx.mobilegame;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;

public class GameSplashActivity extends QuickSdkSplashActivity {
	private static final String TAG = "GameSplashActivity";

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Log.w(TAG, "onSplashStop");
		// 闪屏结束后进入游戏主界面
				Intent intent = new Intent(GameSplashActivity.this,mobilegame.class);
				Log.w(TAG, "Intent:" + intent);

				startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
	}

}
