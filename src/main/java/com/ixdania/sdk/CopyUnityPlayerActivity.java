/*
 * Creates the player in onCreate, makes it the only content view and asks focus for it so input
 * goes to the player; subclasses reach it through the protected field.
 */
package com.ixdania.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the engine's player view as the whole content of the activity.
 */
public class CopyUnityPlayerActivity extends Activity {

    /**
     * Null until onCreate has run; set once there and never replaced.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
