// Stand-in for com.alipay.sdk.app.PayTask, Alipay payment (not served here). There is no payment
// service, so every order answers unpaid: resultStatus "4000" (payment failed), no result. Only a
// test may make it answer otherwise, through answerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import androidx.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> sTestAnswer;

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showPayLoading are ignored here; the real task hands the order to Alipay and
     * blocks until paid or abandoned, while this returns at once.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (sTestAnswer != null) return new HashMap<>(sTestAnswer);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付服务不可用，订单未支付");
        return result;
    }

    /** Test hook: the answer every later payV2 gives; null restores the unpaid answer. */
    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    public static void answerForTest(Map<String, String> answer) {
        sTestAnswer = answer;
    }
}
