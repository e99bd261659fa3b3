/*
 * Measures a VideoView so it takes all the space its parent offers, without keeping the video's
 * aspect ratio, because onMeasure skips the base size calculation.
 */
package com.alralin.kslm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {



    public FullScreenVideoView(Context context) {

        super(context);

    }



    public FullScreenVideoView(Context context, AttributeSet attrs) {

        super(context, attrs);

    }



    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //直接传入参数得到全屏大小

        int width = getDefaultSize(0,widthMeasureSpec);

        // getDefaultSize with a minimum of 0 takes the spec size for EXACTLY or AT_MOST, so a
        // match_parent view gets the full parent size; an UNSPECIFIED spec gives 0.
        int height = getDefaultSize(0,heightMeasureSpec);

        setMeasuredDimension(width,height);

    }
}
