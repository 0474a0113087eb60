/*
 * Reads the app's launcher label and the fingerprint of its signing certificate, and computes MD5
 * digests. Both digest paths go through md5Hex, so every result is 32 lowercase hex characters,
 * two per digest byte.
 */
package com.velvavo.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AppInfoUtils {

	/**
	 * The app's label, as the launcher shows it.
	 */
	public static String getGameName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * MD5 hex of the first signing certificate, or "" when the app has none.
	 */
	public static String getSignMd5(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(
			        context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) {
				return "";
			}
			// Only the first certificate is hashed, so an app with several signers yields a single
			// fingerprint.
			return md5Hex(signatures[0].toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String md5(String text) {
		// UTF-8 is fixed, so non-ASCII text hashes the same whatever the device's default charset
		// is.
		return md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String md5Hex(byte[] data) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// b & 0xff gives an int from 0 to 255, so the byte -1 becomes 255 and prints as
				// ff. The 02 width pads small values, so 10 prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this unchecked wrap is not expected to be
			// reached.
			throw new IllegalStateException(e);
		}
	}
}
