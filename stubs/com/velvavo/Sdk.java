// Stand-in for the SDK's entry point: no real service behind it. Init keeps the product key and
// reports success; the privacy dialog is a plain AlertDialog; lifecycle events are only logged.
package com.velvavo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvavo.notifier.ExitNotifier;
import com.velvavo.utility.AppConfig;

public class Sdk {
    private static final String logTag = "Sdk";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Success is posted to the main looper, so it reaches the init notifier set right after.
     */
    public void init(Activity activity, String productCode, String productKey) {
        Log.d(logTag, "init " + productCode);
        AppConfig.getInstance().setProductKey(productKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform.getInstance().getInitNotifier().onSuccess();
            }
        });
    }

    public void showPrivace(Activity activity, final BaseCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意隐私政策后进入游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onSuccess();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFailed();
                    }
                })
                .show();
    }

    public void exit(Activity activity) {
        Log.d(logTag, "exit");
        ExitNotifier exitNotifier = Platform.getInstance().getExitNotifier();
        if (exitNotifier != null) {
            exitNotifier.onSuccess();
        }
    }

    public void onCreate(Activity activity) {
        Log.d(logTag, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.d(logTag, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(logTag, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(logTag, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(logTag, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(logTag, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(logTag, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(logTag, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult");
    }
}
