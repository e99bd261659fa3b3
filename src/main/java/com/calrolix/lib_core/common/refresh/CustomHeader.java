/*
 * Refresh header that inflates a layout with one progress image and spins it while a refresh runs.
 * On the first measure, onMeasure fills in any zero vertical padding with 20 dp and then records
 * the tallest child in mMinHeightOfContent. Later measures use that height to choose the padding.
 * onReleased starts the animation through onStartAnimator. onFinish and detaching from the window
 * stop it, and onFinish returns mFinishDuration as the delay before the header retracts.
 */
package com.calrolix.lib_core.common.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class CustomHeader extends SimpleComponent implements RefreshHeader {
    protected ImageView mProgressView;

    /**
     * Milliseconds returned from onFinish for the closing bounce.
     */
    protected int mFinishDuration = 500;
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Zero means no measure has run yet; after the first pass it holds the tallest child's
     * measured height.
     */
    protected int mMinHeightOfContent = 0;

    public CustomHeader(Context context) {
        this(context, null);
    }

    public CustomHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init();
    }

    protected CustomHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.srl_classics_custom_header, this);
        mProgressView = findViewById(R.id.srl_classics_progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // First-measure setup: read the real padding so later passes can restore it.
        if (mMinHeightOfContent == 0) {
            mPaddingTop = getPaddingTop();
            mPaddingBottom = getPaddingBottom();
            if ((mPaddingTop == 0 || mPaddingBottom == 0)) {
                int pls, prs;
                // prs receives the left padding and pls the right, and they are passed back in
                // that same order, so horizontal padding stays as it was.
                prs = getPaddingLeft();
                pls = getPaddingRight();
                this.mPaddingTop = this.mPaddingTop == 0 ? SmartUtil.dp2px(20) : this.mPaddingTop;
                this.mPaddingBottom = this.mPaddingBottom == 0 ? SmartUtil.dp2px(20) : this.mPaddingBottom;
                setPadding(prs, this.mPaddingTop, pls, this.mPaddingBottom);
            }
            // Lets content draw into the padding area, which matters when the padding below turns
            // negative.
            setClipToPadding(false);
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (modeHeight == MeasureSpec.EXACTLY) {
            if (specHeight < mMinHeightOfContent) {
                // An exact height smaller than the content gives negative padding that centers the
                // overflow; spec 100 with content 140 gives (100 - 140) / 2 = -20 on each side.
                int padding = (specHeight - mMinHeightOfContent) / 2;
                setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            // With no exact height, the stored paddings are put back so the header sizes to
            // content plus padding.
            setPadding(getPaddingLeft(), mPaddingTop, getPaddingRight(), mPaddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs once, after children are measured, because their heights are only known after
        // super.onMeasure.
        if (mMinHeightOfContent == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int childHeight = getChildAt(i).getMeasuredHeight();
                if (mMinHeightOfContent < childHeight) {
                    mMinHeightOfContent = childHeight;
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending rotation so no animation keeps running after the view leaves the
        // window.
        mProgressView.animate().cancel();
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * 开始加载动画
     *
     * @param refreshLayout
     * @param height
     * @param maxDragHeight
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        LogUtil.i("onStartAnimator: ");

        ImageView progressView = mProgressView;

        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            animatable.start();
        } else {
            // Fallback spin for a non-animatable image: 36000 degrees over 100000 ms is 100 turns
            // at 360 degrees per second.
            progressView.animate().rotation(36000).setDuration(100000);
        }
    }

    /**
     * 释放
     *
     * @param refreshLayout
     * @param refreshHeight
     * @param maxDragHeight
     */
    @Override
    public void onReleased(RefreshLayout refreshLayout, int refreshHeight, int maxDragHeight) {
        LogUtil.i("onReleased: ");
        // Releasing the drag starts the same animation as onStartAnimator.
        onStartAnimator(refreshLayout, refreshHeight, maxDragHeight);
    }

    /**
     * 结束刷新
     *
     * @param refreshLayout
     * @param success
     * @return 定义结束回弹时间
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        LogUtil.i("onFinish: ");
        ImageView progressView = mProgressView;
        Drawable drawable = progressView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            // A zero duration snaps the image back to its starting angle.
            progressView.animate().rotation(0).setDuration(0);
        }
        return mFinishDuration;
    }
}
