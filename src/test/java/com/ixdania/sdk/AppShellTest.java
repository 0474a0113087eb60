/*
 * Drives the app from launch under Robolectric and checks what it leaves behind: started
 * activities, shown dialogs, the consent value in shared preferences and the log lines the SDK
 * layer writes. Posted main-looper work, such as the splash hand-off and SDK init, runs only when
 * idleMain is called, so every step is followed by one. System.exit is caught by exits so the test
 * JVM survives. Each test gets a fresh application, so every test starts without a stored consent.
 */
package com.ixdania.sdk;

import static com.ixdania.sdk.GameShell.exits;
import static com.ixdania.sdk.GameShell.idleMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

    /**
     * The single permission the app is expected to request; the request check below compares
     * against index 0.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Matches the exact init message, so another line under the same tag does not count.
     */
    private static boolean initLogged() {
        return ShadowLog.getLogsForTag("QuickSdk").stream().anyMatch(l -> l.msg.equals("初始化成功"));
    }

    /**
     * Reads through getAll rather than getBoolean, so an unset key gives null instead of a
     * default. This lets a test tell "never answered" apart from "refused".
     */
    private static Boolean storedAgreement() {
        return (Boolean) RuntimeEnvironment.getApplication()
                .getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getAll().get("privacy_agreed");
    }

    /**
     * setup drives create, start and resume. Whether a dialog appears depends on what is already
     * stored.
     */
    private static MainActivity firstLaunch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchShowsSplashThenGameViewWithPrivacyDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The stub paints whatever getBackgroundColor returns, so this checks the colour
        // SplashActivity supplies.
        assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());

        // The stub posts onSplashStop to the main looper, so the move to MainActivity happens only
        // once the looper is idled.
        idleMain();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Splash must finish itself, so Back from the game does not return to it.
        assertTrue(splash.isFinishing());

        // Built from the recorded intent, so the game sees exactly what the splash sent.
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup gameContent = game.findViewById(android.R.id.content);
        assertTrue(gameContent.getChildAt(0) instanceof UnityPlayer);
        // Nothing is stored yet, so the consent dialog must already be up once the game view
        // exists.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void privacyAgreeStoresAndInitsAndNextLaunchSkipsDialog() {
        firstLaunch();
        // Agree is the positive button. Its effects are posted, hence the idle before checking.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleMain();
        assertEquals(Boolean.TRUE, storedAgreement());
        assertTrue(initLogged());

        // Logs are cleared and the dialog count is kept, so the second launch is judged only by
        // what it adds: no new dialog, but init again.
        ShadowLog.clear();
        int dialogs = ShadowDialog.getShownDialogs().size();
        firstLaunch();
        idleMain();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(initLogged());
    }

    @Test
    public void privacyRefuseStoresFalseAndExits() {
        firstLaunch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Refusing must call System.exit. exits turns that call into a caught exception and puts
        // the old security manager back.
        assertTrue(exits(() -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            idleMain();
        }));
        // A refusal is stored as FALSE rather than left unset, the SDK logs "exit", and init never
        // runs.
        assertEquals(Boolean.FALSE, storedAgreement());
        assertTrue(ShadowLog.getLogsForTag("Sdk").stream().anyMatch(l -> l.msg.equals("exit")));
        assertFalse(initLogged());
    }

    @Test
    public void lifecycleIsForwardedToSdk() {
        // Walks one activity through every lifecycle step plus a new intent. onActivityResult is
        // called directly because the controller has no step for it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup()
                .pause().stop().restart().start().resume().newIntent(new Intent()).destroy().get();
        activity.onActivityResult(7, 0, null);
        // The test relies on each log entry printing as msg='name' inside the list's text. All
        // events are searched in one string, so their order is not checked.
        String forwarded = ShadowLog.getLogsForTag("Sdk").toString();
        for (String event : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onDestroy", "onNewIntent", "onActivityResult"}) {
            assertTrue(event, forwarded.contains("msg='" + event + "'"));
        }
    }

    @Test
    public void storagePermissionGrantedAskedAndAnswered() {
        // With the permission already granted, requestSdkPermissions goes straight to init without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        firstLaunch().requestSdkPermissions();
        idleMain();
        assertTrue(initLogged());

        ShadowLog.clear();
        // With the permission denied, a request must go out with request code 1, and init must
        // wait for the answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        MainActivity activity = firstLaunch();
        activity.requestSdkPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(STORAGE[0], request.requestedPermissions[0]);
        idleMain();
        assertFalse(initLogged());

        // A GRANTED answer for code 1 lets init run.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        idleMain();
        assertTrue(initLogged());

        // A DENIED answer for the same code ends the app.
        assertTrue(exits(() -> activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED})));
    }
}
