// Stand-in for com.tb.mob.TbManager, the entry point of the Tb ("趣变") ad SDK (not served here;
// the project's own glue beside it in com.tb.mob uses it). Each ad loads and shows at once and
// reports to its listener on the main thread:
//  - splash: onExposure, onDismiss;
//  - reward video: onRewardVideoCached, then (playNow, the default) onExposure, onRewardVerify and
//    onClose;
//  - interstitial: onExposure (with the configured view width), onVideoComplete, onDismiss;
//  - draw feed: getView (an empty view), onRenderSuccess.
package com.tb.mob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbDrawFeedConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.config.TbSplashConfig;

public class TbManager {
    /** Main-thread handler, made on first use. */
    public static Handler handlerMain;
    /** SDK settings; the stand-in is never initialised with any. */
    public static Object config;
    private static final String SDK_ID = "0";

    public enum Orientation {
        VIDEO_VERTICAL
    }

    public interface SplashLoadListener {
        void onFail(String msg);

        void onClicked();

        void onExposure(int sdkId);

        void onDismiss();

        void onTick(long millisUntilFinished);
    }

    public interface RewardVideoLoadListener {
        void getSDKID(Integer sdkId, String position);

        void onRewardVideoCached(RewardPosition rewardPosition);

        void onExposure(String sdkId, int eCpm);

        void onClick();

        void onClose();

        void onSkippedVideo();

        void onRewardVerify();

        void onFail(String msg);
    }

    public interface InteractionLoadListener {
        void getSDKID(Integer sdkId, String position);

        void onExposure(int pxWidth);

        void onClicked();

        void onFail(String msg);

        void onVideoReady();

        void onVideoComplete();

        void onDismiss();
    }

    public interface DrawFeedLoadListener {
        void onFail(String msg);

        void onRenderFail();

        void onRenderSuccess();

        void getView(View view);

        void onClicked();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    private static void post(Runnable r) {
        if (handlerMain == null) handlerMain = new Handler(Looper.getMainLooper());
        handlerMain.post(r);
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        post(() -> {
            listener.onExposure(0);
            listener.onDismiss();
        });
    }

    public static void loadRewardVideo(TbRewardVideoConfig config, Activity activity, RewardVideoLoadListener listener) {
        post(() -> {
            listener.onRewardVideoCached(new RewardPosition());
            if (!config.isPlayNow()) return;
            listener.onExposure(SDK_ID, 0);
            listener.onRewardVerify();
            listener.onClose();
        });
    }

    public static void loadInteraction(TbInteractionConfig config, Activity activity, InteractionLoadListener listener) {
        post(() -> {
            listener.onExposure(config.getViewWidth());
            listener.onVideoComplete();
            listener.onDismiss();
        });
    }

    public static void loadDrawFeed(TbDrawFeedConfig config, Activity activity, DrawFeedLoadListener listener) {
        post(() -> {
            listener.getView(new View(activity));
            listener.onRenderSuccess();
        });
    }

    /** Releases the loaded reward videos; the stand-in holds none. */
    public static void destroyRewardVideoAll() {
    }
}
