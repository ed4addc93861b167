/*
 * Stand-in for QuickSDK's InitNotifier: the callbacks the game's anonymous class overrides.
 */
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String trace);
}
