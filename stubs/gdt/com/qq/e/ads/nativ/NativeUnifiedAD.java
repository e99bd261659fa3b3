// Stand-in for the Tencent GDT/YLH ad SDK's NativeUnifiedAD (not served here): loadData reports
// onADLoaded with the number of stand-in ads asked for.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD extends StandInAd {
    private final NativeADUnifiedListener mListener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        mListener = listener;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this(context, posId, listener);
    }

    public void setVastClassName(String className) {
    }

    public void loadData(int count, LoadAdParams params) {
        post(() -> {
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeUnifiedADData());
            mListener.onADLoaded(ads);
        });
    }
}
