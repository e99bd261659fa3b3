// Stand-in for ChuangLan Shanyan's OpenLoginAuthListener (not served here): whether the one-key
// auth page opened (code 1000) or not.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
