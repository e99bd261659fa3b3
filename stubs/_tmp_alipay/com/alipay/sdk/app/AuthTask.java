package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * TEMPORARY stand-in for the Alipay SDK's AuthTask, only so the drama module compiles on the
 * module branch; the shared Alipay stand-in from the stubs branch replaces it on merge. It never
 * authorizes: every request ends as cancelled (resultStatus 6001).
 */
public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
