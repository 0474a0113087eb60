/*
 * Reads version data of the running app from the package manager.
 */
package com.qk.plugin.checkversion;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * Returns the app's versionCode, or -1 if the package info cannot be read.
     */
    public static int packageCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Real version codes are positive, so -1 tells callers that the lookup failed.
            return -1;
        }
    }
}
