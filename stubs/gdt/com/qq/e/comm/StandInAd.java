// Part of the stand-in for the Tencent GDT/YLH ad SDK (not served here): what its ads share. A
// stand-in ad has no price and no extra information, and reports to its listener on the main
// thread, as the SDK does.
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private int mBidECPM;

    protected static void post(Runnable r) {
        MAIN.post(r);
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return -1;
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public int getBidECPM() {
        return mBidECPM;
    }

    public void setBidECPM(int price) {
        mBidECPM = price;
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
