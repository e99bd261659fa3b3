// Stand-in for the Tencent GDT/YLH ad SDK's NegativeFeedbackListener (not served here): hears of
// a user's complaint about an ad; the stand-in ads take no complaints.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
