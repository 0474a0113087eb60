/*
 * Keeps one settable value, the product key, in a process-wide singleton. The channel type is read
 * from Extend on every call, and every other getter returns a fixed empty string, zero or false.
 */
package com.velvavo.utility;

import com.velvavo.Extend;

/**
 * The SDK's configuration as the request signer reads it. The product key is the one the game
 * passes to Sdk.init; the other values keep their defaults.
 */
public final class AppConfig {

	private static final AppConfig instance = new AppConfig();

	/**
	 * Until setProductKey runs, getProductKey returns this initial value, and requests are signed
	 * with it.
	 */
	private String productKey = "";

	public static AppConfig getInstance() {
		return instance;
	}

	/**
	 * Not cached, so it always agrees with whatever Extend reports at the time of the call.
	 */
	public int getChannelType() {
		return Extend.getInstance().getChannelType();
	}

	public String getSdkVersion() {
		return "";
	}

	public String getSdkSubVersion() {
		return "";
	}

	public String getChannelSdkVersion() {
		return "";
	}

	public int getProductVersionCode() {
		return 0;
	}

	public String getSessionID() {
		return "";
	}

	public boolean getDebugMode() {
		return false;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}
}
