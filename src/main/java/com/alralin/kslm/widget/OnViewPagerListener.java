package com.alralin.kslm.widget;

/**
 * Page callbacks for a paging video list: one-time init, release of a page leaving view, and
 * selection of the current page.
 */
public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放资源
     *
     * @param isNextPosition 是否是下一个
     * @param position       position
     */
    void onPageRelease(boolean isNextPosition, int position);

    /**
     * 当前播放位置
     *
     * @param position position
     * @param bottom   是否是最底部
     */
    void onPageSelected(int position, boolean bottom);
}
