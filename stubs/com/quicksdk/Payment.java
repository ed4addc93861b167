/*
 * Stand-in for QuickSDK's billing (no payment service here): logs the order and role, then
 * answers unpaid through the pay notifier's onFailed.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final String TAG = "Payment";
	private static final Payment INSTANCE = new Payment();

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
		Log.d(TAG, "pay cpOrderID=" + order.getCpOrderID()
				+ " goodsID=" + order.getGoodsID()
				+ " goodsName=" + order.getGoodsName()
				+ " count=" + order.getCount()
				+ " amount=" + order.getAmount()
				+ " extrasParams=" + order.getExtrasParams()
				+ " gameRoleID=" + role.getGameRoleID()
				+ " gameRoleName=" + role.getGameRoleName()
				+ " serverID=" + role.getServerID());
		QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "unpaid", "");
	}
}
