/*
 * Stand-in for the Cocos2d-x engine's edit box dialog: only its button labels, which the game sets.
 */
package org.cocos2dx.lib;

public class Cocos2dxEditBoxDialog {
	public static String mStrOkBtnText;
	public static String mStrCancelBtnText;
}
