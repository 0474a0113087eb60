/*
 * Hands bytes to BytesCodec, giving one line of standard Base64 text.
 */
package com.qk.plugin.checkversion;

import com.velvavo.utility.BytesCodec;

public class Base64 {
    public static String encode(byte[] data) {
        return BytesCodec.encode(data);
    }
}
