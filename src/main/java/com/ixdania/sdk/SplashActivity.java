/*
 * Shows the SDK splash screen on a white background, then launches MainActivity and finishes
 * itself once the splash stops.
 */
package com.ixdania.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.velvavo.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onSplashStop() {
        this.startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    // 设置开屏界面背景色
    @Override
    public int getBackgroundColor() {
		// 默认使用白色 #FFFFFFFF
	    return Color.WHITE;
	}
}
