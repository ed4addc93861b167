/*
 * Hosts the Cocos2d-x game and connects it to the QuickSDK channel SDK. onCreate publishes the
 * activity in the static instance field, starts crash reporting and the Morefun and QuickSDK SDKs,
 * and registers notifiers that turn SDK login, logout, account switch and exit events into
 * Cocos2dxHelper.CallNativeFunction calls with numeric codes. In the other direction, native code
 * calls CallJavaFunction with a command number and a JSON string; that method parses the string on
 * the calling thread and posts the SDK call (login, logout, pay, role report, exit) to the UI
 * thread. The lifecycle overrides forward each activity event to Sdk.
 */
package org.cocos2dx.mobilegame;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.util.Log;

import com.morefun.sdk.MorefunSdkManager;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditBoxDialog;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.playvideo.VedioActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mobilegame extends Cocos2dxActivity {

	/**
	 * Set in onCreate and used as the context by every notifier and every CallJavaFunction
	 * runnable, so native commands must not arrive before onCreate has run.
	 */
	public static mobilegame instance;
	/**
	 * Assigned only when the GL ES 2.0 check in onCreate passes.
	 */
	public static Intent intent;
	public static MorefunSdkManager m_morefunsdk;
	public static String muserID = "";
	// Bugly的AppId
	public static String DEFAULT_BUGLYAPPID = "YOUR_BUGLY_APP_ID";
	/**
	 * Read once by CrashReport.initCrashReport in onCreate, so a change only takes effect if made
	 * before onCreate runs.
	 */
	public static String buglyAppID = DEFAULT_BUGLYAPPID;
	public static String  TAG = "mobilegame";
	/**
	 * Chooses the third argument of setGameRoleInfo in commands 8 and 35; command 13 sets it to
	 * true, and the next role report is sent with true and resets it.
	 */
	public static Boolean isCreateRole =false;

	static {
		// Loads the native game library once, when the class is first initialized, so it is
		// present before onCreate runs.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set right after super.onCreate because the crash report and SDK calls below, and all
		// later callbacks, read instance.
		instance = this;
		// Static fields, so these button labels apply to every edit box dialog the engine opens
		// afterwards.
		Cocos2dxEditBoxDialog.mStrOkBtnText = "确定";
		Cocos2dxEditBoxDialog.mStrCancelBtnText = "取消";
		CrashReport.initCrashReport(instance, buglyAppID, false);
		// Devices below GL ES 2.0 get finish(), but finish() does not return from onCreate, so the
		// SDK setup below runs either way.
		if (detectOpenGLES20()) {
			intent = new Intent(this, VedioActivity.class);
		} else {
			finish();
		}

		m_morefunsdk = MorefunSdkManager.GetInstance();
		m_morefunsdk.Init(instance);
		Log.d(TAG, "m_morefunsdk inited");


		// 横屏游戏
		QuickSDK.getInstance().setIsLandScape(true);
		// SDK初始化
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onFailed(String message, String trace) {
			}
		});
		Sdk.getInstance().init(instance,
				"YOUR_PRODUCT_CODE",
				"YOUR_PRODUCT_KEY");
		// Forwards onCreate to the SDK after init, like the other lifecycle forwards at the end of
		// the class.
		Sdk.getInstance().onCreate(instance);

		// SDK登录返回通知
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.w(TAG, "id:" + userInfo.getUID() + ",userName:"
						+ userInfo.getUserName()
						+",channelId:"+ Extend.getInstance().getChannelType());
				try {
						// Native command 0 carries the login result as JSON, for example
						// {"code":1,"token":"abc","platform":"12","userId":"u1"}; platform is the
						// channel type turned into a string.
						JSONObject jRoot = new JSONObject();
						jRoot.put("code", 1);
						jRoot.put("token", userInfo.getToken());
						jRoot.put("platform", String.valueOf(Extend.getInstance().getChannelType()));
						jRoot.put("userId",userInfo.getUID());

						Cocos2dxHelper.CallNativeFunction(0, jRoot.toString());
				}
				catch (JSONException e)
				{

				}
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.w(TAG, "Sdk login failed.reason:" + message + "," + trace);
			}

			@Override
			public void onCancel() {

			}
		});
		// SDK退出返回通知
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// Command 3 with an empty payload tells the native side the SDK exit completed.
				Cocos2dxHelper.CallNativeFunction(3, "");
			}

			@Override
			public void onFailed(String message, String trace) {

			}
		});
		// SDK注销返回通知
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.w(TAG, "Sdk logout success.");
				// Command 1 with payload "1" reports a logout; the account-switch handler below
				// sends the same message.
				Cocos2dxHelper.CallNativeFunction(1, "1");
		}

			@Override
			public void onFailed(String message, String trace) {
				

			}

		});

		// SDK切换账号回调：先通知注销，再按新账号登录
		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						// A null userInfo sends nothing, so the native side keeps its current
						// session.
						if (userInfo != null) {

							// Logout is sent first so the native side sees the old account end
							// before command 0 delivers the new account's token and id.
							Cocos2dxHelper.CallNativeFunction(1, "1");
							try {
								JSONObject jRoot = new JSONObject();
								jRoot.put("code", 1);
								jRoot.put("token", userInfo.getToken());
								jRoot.put("platform", String.valueOf(Extend.getInstance().getChannelType()));
								jRoot.put("userId",userInfo.getUID());

								Cocos2dxHelper.CallNativeFunction(0, jRoot.toString());
							}
							catch (JSONException e)
							{

							}
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.w(TAG, "Sdk login failed.reason:" + message + ","
								+ trace);


					}

					@Override
					public void onCancel() {

					}

				});
		// SDK支付回调
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
				// All three payment handlers are empty, so no payment result reaches
				// Cocos2dxHelper from here.
				@Override
				public void onSuccess(String sdkOrderID, String cpOrderID,
									  String extrasParams) {

				}

				@Override
				public void onCancel(String cpOrderID) {

					
				}

				@Override
				public void onFailed(String cpOrderID, String message,
									 String trace) {
					

				}
			});

	}

	/**
	 * Calls super first and returns its result for every command except 37, which returns the
	 * locale instead. Commands 2, 6, 8 and 35 take a JSON object in data, parse it here on the
	 * calling thread and read its fields inside a runOnUiThread runnable; malformed text makes
	 * nextValue throw JSONException, which the outer catch swallows so the method just returns
	 * ret. Commands 0, 1 and 3 only post empty runnables, and unknown numbers fall to default.
	 */
	@Override
	public String CallJavaFunction(final String data, final int ncmd) {

		final String ret = super.CallJavaFunction(data,ncmd);

		try {
			switch(ncmd)
			{
				case 0:
				{

					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}

					});
					break;
				}
				case 1:
				{
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}

					});
					break;
				}
				case 2: // 退出游戏
				{
					String sdata;
					// data must not be null; an empty string is replaced by "{}" so nextValue
					// parses an empty object instead of throwing at end of input.
					if (data.equals("")) {
						sdata = "{}";
					} else {
						sdata = data;
					}

					Log.d(TAG, sdata);
					JSONTokener jsonParser = new JSONTokener(sdata);

					// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
					final JSONObject jRoot = (JSONObject) jsonParser.nextValue();

					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the channel SDK shows its own exit dialog, exit is called at
							// once; otherwise a local confirm dialog asks first, only its positive
							// button calls exit, and cancel just closes it.
							if (QuickSDK.getInstance().isShowExitDialog()) {
								Sdk.getInstance().exit(instance);
								return;
							}

							new AlertDialog.Builder(instance).setTitle("退出")
									.setMessage("是否退出游戏?")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											Sdk.getInstance().exit(instance);
										}
									}).setNegativeButton("取消", null).show();

						}

					});
					break;
				}
				case 3:
				{
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}

					});
					break;
				}
				case 4: //showLoginView
				{
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The outcome is handled by the LoginNotifier set in onCreate, not
							// returned here.
							User.getInstance().login(instance);
						}

					});
					break;
				}
				case 5: //logout
				{
					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							User.getInstance().logout(instance);
						}

					});
					break;
				}
				case 6:		// pay(充值)
				{
					String sdata;
					if (data.equals("")) {
						sdata = "{}";
					} else {
						sdata = data;
					}

					Log.d(TAG, sdata);
					JSONTokener jsonParser = new JSONTokener(sdata);

					// The twelve keys read below are case sensitive and all required: getString
					// throws JSONException on a missing key, and the order is then dropped after
					// the stack trace is printed.
					final JSONObject jRoot = (JSONObject) jsonParser.nextValue();


					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try
							{
								// A numeric JSON value is also accepted for any of these keys,
								// since getString converts it to text.
								String orderId = jRoot.getString("Order");		//订单id
								String amount = jRoot.getString("amount"); 		//充值金额：元
								String Productid = jRoot.getString("Productid");//商品id
								String item = jRoot.getString("item"); 			//商品名称
								String VipLevel = jRoot.getString("VipLevel");	//vip等级
								String PlayerLevel = jRoot.getString("PlayerLevel"); //玩家等级
								String PartyName = jRoot.getString("PartyName"); 	//帮派名字
								String playerID = jRoot.getString("playerID"); 		//玩家id
								String PlayerName = jRoot.getString("PlayerName"); 	//玩家名字
								String serverId = jRoot.getString("serverId");		//区服id
								String ZoneName = jRoot.getString("ZoneName"); 		//区服名字
								String balance = jRoot.getString("balance");

								// The role sent with the order is built from this pay JSON, not
								// from any earlier role report.
								GameRoleInfo role = new GameRoleInfo();
								role.setServerID(serverId);
								role.setServerName(ZoneName);
								role.setGameRoleName(PlayerName);
								role.setGameRoleID(playerID);
								role.setGameUserLevel(PlayerLevel);
								role.setVipLevel(VipLevel);
								role.setGameBalance(balance); // 用户虚拟货币
								role.setPartyName(PartyName);

								OrderInfo order = new OrderInfo();

								order.setCpOrderID(orderId);
								order.setGoodsName(item);
								// amount is in yuan and may have a decimal part: "6" gives count
								// 3000 and amount 6, "19.99" gives 9995 and 19.99. count is int,
								// so amounts above 4294967 overflow it.
								order.setCount((int) Math.round(Double.parseDouble(amount)*500));
								order.setAmount(Double.parseDouble(amount));
								order.setGoodsID(Productid);
								// The CP order id is also passed as the extras parameter.
								order.setExtrasParams(orderId);

								Payment.getInstance().pay(instance, order, role);
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}



						}

					});
					break;
				}
				case 8: // 进game
				{
					String sdata;
					if (data.equals("")) {
						sdata = "{}";
					} else {
						sdata = data;
					}

					Log.d(TAG, sdata);
					JSONTokener jsonParser = new JSONTokener(sdata);

					// Same parsing rules as pay, but the role keys differ (roleId, roleName,
					// serverName, roleLevel instead of playerID, PlayerName, ZoneName,
					// PlayerLevel) and all ten must be present.
					final JSONObject jRoot = (JSONObject) jsonParser.nextValue();


					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try
							{
								String playerID = jRoot.getString("roleId");		//玩家id
								String PlayerName = jRoot.getString("roleName"); 	//玩家名字
								String serverId = jRoot.getString("serverId");		//区服id
								String ZoneName = jRoot.getString("serverName"); 		//区服名字
								String balance = jRoot.getString("balance");		//游戏币数量
								String vipLevel = jRoot.getString("vipLevel");	//vip等级
								String roleLevel = jRoot.getString("roleLevel"); //玩家等级
								String partyName = jRoot.getString("partyName"); 	//帮派名字
								String career = jRoot.getString("career");
								String power = jRoot.getString("power");

								GameRoleInfo role = new GameRoleInfo();
								role.setServerID(serverId);
								role.setServerName(ZoneName);
								role.setGameRoleName(PlayerName);
								role.setGameRoleID(playerID);
								role.setGameUserLevel(roleLevel);
								role.setVipLevel(vipLevel);
								role.setGameBalance(balance); // 用户虚拟货币
								role.setPartyName(partyName);

								// Creation time, party id, gender and friend list are fixed
								// literals, identical for every role; career fills both profession
								// id and profession name, and the role id and name double as party
								// role id and name.
								role.setRoleCreateTime("1234567890");
								role.setPartyId("123");
								role.setGameRoleGender("男");
								role.setGameRolePower(power);
								role.setPartyRoleId(playerID);
								role.setPartyRoleName(PlayerName);
								role.setProfessionId(career);
								role.setProfession(career);
								role.setFriendlist("");

								// Both branches make the same call and differ only in the flag,
								// which is true from command 13 until this report.
								if(isCreateRole)
								{
									User.getInstance().setGameRoleInfo(instance, role, true);
									isCreateRole = false;
								}
								else
								{
									User.getInstance().setGameRoleInfo(instance, role, false);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}



						}

					});
					break;
				}
				case 13:
				{
					// Sends nothing itself, so it must arrive before the role report that should
					// carry true.
					isCreateRole = true;
					break ;
				}
				case 35:	// 新建角色
				{


					String sdata;
					if (data.equals("")) {
						sdata = "{}";
					} else {
						sdata = data;
					}

					Log.d(TAG, sdata);
					JSONTokener jsonParser = new JSONTokener(sdata);

					final JSONObject jRoot = (JSONObject) jsonParser.nextValue();


					instance.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							try
							{
								// Reads the same ten keys as command 8 and builds the same
								// GameRoleInfo, but with the current time as creation time.
								String playerID = jRoot.getString("roleId");		//玩家id
								String PlayerName = jRoot.getString("roleName"); 	//玩家名字
								String serverId = jRoot.getString("serverId");		//区服id
								String ZoneName = jRoot.getString("serverName"); 		//区服名字
								String PlayerLevel = jRoot.getString("roleLevel"); //玩家等级
								String PartyName = jRoot.getString("partyName"); 	//帮派名字
								String VipLevel = jRoot.getString("vipLevel");	//vip等级
								String Money = jRoot.getString("balance");	//余额
								String career = jRoot.getString("career");
								String power = jRoot.getString("power");

								long createAt = new Date().getTime() / 1000;

								GameRoleInfo roleInfo = new GameRoleInfo();
								roleInfo.setServerID(serverId);
								roleInfo.setServerName(ZoneName);
								roleInfo.setGameRoleName(PlayerName);
								roleInfo.setGameRoleID(playerID);
								roleInfo.setGameUserLevel(PlayerLevel);
								roleInfo.setVipLevel(VipLevel);
								roleInfo.setGameBalance(Money); // 用户虚拟货币
								roleInfo.setPartyName(PartyName);

								roleInfo.setRoleCreateTime(String.valueOf(createAt));
								roleInfo.setPartyId("123");
								roleInfo.setGameRoleGender("男");
								roleInfo.setGameRolePower(power);
								roleInfo.setPartyRoleId(playerID);
								roleInfo.setPartyRoleName(PlayerName);
								roleInfo.setProfessionId(career);
								roleInfo.setProfession(career);
								roleInfo.setFriendlist("");

								if(isCreateRole)
								{
									User.getInstance().setGameRoleInfo(instance, roleInfo, true);
									isCreateRole = false;
								}
								else
								{
									User.getInstance().setGameRoleInfo(instance, roleInfo, false);
								}
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}



						}

					});

					break;
				}
				case 37:	//获取语言接口
				{
					// Gives for example "zh_CN"; a locale with no country gives "en_" style
					// output, and returning here skips ret from super.
					String lan = Locale.getDefault().getLanguage();
					String country = Locale.getDefault().getCountry();
					return lan+"_"+country;
				}
				default:
				{
					break;
				}

			}

		}
		catch (JSONException e)
		{
		}

		// Reached for every command but 37, including after a parse failure in the JSON commands.
		return ret;
	}




	@Override
	protected void onPause() {
		// Each lifecycle hook tells the SDK before calling the superclass, except
		// onActivityResult, where super runs first.
		Sdk.getInstance().onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Sdk.getInstance().onResume(this);
		super.onResume();
	}

	@Override
	protected void onStart() {
		Sdk.getInstance().onStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		Sdk.getInstance().onStop(this);
		super.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		Sdk.getInstance().onRestart(this);
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		Sdk.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	private boolean detectOpenGLES20() {
		ActivityManager am =
				(ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits and the minor in the lower
		// 16, so 0x20000 means 2.0 and any later version such as 0x30000 also passes.
		return (info.reqGlEsVersion >= 0x20000);
	}
}
