/*
 * Uses the JDK basic encoder: standard alphabet, '=' padding and no line breaks.
 */
package com.velvavo.utility;

/**
 * Encodes bytes as Base64 text on one line.
 */
public final class BytesCodec {
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
