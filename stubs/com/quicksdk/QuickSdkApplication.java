/*
 * Stand-in for QuickSDK's application class (the channel SDK isn't here): a plain Application.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
