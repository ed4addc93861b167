/*
 * Stand-in for the game's video activity, the target of mobilegame.intent: a plain Activity.
 */
package org.cocos2dx.playvideo;

import android.app.Activity;

public class VedioActivity extends Activity {
}
