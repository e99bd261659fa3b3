// Stand-in for com.bytedance.sdk.open.aweme.common.model.BaseReq of the Douyin open SDK (not
// served here): a request to Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
