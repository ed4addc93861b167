/*
 * Stand-in for QuickSDK's SwitchAccountNotifier: the callbacks the game's anonymous class overrides.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String message, String trace);
}
