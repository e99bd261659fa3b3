/*
 * Extends the JZ standard player with one hook: a Runnable run after the player's own handling
 * when playback reaches its end.
 */
package com.dalvoza.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * The module's video player view: the standard JZ player, usable from layouts; its cover image
 * is thumbImageView.
 */
public class MyJzvd extends JzvdStd {

    public MyJzvd(Context context) {
        super(context);
    }

    public MyJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getThumbImageView() {
        // Exposes the parent's posterImageView so that callers can load a cover into it.
        return posterImageView;
    }

    private Runnable onPlayComplete;

    /** Called when a video plays to its end. */
    public void setOnPlayComplete(Runnable onPlayComplete) {
        this.onPlayComplete = onPlayComplete;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Runs after the base handling. Only the last Runnable set is kept, and setting null
        // clears it.
        if (onPlayComplete != null) onPlayComplete.run();
    }
}
