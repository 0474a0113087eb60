/*
 * Logs a throwable at error level with its stack trace. A null message is logged as the text
 * "null".
 */
package com.velvavo.ex;

import android.util.Log;

public final class ExUtils {
	private static final String LOG_TAG = "BaseLib Ex";

	public static void printThrowableInfo(Throwable throwable) {
		Log.e(LOG_TAG, String.valueOf(throwable.getMessage()), throwable);
	}
}
