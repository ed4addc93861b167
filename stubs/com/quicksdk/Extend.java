/*
 * Stand-in for QuickSDK's channel details: the stand-in channel's type number.
 */
package com.quicksdk;

public class Extend {
	private static final int CHANNEL_TYPE = 0;
	private static final Extend INSTANCE = new Extend();

	public static Extend getInstance() {
		return INSTANCE;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}
}
