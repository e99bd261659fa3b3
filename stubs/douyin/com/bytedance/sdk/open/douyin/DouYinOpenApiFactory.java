// Stand-in for com.bytedance.sdk.open.douyin.DouYinOpenApiFactory of the Douyin open SDK (not
// served here): makes the API object for an activity.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {

    public static DouYinOpenApi create(Activity activity) {
        // The activity is not used here.
        return new DouYinOpenApi();
    }
}
