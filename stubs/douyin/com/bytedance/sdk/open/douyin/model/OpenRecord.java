// Stand-in for com.bytedance.sdk.open.douyin.model.OpenRecord of the Douyin open SDK (not served
// here): opening Douyin's record page, with the hashtags to start with, and its answer.
package com.bytedance.sdk.open.douyin.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.List;

public class OpenRecord {

    public static class Request extends BaseReq {
        public List<String> mHashTagList;
    }

    public static class Response extends BaseResp {
    }
}
