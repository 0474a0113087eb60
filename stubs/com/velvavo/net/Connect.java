// Stand-in for the SDK's check service: no network. It keeps the last request and answers with a
// failed result, unless a test sets the answer.
package com.velvavo.net;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class Connect {
    private static final Connect instance = new Connect();

    private ApiResult<JSONObject> answer = new ApiResult<JSONObject>(false, null, null);
    private String lastPath;
    private HashMap<String, Object> lastParams;

    public static Connect getInstance() {
        return instance;
    }

    public ApiResult<JSONObject> extramsNetApi(Context context, String path, HashMap<String, Object> params) {
        lastPath = path;
        lastParams = params;
        return answer;
    }

    public void setAnswer(ApiResult<JSONObject> answer) {
        this.answer = answer;
    }

    public String getLastPath() {
        return lastPath;
    }

    public HashMap<String, Object> getLastParams() {
        return lastParams;
    }
}
