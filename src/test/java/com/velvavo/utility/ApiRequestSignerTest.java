/*
 * Rebuilds ApiRequestSigner's outputs by independent means. The payload is opened with DES in ECB
 * mode with PKCS5 padding under the product key, and the signature is recomputed as MD5 over the
 * sorted query string plus the key. The key reaches the signer through Sdk.init, which setup calls
 * after startGame.
 */
package com.velvavo.utility;

import static org.junit.Assert.assertEquals;

import com.ixdania.sdk.GameShell;
import com.ixdania.sdk.MainActivity;
import com.velvavo.Sdk;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestSignerTest {

    /**
     * Exactly eight bytes, the key size DES needs. The same text is appended as the key for the
     * MD5 signature.
     */
    private static final String KEY = "k3y-8byt";
    private MainActivity activity;

    @Before
    public void initSdkWithKey() {
        activity = GameShell.startGame();
        Sdk.getInstance().init(activity, "code", KEY);
        GameShell.idleMain();
    }

    @Test
    public void payloadIsDesEncryptedJsonOfDeviceConfigAndParams() throws Exception {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", "u1");
        params.put("price", 6);
        // The payload is Base64 of DES ciphertext of one JSON object, which merges the given
        // parameters with fields the signer adds.
        String payload = ApiRequestSigner.buildEncryptedPayload(activity, params);

        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // getBytes uses the default charset, but this key is ASCII, so the bytes are the same in
        // any charset.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "DES"));
        JSONObject json = new JSONObject(new String(des.doFinal(Base64.getDecoder().decode(payload))));
        assertEquals("u1", json.getString("uid"));
        assertEquals(6, json.getInt("price"));
        assertEquals(activity.getPackageName(), json.getString("package_name"));
        // gameName and platform are added by the signer; neither was in params.
        assertEquals("Game", json.getString("gameName"));
        assertEquals(1, json.getInt("platform"));

        // Without a context the signer returns empty text instead of a payload.
        assertEquals("", ApiRequestSigner.buildEncryptedPayload(null, params));
    }

    @Test
    public void signatureIsMd5OfSortedParamsAndKey() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        // Inserted out of order to prove sorting by key: b=2 and a=1 are signed as "a=1&b=2&"
        // followed by the key.
        params.put("b", "2");
        params.put("a", "1");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("a=1&b=2&" + KEY).getBytes(StandardCharsets.UTF_8));
        // %032x on a positive BigInteger gives 32 lowercase hex digits and keeps leading zeros.
        // This matches md5Hex even when the digest starts with zero bytes.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), ApiRequestSigner.signParams(params));
    }
}
