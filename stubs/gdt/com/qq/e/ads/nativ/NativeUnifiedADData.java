// Stand-in for the Tencent GDT/YLH ad SDK's NativeUnifiedADData (not served here): one native ad
// of the single-image kind (pattern 1) with no title, text, picture or app to download. Bound to
// its views it reports onADExposed; its media view reports the video steps its controls ask for.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.StandInAd;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import java.util.List;

public class NativeUnifiedADData extends StandInAd {
    private NativeADEventListener mEventListener;
    private NativeADMediaListener mMediaListener;

    NativeUnifiedADData() {
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    public int getAppStatus() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        mEventListener = listener;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> customClickableViews) {
        post(() -> {
            if (mEventListener != null) mEventListener.onADExposed();
        });
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImageRes) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mMediaListener = listener;
        post(() -> {
            listener.onVideoInit();
            listener.onVideoLoading();
            listener.onVideoReady();
            listener.onVideoLoaded(0);
        });
    }

    public void startVideo() {
        if (mMediaListener == null) return;
        // Completes at once on the caller's thread, unlike the SDK, which reports completion when
        // the video ends; bindMediaView's steps are posted instead.
        mMediaListener.onVideoStart();
        mMediaListener.onVideoCompleted();
    }

    public void pauseVideo() {
        if (mMediaListener != null) mMediaListener.onVideoPause();
    }

    public void stopVideo() {
        if (mMediaListener != null) mMediaListener.onVideoStop();
    }

    public void setVideoMute(boolean mute) {
    }

    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void destroy() {
        mEventListener = null;
        mMediaListener = null;
    }
}
