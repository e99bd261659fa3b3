// Stand-in for com.chuanglan.shanyan_sdk.OneKeyLoginManager, ChuangLan Shanyan one-key login (not
// served here). One-key login is not available: openLoginAuth reports to its first listener that
// the auth page did not open (a code other than 1000, with the reason in "innerDesc"), and no login
// result ever follows.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    private static final int CODE_UNAVAILABLE = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String result;
        try {
            result = new JSONObject().put("innerDesc", "一键登录不可用，请使用其他方式登录").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMain.post(() -> openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, result));
    }

    /** Shows or hides the auth page's loading overlay; no auth page opens here. */
    public void setLoadingVisibility(boolean visible) {
    }

    /** Closes the auth page; no auth page opens here. */
    public void finishAuthActivity() {
    }
}
