/*
 * The start: runs the app from its manifest under Robolectric, its host here, and prints the
 * app's log. Not a test; run it with mvn -q test -Dtest=Launch.
 */
package org.cocos2dx.mobilegame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The Robolectric runner builds a simulated Android from the app's manifest, so the app's own
 * Application and activities are created as they would be on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		// Every android.util.Log call is written to standard output, which is how the app's log
		// gets printed.
		ShadowLog.stream = System.out;
		Application app = RuntimeEnvironment.getApplication();
		// The device reports OpenGL ES 2.0 (major version in the high 16 bits, minor in the low).
		// MobilegameTest shows the game activity finishing on 0x10001.
		ConfigurationInfo gles20 = new ConfigurationInfo();
		gles20.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles20);

		// The launcher intent names the splash activity. Running the main looper to its end fires
		// the splash's delayed task, and that task starts the next activity, which is then built
		// the same way.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		start(shadowOf(app).getNextStartedActivity());
	}

	private static void start(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name. asSubclass throws ClassCastException
		// if that class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(activity, intent).setup();
	}
}
