// Stand-in for com.tencent.qgame.animplayer.AnimView, the VAP animation renderer (not served
// here): a plain view that renders nothing; startPlay reports to its listener that the animation
// started and completed, or failed when the file is missing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    private IAnimListener mListener;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleType(ScaleType type) {
    }

    public void setAnimListener(IAnimListener listener) {
        mListener = listener;
    }

    public void startPlay(File file) {
        if (mListener == null) return;
        if (file == null || !file.isFile()) {
            mListener.onFailed(-1, "file not found: " + file);
            return;
        }
        // Both callbacks fire before startPlay returns, with no onVideoRender between them; the
        // real player decodes the file and reports as playback proceeds.
        mListener.onVideoStart();
        mListener.onVideoComplete();
    }
}
