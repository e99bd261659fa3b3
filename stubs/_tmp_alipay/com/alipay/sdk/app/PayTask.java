package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * TEMPORARY stand-in for the Alipay SDK's PayTask, only so the drama module compiles on the
 * module branch; the shared Alipay stand-in from the stubs branch replaces it on merge. It never
 * pays: every order ends as cancelled (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
