/*
 * Static bridge between Unity and the SDK. Unity calls UnityCall with a function name and a JSON
 * string, and UnityCall dispatches to the matching handler. Asynchronous results return to Unity
 * through the IUnityCallback set by SetUnityCallBack, which MainActivity's notifiers invoke. All
 * state is static and shared: curActivity must be set before any handler runs. Login, logout, pay
 * and role reporting post SDK work to the UI thread and return "" at once. The version and channel
 * queries return their value directly.
 */
package com.ixdania.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.velvavo.Extend;
import com.velvavo.Payment;
import com.velvavo.Platform;
import com.velvavo.Sdk;
import com.velvavo.User;
import com.velvavo.entity.GameRoleInfo;
import com.velvavo.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdapter {

	/**
	 * Set by MainActivity.onCreate and null until then; every handler that calls the SDK or
	 * touches the UI uses it.
	 */
	public static Activity curActivity;

	/**
	 * These values are passed as handleKey to IUnityCallback.Call. A login result carries user
	 * JSON and a logout carries an empty string.
	 */
	public static int CallKey_Login = 1;
	public static int CallKey_Logout = 2;
	
	/**
	 * UnityCallBack calls this without a null check, so Unity must install it before any login or
	 * logout notifier fires.
	 */
	protected static IUnityCallback unityCallback;
	
//Unity 函数定义============
	protected static String FuncLogin = "login";
	/**
	 * These names are compared with equals in UnityCall, so Unity must send them with exactly this
	 * spelling and case.
	 */
	protected static String FuncPay = "pay";
	protected static String FuncLogout = "logout";
	protected static String FuncExit = "exit";		
	
	private static final String logTag = "MagicHeroSdk";	
	
	protected static String FuncSubmitExtraData = "submitExtraData";
	
	protected static String FuncGetBundleVersion = "getBundleVersion";
	protected static String FuncRestart = "restart";
	
	protected static String FuncGetParentChannelType = "getParentChannelType";
	protected static String FuncGetChannelType = "getChannelType";	
		
	public static void init(){
		
	}
	
	/**
	 * Returns the installed versionCode as a decimal string, or "-1" if the package lookup fails;
	 * both arguments are ignored.
	 */
	public static String GetBundleVersion(String jsonParam, int nType)
	{
		int versionCode = -1;
		try {
			versionCode = curActivity.getPackageManager().getPackageInfo(curActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(versionCode);
	}

	/**
	 * Each name is tested in turn and the first match's handler result is returned; an unknown
	 * name returns "". For example, "login" returns "" at once, and the user JSON arrives later
	 * through CallKey_Login. func_name must not be null.
	 */
	public static String UnityCall(String func_name, String jsonParam, int nType){

		Log.d(logTag, func_name);
		if (func_name.equals(FuncRestart)) {
			return Restart(jsonParam, nType);
		} else if (func_name.equals(FuncExit)) {
			return Exit(jsonParam, nType);
		} else if(func_name.equals(FuncGetBundleVersion)){
			return GetBundleVersion(jsonParam, nType);
		} else if (func_name.equals(FuncLogin)) {
			return Login(jsonParam, nType);
		} else if (func_name.equals(FuncLogout)) {
			return Logout(jsonParam, nType);
		} else if (func_name.equals(FuncPay)) {
			return Pay(jsonParam, nType);
		} else if (func_name.equals(FuncSubmitExtraData)) {
			return submitExtraData(jsonParam, nType);
		} else if (func_name.equals(FuncGetParentChannelType)) {
			return getParentChannelType();
		} else if (func_name.equals(FuncGetChannelType)) {
			return getChannelType();
		}

		return "";
	}
	
	/**
	 * Starts a fresh launch of this package with CLEAR_TOP, then kills the current process. The
	 * return below is only reached if the kill does not end execution first.
	 */
	public static String Restart(String jsonParam, final int nType) {
		Intent mStartActivity = curActivity.getPackageManager().getLaunchIntentForPackage(curActivity.getPackageName());
	    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    curActivity.startActivity(mStartActivity);
	    android.os.Process.killProcess(android.os.Process.myPid());
	    return "";
	}

	public static String Exit(String jsonParam, int nType) {
		// If the SDK shows its own exit dialog, the exit is handed to it on the UI thread, and
		// MainActivity's exit notifier then ends the process. Otherwise this method builds its own
		// dialog, which cannot be cancelled by back or an outside tap.
		if (Platform.getInstance().isShowExitDialog()) {
			curActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Sdk.getInstance().exit(curActivity);
				}
			});
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
			builder.setTitle("提示");
			builder.setMessage("您确定要退出游戏吗？");
			builder.setCancelable(false);
			// The positive button carries the cancel label and only dismisses the dialog; the
			// neutral button carries the confirm label and performs the exit.
			builder.setPositiveButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			builder.setNeutralButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The order is SDK exit, then finish, then the process kill.
							Sdk.getInstance().exit(curActivity);
							curActivity.finish();
							System.exit(0);
						}
					});

			builder.show();
		}
		return "";
	}

	public static void SetUnityCallBack(IUnityCallback unityCallback){
		UnityAdapter.unityCallback = unityCallback;
	}

	/**
	 * Called from MainActivity's login, logout and account-switch notifiers.
	 */
	public static void UnityCallBack(int handleKey, String jsonResult){
		unityCallback.Call(handleKey, jsonResult);
	}

	/**
	 * Both channel queries return SDK integers as decimal strings.
	 */
	public static String getChannelType(){
		return Integer.toString(Extend.getInstance().getChannelType());
	}

	public static String getParentChannelType(){
		return Integer.toString(Extend.getInstance().getParentChannelType());
	}

	/**
	 * Returns the same value as getChannelType and ignores its arguments.
	 */
	public static String GetChannel(String json, int nType){
		return Integer.toString(Extend.getInstance().getChannelType());
	}
	
	/**
	 * Returns "" before the login runs. The outcome reaches Unity only through MainActivity's
	 * login notifier.
	 */
	public static String Login(String jsonParam, final int nType){		
		curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().login(curActivity);
			}
		});
		return "";
	}
	
	/**
	 * Returns "" at once; a successful logout is reported by MainActivity's notifier as
	 * CallKey_Logout.
	 */
	public static String Logout(String jsonParam, final int nType){
		curActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				User.getInstance().logout(curActivity);
			}
		});
		return "";
	}	
	  
    /**
     * Parses the order with opt* calls, so missing keys default to "" or 0. For example,
     * {"CpOrderID":"a1","Price":6} gives GoodsName "", Count 0, Amount 0 and Price 6. The fields
     * are copied into finals so the UI-thread Runnable can capture them. Malformed JSON is caught
     * and logged, and "" is always returned. The SDK's payment result goes only to MainActivity's
     * pay notifier.
     */
    public static String Pay(String orderInfo, final int nType) {
		try {
			Log.d(logTag, "支付开始：" + orderInfo);
			JSONObject json = new JSONObject(orderInfo);
			final String ServerID = json.optString("ServerID", "");
			final String ServerName = json.optString("ServerName", "");
			final String GameRoleName = json.optString("GameRoleName", "");
			final String GameRoleID = json.optString("GameRoleID", "");
			final String RoleCreateTime = json.optString("RoleCreateTime", "");
			final String GameUserLevel = json.optString("GameUserLevel", "");
			final String VipLevel = json.optString("VipLevel", "");
			final String GameBalance = json.optString("GameBalance", "");
			final String PartyName = json.optString("PartyName", "");
			final String CpOrderID = json.optString("CpOrderID", "");
			final String GoodsName = json.optString("GoodsName", "");
			final int Count = json.optInt("Count", 0);
			final int Amount = json.optInt("Amount", 0);
			final String GoodsID = json.optString("GoodsID", "");
			final String GoodsDesc = json.optString("GoodsDesc", "");
			final int Price = json.optInt("Price", 0);
			final String ExtrasParams = json.optString("ExtrasParams", "");
			final String CallbackUrl = json.optString("CallbackUrl", "");

			// 确保 curActivity 未销毁
			if (curActivity.isFinishing() || curActivity.isDestroyed()) {
				Log.e(logTag, "curActivity 已销毁");
				return "";
			}

			curActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The activity is checked again because it can finish between posting this
						// Runnable and running it on the UI thread.
						if (curActivity.isFinishing() || curActivity.isDestroyed()) {
							Log.e(logTag, "UI 线程执行时 curActivity 已销毁");
							return;
						}

						GameRoleInfo gameRole = new GameRoleInfo();
						gameRole.setServerID(ServerID);
						gameRole.setServerName(ServerName);
						gameRole.setGameRoleName(GameRoleName);
						gameRole.setGameRoleID(GameRoleID);
						gameRole.setRoleCreateTime(RoleCreateTime);
						gameRole.setGameUserLevel(GameUserLevel);
						gameRole.setVipLevel(VipLevel);
						gameRole.setGameBalance(GameBalance);
						gameRole.setPartyName(PartyName);

						OrderInfo order = new OrderInfo();
						order.setCpOrderID(CpOrderID);
						order.setGoodsName(GoodsName);
						order.setCount(Count);
						order.setAmount(Amount);
						order.setGoodsID(GoodsID);
						order.setGoodsDesc(GoodsDesc);
						order.setPrice(Price);
						order.setExtrasParams(ExtrasParams);
						order.setCallbackUrl(CallbackUrl);

						Payment paymentInstance = Payment.getInstance();
						if (paymentInstance != null) {
							Log.d(logTag, "调用支付接口: CpOrderID=" + CpOrderID + ", GoodsName=" + GoodsName + ", Price=" + Price);
							// This only times the synchronous part of the pay call, not the
							// payment flow that follows.
							long startTime = System.currentTimeMillis();
							paymentInstance.pay(curActivity, order, gameRole);
							long endTime = System.currentTimeMillis();
							Log.d(logTag, "支付接口调用完成，耗时: " + (endTime - startTime) + "ms");
						} else {
							Log.e(logTag, "Payment.getInstance() 返回 null");
						}
					} catch (Exception e) {
						Log.e(logTag, "支付执行异常: " + e.getMessage(), e);
					}
				}
			});
			
			Log.d(logTag, "支付请求已提交到 UI 线程");
		} catch (JSONException e) {
			Log.e(logTag, "JSON 解析异常: " + e.getMessage(), e);
		} catch (Exception e) {
			Log.e(logTag, "支付过程发生异常: " + e.getMessage(), e);
		}
		return "";
	}  
    
  //上报游戏数据
    public static String submitExtraData(String jsonParam, final int nType) {    	
    	// Unlike Pay, this uses getString and getBoolean, so all 18 keys are required. A missing
    	// key or unconvertible value throws JSONException, and then no data is reported.
    	// Non-string values are converted to strings by getString.
    	try {
    		Log.d(logTag, "上报数据：" + jsonParam);
    		JSONObject json = new JSONObject(jsonParam);
    		final String ServerID = json.getString("ServerID");
	         final String ServerName = json.getString("ServerName");
	         final String GameRoleName = json.getString("GameRoleName");
	         final String GameRoleID = json.getString("GameRoleID");
	         final String GameBalance = json.getString("GameBalance");
	         final String VipLevel = json.getString("VipLevel");
	         final String GameUserLevel = json.getString("GameUserLevel");
	         final String PartyName = json.getString("PartyName");
	         final String RoleCreateTime = json.getString("RoleCreateTime");
	         final String PartyId = json.getString("PartyId");
	         final String GameRoleGender = json.getString("GameRoleGender");
	         final String GameRolePower = json.getString("GameRolePower");
	         final String PartyRoleId = json.getString("PartyRoleId");
	         final String PartyRoleName = json.getString("PartyRoleName");
	         final String ProfessionId = json.getString("ProfessionId");
	         final String Profession = json.getString("Profession");
	         final String Friendlist = json.getString("Friendlist");	         
	         final boolean createRole = json.getBoolean("createRole");
	        
	        // The role info is built and submitted on the UI thread; this method returns "" before
	        // that happens.
	        curActivity.runOnUiThread(new Runnable() {
        		@Override
        		public void run() {		
        			GameRoleInfo gameRole = new GameRoleInfo();
        			gameRole.setServerID(ServerID);
        			gameRole.setServerName(ServerName);
        			gameRole.setGameRoleName(GameRoleName);
        			gameRole.setGameRoleID(GameRoleID);
        			gameRole.setRoleCreateTime(RoleCreateTime);
        			gameRole.setGameUserLevel(GameUserLevel);
        			gameRole.setVipLevel(VipLevel);
        			gameRole.setGameBalance(GameBalance);
        			gameRole.setPartyName(PartyName);
        			gameRole.setPartyId(PartyId);
        			gameRole.setGameRoleGender(GameRoleGender);
        			gameRole.setGameRolePower(GameRolePower);
        			gameRole.setPartyRoleId(PartyRoleId);
        			gameRole.setPartyRoleName(PartyRoleName);
        			gameRole.setProfessionId(ProfessionId);
        			gameRole.setProfession(Profession);
        			gameRole.setFriendlist(Friendlist);
        			// The createRole flag from the JSON is passed to the SDK unchanged, together
        			// with the role info.
        			User.getInstance().setGameRoleInfo(curActivity, gameRole, createRole);
        		}
        	});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}     
}
