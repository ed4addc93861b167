/*
 * The game's commands, callbacks and lifecycle, run from the manifest under Robolectric: commands go to
 * mobilegame.CallJavaFunction as the native game sends them, and results are read where the
 * stand-ins log them (Cocos2dxHelper for native calls, Sdk, User and Payment).
 */
package org.cocos2dx.mobilegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.playvideo.VedioActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MobilegameTest {
	/**
	 * Pay command data as the native game sends it for command 6. Keys are case-sensitive, so the
	 * test renames "balance" to "Balance" to leave one missing. The Payment log shows count as
	 * amount times 500: "6" gives 3000, and "19.99" gives 9995.
	 */
	private static final String PAY = "{\"Order\":\"o1\",\"amount\":\"6\",\"Productid\":\"p1\",\"item\":\"gems\","
			+ "\"VipLevel\":\"2\",\"PlayerLevel\":\"30\",\"PartyName\":\"guild\",\"playerID\":\"r1\","
			+ "\"PlayerName\":\"hero\",\"serverId\":\"s1\",\"ZoneName\":\"zone\",\"balance\":\"100\"}";
	/**
	 * Role data for commands 8 and 35. roleCreateTime, partyId and gameRoleGender are not in it,
	 * yet the User log expects fixed values for them, so the game fills those in itself.
	 */
	private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"s1\","
			+ "\"serverName\":\"zone\",\"balance\":\"100\",\"vipLevel\":\"2\",\"roleLevel\":\"30\","
			+ "\"partyName\":\"guild\",\"career\":\"mage\",\"power\":\"999\"}";

	/**
	 * The JVM-wide default locale is captured here so tearDown can restore it, because
	 * languageIsDefaultLocale changes it.
	 */
	private final Locale locale = Locale.getDefault();
	private ActivityController<mobilegame> controller;
	private mobilegame game;

	@Before
	public void setUp() {
		// isCreateRole and intent are static, so they outlive a test. Both are reset here so a
		// flag set in one test, or an intent set by an earlier start, cannot leak into the next
		// test's assertions.
		mobilegame.isCreateRole = false;
		mobilegame.intent = null;
		// Each test starts on an OpenGL ES 2.0 device. A test can call glEsVersion again before
		// building the activity to override this.
		glEsVersion(0x20000);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * reqGlEsVersion packs the major version in the high 16 bits and the minor version in the low
	 * 16 bits: 0x20000 is 2.0 and 0x10001 is 1.1.
	 */
	private static void glEsVersion(int version) {
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = version;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible. The log is cleared afterwards so
	 * the startup entries (init, onCreate, onStart, onResume) do not show up in later assertions.
	 */
	private void startGame() {
		controller = Robolectric.buildActivity(mobilegame.class).setup();
		game = controller.get();
		ShadowLog.clear();
	}

	/**
	 * Returns the messages logged under one tag, in the order they were logged.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsWhiteSplashThenStartsGame() {
		Context app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GameSplashActivity.class.getName(), launcher.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(GameSplashActivity.class, launcher).setup().get();
		View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getBackground()).getColor());
		assertNull(shadowOf(splash).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		assertEquals(mobilegame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/**
	 * Sdk logs "init" before "onCreate", so the SDK is initialised before the lifecycle forwarding
	 * begins.
	 */
	@Test
	public void gameStartSetsUpEngineAndSdks() {
		controller = Robolectric.buildActivity(mobilegame.class).setup();
		assertSame(controller.get(), mobilegame.instance);
		assertEquals("确定", Cocos2dxEditBoxDialog.mStrOkBtnText);
		assertEquals("取消", Cocos2dxEditBoxDialog.mStrCancelBtnText);
		assertEquals(mobilegame.buglyAppID, CrashReport.getAppID());
		assertEquals(VedioActivity.class.getName(), mobilegame.intent.getComponent().getClassName());
		assertFalse(controller.get().isFinishing());
		assertEquals(List.of("Init mobilegame"), logs("MorefunSdkManager"));
		assertEquals(List.of("init YOUR_PRODUCT_CODE", "onCreate", "onStart", "onResume"), logs("Sdk"));
	}

	/**
	 * At 1.1 the activity finishes and never sets mobilegame.intent, but the SDK init still runs.
	 */
	@Test
	public void gameStartBelowGlEs20FinishesButStillStartsSdk() {
		glEsVersion(0x10001);
		controller = Robolectric.buildActivity(mobilegame.class).setup();
		assertTrue(controller.get().isFinishing());
		assertNull(mobilegame.intent);
		assertTrue(logs("Sdk").contains("init YOUR_PRODUCT_CODE"));
	}

	@Test
	public void loginSendsAccountToNative() throws Exception {
		startGame();
		assertEquals("", game.CallJavaFunction("", 4));
		List<String> calls = logs("Cocos2dxHelper");
		assertEquals(1, calls.size());
		assertTrue(calls.get(0), calls.get(0).startsWith("0 "));
		JSONObject login = new JSONObject(calls.get(0).substring(2));
		assertEquals(1, login.getInt("code"));
		assertEquals("0", login.getString("platform"));
		assertFalse(login.getString("token").isEmpty());
		assertFalse(login.getString("userId").isEmpty());
	}

	@Test
	public void logoutSendsNativeOne() {
		startGame();
		// Logout, command 5, answers through the logout notifier, which sends native command 1
		// with data "1".
		game.CallJavaFunction("", 5);
		assertEquals(List.of("1 1"), logs("Cocos2dxHelper"));
	}

	@Test
	public void switchAccountSendsLogoutThenLoginAndNothingForNullUser() throws Exception {
		startGame();
		// A null user sends nothing to native code.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
		assertTrue(logs("Cocos2dxHelper").isEmpty());

		UserInfo user = new UserInfo();
		user.setUID("u2");
		user.setToken("t2");
		// A real user is sent as a logout ("1 1") and then a login carrying that user's token and
		// uid. The JSON keys come out in the order code, token, platform, userId.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
		assertEquals(List.of("1 1", "0 {\"code\":1,\"token\":\"t2\",\"platform\":\"0\",\"userId\":\"u2\"}"),
				logs("Cocos2dxHelper"));
	}

	@Test
	public void exitAsksFirstAndOnlyConfirmExits() {
		startGame();
		// Exit, command 2, only shows a confirm dialog. The command data plays no part: "" and
		// "{}" give the same dialog.
		game.CallJavaFunction("", 2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button clicks post work to the main looper, so it is idled before checking that the
		// dialog closed and nothing was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(logs("Sdk").isEmpty());
		assertTrue(logs("Cocos2dxHelper").isEmpty());

		game.CallJavaFunction("{}", 2);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("exit"), logs("Sdk"));
		assertEquals(List.of("3 "), logs("Cocos2dxHelper"));
	}

	@Test
	public void payHandsOrderAndRoleToPaymentAndDropsOrderWithMissingKey() {
		startGame();
		game.CallJavaFunction(PAY, 6);
		assertEquals(List.of("pay cpOrderID=o1 goodsID=p1 goodsName=gems count=3000 amount=6.0 extrasParams=o1"
				+ " gameRoleID=r1 gameRoleName=hero serverID=s1"), logs("Payment"));
		assertTrue(logs("Cocos2dxHelper").isEmpty());

		ShadowLog.clear();
		// Renaming one key means no Payment entry is logged and no exception reaches the test.
		game.CallJavaFunction(PAY.replace("\"balance\"", "\"Balance\""), 6);
		assertTrue(logs("Payment").isEmpty());

		game.CallJavaFunction(PAY.replace("\"6\"", "\"19.99\""), 6);
		assertTrue(logs("Payment").get(0), logs("Payment").get(0).contains(" count=9995 amount=19.99 "));
	}

	@Test
	public void roleReportHandsRoleToUserAndDropsRoleWithMissingKey() {
		startGame();
		game.CallJavaFunction(ROLE, 8);
		assertEquals(List.of("setGameRoleInfo serverID=s1 serverName=zone gameRoleName=hero gameRoleID=r1"
				+ " gameUserLevel=30 vipLevel=2 gameBalance=100 partyName=guild roleCreateTime=1234567890"
				+ " partyId=123 gameRoleGender=男 gameRolePower=999 partyRoleId=r1 partyRoleName=hero"
				+ " professionId=mage profession=mage friendlist= isCreateRole=false"), logs("User"));

		ShadowLog.clear();
		game.CallJavaFunction(ROLE.replace("\"power\"", "\"Power\""), 8);
		// Command 35 also takes role data. With a key missing, neither 8 nor 35 reports anything.
		game.CallJavaFunction(ROLE.replace("\"career\"", "\"Career\""), 35);
		assertTrue(logs("User").isEmpty());
	}

	@Test
	public void newRoleFlagIsSentWithTheNextReportOnly() {
		startGame();
		// Command 13 marks the next role report, from either 8 or 35, as a new role, and that
		// report clears the mark. Trace: 13, 35 gives true; 8 gives false; 13, 8 gives true; 35
		// gives false.
		game.CallJavaFunction("", 13);
		game.CallJavaFunction(ROLE, 35);
		game.CallJavaFunction(ROLE, 8);
		game.CallJavaFunction("", 13);
		game.CallJavaFunction(ROLE, 8);
		game.CallJavaFunction(ROLE, 35);
		List<String> reports = logs("User");
		assertEquals(4, reports.size());
		assertTrue(reports.get(0).endsWith("isCreateRole=true"));
		assertTrue(reports.get(1).endsWith("isCreateRole=false"));
		assertTrue(reports.get(2).endsWith("isCreateRole=true"));
		assertTrue(reports.get(3).endsWith("isCreateRole=false"));
	}

	@Test
	public void languageIsDefaultLocale() {
		startGame();
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		// Command 37 returns the default locale's toString(), so SIMPLIFIED_CHINESE becomes
		// "zh_CN".
		assertEquals("zh_CN", game.CallJavaFunction("", 37));
	}

	@Test
	public void otherCommandsAndMalformedJsonGiveEngineAnswerOnly() {
		startGame();
		// These command numbers fall through to the engine's handler, which answers "". Malformed
		// JSON on command 6 also answers "" and logs nothing.
		for (int ncmd : new int[] {0, 1, 3, 99}) {
			assertEquals("", game.CallJavaFunction("{}", ncmd));
		}
		assertEquals("", game.CallJavaFunction("{not json", 6));
		assertTrue(ShadowLog.getLogs().stream().noneMatch(item -> item.tag.matches("Cocos2dxHelper|Sdk|User|Payment")));
	}

	@Test
	public void lifecycleIsHandedOnToSdk() {
		startGame();
		List<Activity> resumed = new ArrayList<>();
		game.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityResumed(Activity activity) { resumed.add(activity); }
			public void onActivityPaused(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
			public void onActivityDestroyed(Activity activity) {}
		});
		// restart() runs onRestart and then onStart. newIntent then arrives while the activity is
		// started but not resumed, and the callback confirms that resume never runs in this chain.
		controller.pause().stop().restart().newIntent(new Intent());
		assertTrue(resumed.isEmpty());
		Intent request = new Intent(game, VedioActivity.class);
		game.startActivityForResult(request, 7);
		// RESULT_OK is -1, which is why the expected log reads "onActivityResult 7 -1".
		shadowOf(game).receiveResult(request, Activity.RESULT_OK, null);
		controller.destroy();
		assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onNewIntent", "onActivityResult 7 -1",
				"onDestroy"), logs("Sdk"));
	}
}
