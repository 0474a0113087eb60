/*
 * Test helpers shared by every test class. The class also serves as a SecurityManager: exits
 * installs one for the length of an action, checkExit turns any System.exit into a private
 * ExitCalled exception, and the previous manager is restored in finally. startGame stores consent
 * and launches MainActivity, while idleMain and awaitMain run work posted to Robolectric's paused
 * main looper.
 */
package com.ixdania.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as a returning player would, and catches the app's System.exit calls.
 */
public final class GameShell extends SecurityManager {

    /**
     * Thrown from checkExit, it travels up through System.exit to the catch in exits. Being
     * private, no test can catch it by name.
     */
    private static final class ExitCalled extends SecurityException {
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new ExitCalled();
    }

    /** MainActivity with the privacy agreement stored, SDK init done. */
    public static MainActivity startGame() {
        // commit writes synchronously, so the value is in place before MainActivity reads it
        // during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
                .edit().putBoolean("privacy_agreed", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the init work that the launch posted, so callers get an activity with init already
        // done.
        idleMain();
        return activity;
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work handed to background threads. */
    public static void awaitMain(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, about five seconds. It returns quietly even if the
        // condition never held, so callers must assert afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idleMain();
        }
    }

    /** True when the action called System.exit. */
    public static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new GameShell());
        try {
            action.run();
            // Reached only when the action finished without calling exit.
            return false;
        } catch (ExitCalled e) {
            return true;
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
