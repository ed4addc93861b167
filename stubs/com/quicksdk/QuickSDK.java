/*
 * Stand-in for QuickSDK's notifier registry: keeps what the game sets, for the other stand-ins
 * to answer through. The stand-in channel has no exit dialog of its own.
 */
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
	private static final QuickSDK INSTANCE = new QuickSDK();

	boolean isLandScape;
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	ExitNotifier exitNotifier;
	LogoutNotifier logoutNotifier;
	PayNotifier payNotifier;
	SwitchAccountNotifier switchAccountNotifier;

	public static QuickSDK getInstance() {
		return INSTANCE;
	}

	public void setIsLandScape(boolean isLandScape) {
		this.isLandScape = isLandScape;
	}

	public void setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
	}

	public void setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
	}

	public void setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
	}

	public void setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
	}

	public void setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
	}

	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
	}

	/** The channel's own account screen calls this notifier; it isn't rebuilt. */
	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public boolean isShowExitDialog() {
		return false;
	}
}
