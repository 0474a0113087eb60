/*
 * Hosts the Unity game and ties it to the SDK: every lifecycle callback runs the superclass first
 * and then the matching Sdk call with this activity. onCreate publishes this activity to
 * UnityAdapter before anything else, then gates startup on a privacy-consent flag kept in shared
 * preferences. Only after consent is stored or given in the SDK's dialog does initGame start the
 * SDK and register the result notifiers. Login and account-switch results are turned into JSON and
 * pushed to Unity through UnityAdapter.UnityCallBack. Refusing consent, a denied permission or a
 * successful SDK exit finishes the activity and ends the process with System.exit(0).
 */
package com.ixdania.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.velvavo.BaseCallBack;
import com.velvavo.Platform;
import com.velvavo.Sdk;
import com.velvavo.entity.UserInfo;
import com.velvavo.notifier.ExitNotifier;
import com.velvavo.notifier.InitNotifier;
import com.velvavo.notifier.LoginNotifier;
import com.velvavo.notifier.LogoutNotifier;
import com.velvavo.notifier.PayNotifier;
import com.velvavo.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CopyUnityPlayerActivity {

    /**
     * Matched in onRequestPermissionsResult against the request made in requestSdkPermissions; any
     * other request code falls through the switch with no action.
     */
    private static final int REQUESTCODE = 1;// 权限申请Code
    private static final String productCode = "YOUR_PRODUCT_CODE";// 游戏Code
    private static final String productKey = "YOUR_PRODUCT_KEY";// 游戏Key
    private static final String logTag = "QuickSdk";

    /**
     * The file and key below persist consent across launches; onCreate reads the flag and only
     * saveAgreementStatus writes it.
     */
    private static final String PREFS_NAME = "AppPrefs";
    private static final String PRIVACY_AGREED = "privacy_agreed";

    /**
     * Builds the payload Unity receives on login, for example
     * {"ret":true,"uid":"u1","token":"t","userName":"n"}. ret is always true because only the
     * success callbacks call this. A null uid, token or name drops that key, since JSONObject.put
     * removes the mapping for a null value. A JSONException is rethrown unchecked and escapes the
     * calling notifier.
     */
    private String getUserInfoJsonStr(UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ret", true);
            jsonObject.put("uid", userInfo.getUID());
            jsonObject.put("token", userInfo.getToken());
            jsonObject.put("userName", userInfo.getUserName());
            return jsonObject.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Starts the SDK, then installs the result notifiers on Platform. It is reached from each path
     * that clears startup: stored consent, accepted consent, or a storage permission that is held
     * or granted.
     */
    private void initGame() {
        // 初始化SDK
        Sdk.getInstance().init(this, productCode, productKey);

        // 监听类设置
        setInitNotifier();
        setLoginNotifier();
        setLogoutNotifier();
        setSwitchAccountNotifier();
        setPayNotifier();
        setExitNotifier();

    }

    /**
     * apply() writes to disk in the background, but later reads in this process see the new value
     * at once. Storing false on refusal keeps the flag false, so the dialog shows again on the
     * next launch.
     */
    private void saveAgreementStatus(boolean agreed) {
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(PRIVACY_AGREED, agreed);
        editor.apply();
    }


    /**
     * The lifecycle overrides below all follow one pattern: super first, then the SDK hook with
     * the same arguments.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sdk.getInstance().onCreate(this);
        // The screen is kept on while the game runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // curActivity must be set before Unity calls any UnityAdapter entry point, because those
        // handlers dereference it.
        UnityAdapter.curActivity = this;
        UnityAdapter.init();

        // On a first launch the flag is missing, so it defaults to false and the consent dialog is
        // shown. On later launches, once true is stored, the game goes straight to initGame.
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        boolean isAgreed = sp.getBoolean(PRIVACY_AGREED, false);
        if (!isAgreed) {
            showPrivacyDialog();
        } else {
            initGame();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUESTCODE:
                // Only the first result is read; it belongs to the single WRITE_EXTERNAL_STORAGE
                // permission that requestSdkPermissions asks for.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(logTag, "权限申请成功后执行初始化SDK");
                    initGame();
                    // 申请权限成功后执行初始化SDK
                } else {
                    // On denial the SDK exit runs, then finish, then the process is killed.
                    Log.d(logTag, "权限申请失败退出游戏");
                    // 权限申请失败提示并退出游戏
                    Sdk.getInstance().exit(this);
                    finish();
                    System.exit(0);
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    /**
     * If storage permission is already held, the SDK starts at once. Otherwise initGame is
     * deferred until onRequestPermissionsResult. If checkSelfPermission throws, the catch still
     * requests the permission, so the same callback decides.
     */
    protected void requestSdkPermissions() {
        try {
            int hasStorage = checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasStorage != PackageManager.PERMISSION_GRANTED) {
                // 如果没有权限则申请权限
                Log.d(logTag, "申请权限");
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUESTCODE);
            } else {
                // 如果有权限则执行初始化SDK
                Log.d(logTag, "有权限直接执行初始化SDK");
                initGame();
            }
        } catch (Exception e) {
            Log.d(logTag, "申请权限异常：" + e);
            // 如果没有权限则申请权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUESTCODE);
        }
    }

    /**
     * A successful exit ends the game; this completes the exit that UnityAdapter.Exit starts
     * through Sdk.exit. A failed exit only logs, and the game keeps running.
     */
    protected void setExitNotifier() {
        Platform.getInstance().setExitNotifier(new ExitNotifier() {

            @Override
            public void onSuccess() {
                // 退出成功（必选接口）
                Log.d(logTag, "退出成功");
                MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String code, String msg) {
                // 退出失败（必选接口）
                Log.d(logTag, "退出失败");
            }
        });
    }

    /**
     * Init results are only logged; Unity gets no callback for them.
     */
    protected void setInitNotifier() {
        Platform.getInstance().setInitNotifier(new InitNotifier() {


            @Override
            public void onSuccess() {
                // 初始化成功（必选接口）
                Log.d(logTag, "初始化成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                // 初始化失败（必选接口）
                Log.d(logTag, "初始化失败：" + code + " " + msg);
            }

        });
    }

    /**
     * Only a successful login reaches Unity, as CallKey_Login with the user JSON. Failure and
     * cancel only log, so Unity gets no reply for them.
     */
    protected void setLoginNotifier() {
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {


            @Override
            public void onSuccess(UserInfo userInfo) {
                // 登录成功(必选接口)
                String jsonStr = getUserInfoJsonStr(userInfo);
                Log.d(logTag, "登录成功：" + userInfo.getUID());
                UnityAdapter.UnityCallBack(UnityAdapter.CallKey_Login, jsonStr);
            }

            @Override
            public void onFailed(String code, String msg) {
                // 登录失败(必选接口)
                Log.d(logTag, "登录失败");
            }

            @Override
            public void onCancel() {
                // 取消登录(必选接口)
                Log.d(logTag, "登录取消");
            }

        });
    }

    /**
     * A successful logout sends CallKey_Logout with an empty string; failure only logs.
     */
    protected void setLogoutNotifier() {
        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {


            @Override
            public void onSuccess() {
                // 注销成功(必选接口)
                Log.d(logTag, "注销成功");
                UnityAdapter.UnityCallBack(UnityAdapter.CallKey_Logout, "");
            }

            @Override
            public void onFailed(String code, String msg) {
                // 注销失败(必选接口)
                Log.d(logTag, "注销失败");
            }
        });
    }

    /**
     * Payment outcomes are only logged here; no result is forwarded to Unity.
     */
    protected void setPayNotifier() {
        Platform.getInstance().setPayNotifier(new PayNotifier() {


            @Override
            public void onSuccess(String sdkOrderNo, String cpOrderNo,
                                  String extrasParams) {
                // 支付成功(必选接口)
                Log.d(logTag, String.format("支付成功: 订单号:%s, 游戏订单号:%s, 额外参数：%s",
                        sdkOrderNo, cpOrderNo, extrasParams));
            }

            @Override
            public void onFailed(String sdkOrderNo, String cpOrderNo,
                                 String extrasParams) {
                // 支付失败(必选接口)
                Log.d(logTag, "支付失败");
            }

            @Override
            public void onCancel(String cpOrderNo) {
                // 支付取消(必选接口)
                Log.d(logTag, "支付取消");
            }

        });
    }

    protected void setSwitchAccountNotifier() {
        Platform.getInstance().setSwitchAccountNotifier(
                new SwitchAccountNotifier() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // 切换账号成功（必选接口）
                        Log.d(logTag,
                                String.format("切换账号成功: UID:%s, username:%s",
                                        userInfo.getUID(),
                                        userInfo.getUserName()));
                        // Logout is sent before login, so Unity drops the previous account before
                        // it receives the new user's JSON.
                        UnityAdapter.UnityCallBack(UnityAdapter.CallKey_Logout, "");
                        String jsonStr = getUserInfoJsonStr(userInfo);
                        UnityAdapter.UnityCallBack(UnityAdapter.CallKey_Login, jsonStr);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // 切换账号失败（必选接口）
                        Log.d(logTag, "切换账号失败");
                    }

                    @Override
                    public void onCancel() {
                        // 切换账号取消（必选接口）
                        Log.d(logTag, "切换账号取消");
                    }

                });
    }

    /**
     * On accept, consent is saved and the game starts. On refusal, false is saved, the SDK exits,
     * the activity finishes and the process is killed.
     */
    protected void showPrivacyDialog() {
        Sdk.getInstance().showPrivace(this, new BaseCallBack() {
            @Override
            public void onSuccess(Object... args) {
                Log.d(logTag, "同意隐私协议，开始初始化游戏");
                saveAgreementStatus(true);
                initGame();
            }

            @Override
            public void onFailed(Object... args) {
                Log.d(logTag, "不同意隐私协议，退出游戏");
                saveAgreementStatus(false);
                Sdk.getInstance().exit(MainActivity.this);
                MainActivity.this.finish();
                System.exit(0);
            }
        });
    }
}
