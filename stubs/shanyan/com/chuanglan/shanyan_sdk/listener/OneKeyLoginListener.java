// Stand-in for ChuangLan Shanyan's OneKeyLoginListener (not served here): the outcome of the
// one-key auth page (code 1000 with a token, or why not).
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
