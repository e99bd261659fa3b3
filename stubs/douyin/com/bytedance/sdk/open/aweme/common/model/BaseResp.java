// Stand-in for com.bytedance.sdk.open.aweme.common.model.BaseResp of the Douyin open SDK (not
// served here): Douyin's answer, 0 on success.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
}
