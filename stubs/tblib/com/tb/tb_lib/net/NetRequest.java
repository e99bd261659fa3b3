// Stand-in for com.tb.tb_lib.net.NetRequest of the Tb ad SDK (not served here): asks the SDK's server for
// a path. There is no such server here, so every request fails with code -1 (the code that keeps
// a cached configuration in place), on the main thread.
package com.tb.tb_lib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NetRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(Context context, NetCallback callback, String path) {
        MAIN.post(() -> callback.onFailure(-1, "广告服务不可用"));
    }
}
