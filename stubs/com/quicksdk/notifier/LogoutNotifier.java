/*
 * Stand-in for QuickSDK's LogoutNotifier: the callbacks the game's anonymous class overrides.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
