/*
 * Stand-in for QuickSDK's account service (the channel's sign-in isn't here): login signs in a
 * guest made fresh for that login, logout answers at once, and role reports are logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final String TAG = "User";
	private static final User INSTANCE = new User();

	public static User getInstance() {
		return INSTANCE;
	}

	/**
	 * Calls loginNotifier.onSuccess synchronously inside login, with a guest account made fresh on
	 * each call. The real QuickSDK login first goes through the channel's own sign-in screen.
	 */
	public void login(Activity activity) {
		String uid = UUID.randomUUID().toString();
		UserInfo user = new UserInfo();
		user.setUID(uid);
		user.setUserName("guest-" + uid.substring(0, 8));
		user.setToken(UUID.randomUUID().toString());
		QuickSDK.getInstance().loginNotifier.onSuccess(user);
	}

	public void logout(Activity activity) {
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
		Log.d(TAG, "setGameRoleInfo serverID=" + role.getServerID()
				+ " serverName=" + role.getServerName()
				+ " gameRoleName=" + role.getGameRoleName()
				+ " gameRoleID=" + role.getGameRoleID()
				+ " gameUserLevel=" + role.getGameUserLevel()
				+ " vipLevel=" + role.getVipLevel()
				+ " gameBalance=" + role.getGameBalance()
				+ " partyName=" + role.getPartyName()
				+ " roleCreateTime=" + role.getRoleCreateTime()
				+ " partyId=" + role.getPartyId()
				+ " gameRoleGender=" + role.getGameRoleGender()
				+ " gameRolePower=" + role.getGameRolePower()
				+ " partyRoleId=" + role.getPartyRoleId()
				+ " partyRoleName=" + role.getPartyRoleName()
				+ " professionId=" + role.getProfessionId()
				+ " profession=" + role.getProfession()
				+ " friendlist=" + role.getFriendlist()
				+ " isCreateRole=" + isCreateRole);
	}
}
