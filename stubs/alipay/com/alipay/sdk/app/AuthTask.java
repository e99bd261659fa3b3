// Stand-in for com.alipay.sdk.app.AuthTask, Alipay account authorisation (not served here). There
// is no authorisation service, so every request answers not authorised: resultStatus "4000", no
// result and so no auth code. Only a test may make it answer otherwise, through answerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> sTestAnswer;

    public AuthTask(Activity activity) {
    }

    /**
     * authInfo and showLoading are ignored here; the real task opens Alipay and blocks until the
     * user answers, while this returns at once.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        if (sTestAnswer != null) return new HashMap<>(sTestAnswer);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "授权服务不可用，未授权");
        return result;
    }

    /** Test hook: the answer every later authV2 gives; null restores the not-authorised answer. */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public static void answerForTest(Map<String, String> answer) {
        sTestAnswer = answer;
    }
}
