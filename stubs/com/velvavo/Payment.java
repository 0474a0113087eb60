// Stand-in for the SDK's billing: no real payment. pay() runs the before-channel plug-in as the
// SDK does; the channel pay always answers unpaid.
package com.velvavo;

import android.app.Activity;
import android.util.Log;

import com.qk.plugin.checkversion.BeforeChannelPlugin;
import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.OrderInfo;
import com.velvavo.entity.UserInfo;

public class Payment {
    private static final String logTag = "Sdk";
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    /**
     * The plug-in goes on to doPay itself; if it throws, the channel pay runs here.
     */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        UserInfo user = User.getInstance().getUserInfo();
        try {
            new BeforeChannelPlugin().callPlugin(activity, order, role, user);
        } catch (Exception e) {
            Log.d(logTag, "plugin failed: " + e);
            doPay(activity, order, role, user);
        }
    }

    public void doPay(Activity activity, OrderInfo order, GameRoleInfo role, UserInfo user) {
        Platform.getInstance().getPayNotifier().onFailed("", order.getCpOrderID(), order.getExtrasParams());
    }
}
