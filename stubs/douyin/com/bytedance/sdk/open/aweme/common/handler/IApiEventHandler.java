// Stand-in for com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler of the Douyin open SDK
// (not served here): hears the requests, responses and bad intents handed back by Douyin.
package com.bytedance.sdk.open.aweme.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
