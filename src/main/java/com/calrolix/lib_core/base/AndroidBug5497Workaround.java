/*
 * Keeps a window's content view sized to the area left visible when the soft keyboard opens or
 * closes, for cases where adjustResize alone does not do it. Each instance hooks a global layout
 * listener onto either the first child of the android.R.id.content frame or a caller-given view
 * group. On every layout pass it measures the visible display frame. It resizes the view only when
 * that height has changed since the last pass that resized it.
 */
package com.calrolix.lib_core.base;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * @Description: 作用：解决 全屏于半屏切换时 adjustResize 失效
 */
public class AndroidBug5497Workaround {

    /**
     * Needed only to read the decor view's visible frame on API levels below KITKAT.
     */
    private Activity activity;
    /**
     * The view whose height is adjusted; it is also the view whose tree observer drives the
     * updates.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always changes the height.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;
    private boolean isRootContentView = false;

    /**
     * The instance is not returned; it stays reachable only through the listener it registers.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public static void assistActivity(Activity activity, ViewGroup rootView) {
        new AndroidBug5497Workaround(activity, rootView);
    }

    private AndroidBug5497Workaround(Activity activity) {
        this.activity = activity;
        isRootContentView = false;
        // Prefers the first child of the content frame so the layout set by setContentView is
        // resized rather than the frame itself.
        mChildOfContent = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (mChildOfContent == null) {
            // With no child yet, the content frame itself is resized instead.
            mChildOfContent = ((FrameLayout) activity.findViewById(android.R.id.content));
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // Read once here, so later changes to these params reach the view through setLayoutParams.
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }

    private AndroidBug5497Workaround(Activity activity, ViewGroup viewGroup) {
        this.activity = activity;
        isRootContentView = true;
        mChildOfContent = viewGroup;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = mChildOfContent.getLayoutParams();
    }


    /**
     * Runs on every global layout pass, but does work only when the visible height has changed.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            int statusBarHeight = 0;
            // On these older levels, the status bar height is frame.top and is taken out of the
            // root height so both heights are measured on the same basis.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                //获取statusBarHeight高度
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
                rootViewHeight = rootViewHeight - statusBarHeight;
            }
            int heightDifference = rootViewHeight - usableHeightNow;
            // A shrink of more than a sixth counts as a keyboard. With root 1920 the threshold is
            // 320: usable 1100 differs by 820 and becomes the height, while usable 1850 differs by
            // 70 and the full 1920 is restored.
            if (Math.abs(heightDifference) > (rootViewHeight / 6)) {
                //减少的部分.大于总高度的六分之一,判定这部分被键盘占用了.
                frameLayoutParams.height = usableHeightNow;
            } else {
                // 键盘收起，设置view的高度为原始高度
                frameLayoutParams.height = rootViewHeight;
            }
            mChildOfContent.setLayoutParams(frameLayoutParams);
            mChildOfContent.requestLayout();
            Log.i("min77", "computeUsableHeight 刷新 rootViewHeight = " + rootViewHeight + " ,frameLayoutParams.height = " + frameLayoutParams.height + " , usableHeightPrevious = " + usableHeightPrevious);
            // Updated only inside this branch, so each new height is compared with the last height
            // that was acted on.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        // The visible frame excludes the area covered by the keyboard, so its height is the space
        // the content may use.
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        Log.i("min77", "computeUsableHeight  = " + (r.bottom - r.top));

        return (r.bottom - r.top);
    }

}
