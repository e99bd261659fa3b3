/*
 * Receives callbacks from the Douyin open SDK: onCreate builds an API object and passes the
 * launching intent to handleIntent with this activity as handler. A record response is logged with
 * its error code and message and then closes the activity; requests are ignored.
 */
package com.alralin.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.calrolix.lib_core.util.LogUtil;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof OpenRecord.Response) {
            LogUtil.e("请求抖音--error code:" + baseResp.errorCode + " error Msg:" + baseResp.errorMsg);
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // The activity is not finished here, unlike the record-response path, so it stays open
        // after a bad intent.
        LogUtil.e("请求抖音--Intent出错");
    }
}
