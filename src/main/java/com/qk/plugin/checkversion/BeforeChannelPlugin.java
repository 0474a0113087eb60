package com.qk.plugin.checkversion;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.velvavo.Payment;
import com.velvavo.QuickSDK;
import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.OrderInfo;
import com.velvavo.entity.UserInfo;
import com.velvavo.net.ApiResult;
import com.velvavo.net.Connect;
import com.velvavo.plugin.IPlugin;

import java.util.HashMap;

import org.json.JSONObject;

public class BeforeChannelPlugin implements IPlugin {

    public Activity mActivity = null;

    private Connect connect;

    public BeforeChannelPlugin() {
        connect = Connect.getInstance();
    }

    @Override
    public void callPlugin(Object... objects) throws Exception {
        Log.d("com.qk.plugin.check","start check");
        mActivity = (Activity) objects[0];
        OrderInfo orderInfo = (OrderInfo) objects[1];
        GameRoleInfo roleInfo = (GameRoleInfo) objects[2];
        UserInfo userInfo = (UserInfo) objects[3];

        final HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("uid", userInfo.getUID());
        map.put("user_name", userInfo.getUserName().isEmpty() ? userInfo.getUID() : userInfo.getUserName());
        map.put("token", userInfo.getToken());

        map.put("goods_id", orderInfo.getGoodsID());
        map.put("goods_name", orderInfo.getGoodsName());
        map.put("goods_desc", orderInfo.getGoodsDesc());
        map.put("cp_order_id", orderInfo.getCpOrderID());
        map.put("price", orderInfo.getPrice());
        map.put("count", orderInfo.getCount());
        map.put("amount", orderInfo.getAmount());
        map.put("callback_url", orderInfo.getCallbackUrl());
        map.put("extras_params", orderInfo.getExtrasParams());
        map.put("external_params", orderInfo.getExternalParams());
        map.put("gameVersion", "1"+ Utils.packageCode(mActivity));

        JSONObject objRoleInfo = new JSONObject();
        objRoleInfo.put("server_id",roleInfo.getServerID());
        objRoleInfo.put("server_name", roleInfo.getServerName());
        objRoleInfo.put("game_role_name", roleInfo.getGameRoleName());
        objRoleInfo.put("game_role_id", roleInfo.getGameRoleID());
        objRoleInfo.put("game_role_balance", roleInfo.getGameBalance());
        objRoleInfo.put("vip_level", roleInfo.getVipLevel());
        objRoleInfo.put("game_role_level", roleInfo.getGameRoleLevel());
        objRoleInfo.put("party_name", roleInfo.getPartyName());
        map.put("game_role_info", Base64.encode(objRoleInfo.toString().getBytes()));

        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult<JSONObject> result = connect.extramsNetApi(mActivity, "/v3/api/jianchaLayLx", map);

                    if (result.getResult()) {
                        JSONObject check = result.getData();
                        Log.e("com.qk.plugin.check", "check: "+check.toString());
                        if (check.has("otherPayType")) {
                            int type = check.getInt("otherPayType");
                            if (type == 4 && check.has("sfzfh5LayUrl")) {
                                final String url = check.getString("sfzfh5LayUrl");
                                final String wxReferer = check.getString("sfzfh5Api");
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(mActivity, CheckActivity.class);
                                        intent.putExtra("url", url);
                                        intent.putExtra("otherPayType", type);
                                        intent.putExtra("wxReferer", wxReferer);
                                        if (mActivity != null) {
                                            mActivity.startActivity(intent);
                                            QuickSDK.getInstance().getPayNotifier().onSuccess("",orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
                                        }
                                    }
                                });
                            } else {
                                Log.d("com.qk.plugin.check","check:doPay 1");
                                Payment.getInstance().doPay(mActivity, orderInfo,roleInfo,userInfo);
                            }
                        } else {
                            Log.d("com.qk.plugin.check","check:doPay 2");
                            Payment.getInstance().doPay(mActivity, orderInfo,roleInfo,userInfo);
                        }
                    } else {
                        if (result.getError() != null) {
                            String code = result.getError().optString("id");
                            Log.d("com.qk.plugin.check","check result fail "+code);
                        }
                        Log.d("com.qk.plugin.check","check:doPay 3");
                        Payment.getInstance().doPay(mActivity, orderInfo, roleInfo, userInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("com.qk.plugin.check", "check Exception = "+e.getMessage());
                    Payment.getInstance().doPay(mActivity,orderInfo,roleInfo,userInfo);
                }
            }
        };
        ThreadPool.getInstance().execute(task);
    }
}
