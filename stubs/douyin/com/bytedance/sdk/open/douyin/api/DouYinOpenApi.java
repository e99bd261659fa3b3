// Stand-in for com.bytedance.sdk.open.douyin.api.DouYinOpenApi of the Douyin open SDK (not served
// here). There is no Douyin app to hand requests to: the record page is not supported, and every
// intent handed back is answered as cancelled by the user.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class DouYinOpenApi {
    private static final int ERR_CANCEL = -2;

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null) {
            handler.onErrorIntent(null);
            return false;
        }
        // Any non-null intent gets a cancelled answer here; the real API reads what the intent
        // carries.
        BaseResp resp = new OpenRecord.Response();
        resp.errorCode = ERR_CANCEL;
        resp.errorMsg = "cancelled";
        handler.onResp(resp);
        return true;
    }

    public boolean isSupportOpenRecordPage() {
        return false;
    }

    public boolean openRecordPage(OpenRecord.Request request) {
        return false;
    }
}
