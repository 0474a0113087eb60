package com.velvavo.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velvavo.ex.ExUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class ApiRequestSigner {
	private static final String LOG_TAG = "BaseLib ARU";

	private static String buildQueryString(HashMap<String, String> params) {
		String queryString = "";
		List<String> keyList = new ArrayList<String>(params.keySet());
		Collections.sort(keyList);
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			String value = params.get(key);
			if (i == keyList.size() - 1) {
				queryString = queryString + key + "=" + value;
			} else {
				queryString = queryString + key + "=" + value + "&";
			}
		}
		return queryString;
	}

	public static String buildEncryptedPayload(Context context,
	        HashMap<String, Object> mapParams) {
		String sRet = "";
		if (context == null) {
			Log.e(LOG_TAG, "ga context is null, return");
			return sRet;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("channel_code", AppConfig.getInstance()
			        .getChannelType());
			jsonObject.put("platform", 1);
			jsonObject.put("device_id", 1);
			jsonObject.put("device_os", 1);
			jsonObject.put("device_os_v", 1);
			jsonObject.put("device_name", 1);
			jsonObject.put("imei", 1);
			jsonObject.put("mid", 1);
			jsonObject.put("gameName", AppInfoUtils.getGameName(context));
			jsonObject.put("sdk_v", AppConfig.getInstance().getSdkVersion());
			jsonObject.put("sdk_sub_v", AppConfig.getInstance()
			        .getSdkSubVersion());
			jsonObject.put("channel_sdk_v", AppConfig.getInstance()
			        .getChannelSdkVersion());
			jsonObject.put("product_v", AppConfig.getInstance()
			        .getProductVersionCode());
			jsonObject.put("session_id", AppConfig.getInstance().getSessionID());
			jsonObject.put("debug", AppConfig.getInstance().getDebugMode() ? 1
			        : 0);
			jsonObject.put("screen_height", 1);
			jsonObject.put("screen_width", 1);
			jsonObject.put("dpi", 1);
			jsonObject.put("net_type", 1);
			jsonObject.put("time", System.currentTimeMillis());
			jsonObject.put("package_name", context.getPackageName());
			jsonObject.put("sign_md5", AppInfoUtils.getSignMd5(context));
            if (!jsonObject.has("oaid")) {
                jsonObject.put("oaid", 1);
            }
            // 将HashMap<String, Object>里的参数放入到jsonObject里
			Iterator<String> iteratorMap = mapParams.keySet().iterator();
			while (iteratorMap.hasNext()) {
				String key = iteratorMap.next();
				Object obj = mapParams.get(key);
				jsonObject.put(key, obj);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "ga Exception");
			ExUtils.printThrowableInfo(e);
		}
		String jsonData = jsonObject.toString();
		try {
			String productKey = AppConfig.getInstance().getProductKey();
			SecretKeySpec sKeySpec = new SecretKeySpec(productKey.getBytes(),
			        "DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sKeySpec);

			byte[] desBytes = cipher.doFinal(jsonData.getBytes());
			sRet = BytesCodec.encode(desBytes);
			if (sRet == null || TextUtils.isEmpty(sRet)) {
				Log.e(LOG_TAG, "ga error");
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "ga des Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
		return sRet;
	}

	public static String signParams(HashMap<String, String> mapSign) {
		String toSign = buildQueryString(mapSign) + "&"
		        + AppConfig.getInstance().getProductKey();
		String sRet = AppInfoUtils.md5(toSign);
		if (TextUtils.isEmpty(sRet)) {
			Log.e(LOG_TAG, "gs error sRet = " + sRet);
		}
		return sRet;
	}
}
