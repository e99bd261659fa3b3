/*
 * Base activity that wraps a subclass's content layout in a SmartRefreshLayout, with optional
 * header and footer layouts above and below it. afterAddView builds the views, sets the load-more
 * flag from enableLoadMore, always enables refresh, and installs a ClassicsFooter whose no-more
 * text comes from getNoMoreText. onRefresh and onLoadMore do nothing here, so subclasses override
 * them to load data and then call the finish methods. Every public helper passes straight to
 * mRefreshLayout, so they can be used only after afterAddView has run.
 */
package com.calrolix.lib_core.base.activity.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.activity.BaseMvvmActivity;
import com.calrolix.lib_core.util.LogUtil;
import com.calrolix.lib_core.util.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RefreshMvvmActivity<VM extends ViewModel>
        extends BaseMvvmActivity<VM> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 下拉刷新控件区域
     */
    protected SmartRefreshLayout mRefreshLayout;

    /**
     * 加载布局
     */
    @Override
    protected int getLayoutId() {
        // The layout must provide refreshLayout, headViewContainer and footViewContainer.
        return R.layout.layout_refresh;
    }

    /**
     * 添加view后的处理
     */
    @Override
    protected void afterAddView() {
        // 添加头部view
        if (getHeaderLayoutId() > 0) {
            // Header and footer are inflated only when their id is greater than 0, and their
            // containers are made visible only then.
            LogUtil.d("add header view");
            FrameLayout headerContainer = findViewById(R.id.headViewContainer);
            View headerView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), headerContainer, false);
            headerContainer.setVisibility(View.VISIBLE);
            headerContainer.addView(headerView);
        }

        // 添加底部view
        if (getFooterLayoutId() > 0) {
            LogUtil.d("add footer view");
            FrameLayout footerContainer = findViewById(R.id.footViewContainer);
            View footView = LayoutInflater.from(this).inflate(getFooterLayoutId(), footerContainer, false);
            footerContainer.setVisibility(View.VISIBLE);
            footerContainer.addView(footView);
        }

        // 初始化SmartRefreshLayout
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // Load more follows the hook, which is false by default; refresh is always switched on
        // here, and setEnableRefresh can change that later.
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(true);

        // REFRESH_FOOTER_NOTHING is static, so this text applies to every ClassicsFooter created
        // after this point, not only to this screen. It has to be set before the footer on the
        // next line is built.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getNoMoreText();
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // 添加子view
        View childView = LayoutInflater.from(this).inflate(getChildViewLayoutId(), mRefreshLayout, false);
        // The child is inflated without attaching, then added as the refresh layout's content
        // view.
        mRefreshLayout.addView(childView);
    }

    public void setEnableRefresh(boolean refresh) {
        mRefreshLayout.setEnableRefresh(refresh);
    }

    public void setEnableLoadMore(boolean load) {
        mRefreshLayout.setEnableLoadMore(load);
    }

    /**
     * 完成刷新
     **/
    public void finishRefresh() {
        // Same as finishRefresh(true).
        finishRefresh(true);
    }

    /**
     * 完成刷新
     *
     * @param success true:将会以成功的方式完成刷新
     **/
    public void finishRefresh(boolean success) {
        mRefreshLayout.finishRefresh(success);
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore() {
        // Same as finishLoadMore(true).
        finishLoadMore(true);
    }

    /**
     * 完成加载更多
     *
     * @param success true:将会以成功的方式完成加载
     */
    public void finishLoadMore(boolean success) {
        mRefreshLayout.finishLoadMore(success);
    }

    /**
     * 完成加载数据，并设置没有更多数据
     */
    public void finishLoadMoreWithNoMoreData() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 设置是否没有更多数据
     */
    public void setNoMoreData(boolean noMoreData) {
        mRefreshLayout.setNoMoreData(noMoreData);
    }


    /**
     * (当Header或Footer处于Refreshing或Loading状态时)关闭 Header 或者 Footer
     **/
    public void finishRefreshAndLoadMore() {
        // Closes whichever of the header or footer is currently refreshing or loading.
        mRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * 触发自动刷新（手动触发下拉刷新）
     */
    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * 触发自动加载（手动触发上拉加载）
     */
    public void autoLoadMore() {
        mRefreshLayout.autoLoadMore();
    }

    /**
     * 设置是否启用内容视图的 NestedScroll 特性
     */
    public void setEnableNestedScroll(boolean enable) {
        mRefreshLayout.setEnableNestedScroll(enable);
    }

    public void setHeaderTriggerRate(float headerTriggerRate) {
        mRefreshLayout.setHeaderTriggerRate(headerTriggerRate);
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 设置 Header 的起始偏移量
     */
    public void setHeaderInsetStart(float factor) {
        mRefreshLayout.setHeaderInsetStart(factor);
    }

    /**
     * 设置 Footer 的起始偏移量
     */
    public void setFooterInsetStart(float factor) {
        mRefreshLayout.setFooterInsetStart(factor);
    }


    /**
     * Takes effect only when the current footer is a ViewGroup, as the ClassicsFooter set in
     * afterAddView is.
     */
    protected void setRefreshFooterColor(@ColorRes int res) {
        RefreshFooter footer = mRefreshLayout.getRefreshFooter();
        if (footer instanceof ViewGroup) {
            ((ViewGroup) footer).setBackgroundColor(getResources().getColor(res));
        }
    }

    /**
     * 修改没有更多数据的字符串显示
     */
    protected String getNoMoreText() {
        // Read once in afterAddView, so an override must not depend on state that is set up later.
        return StringUtil.getResourceStr(R.string.load_no_more);
    }

    /**
     * Empty by default; subclasses override it to reload, then call finishRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 是否允许加载更多
     */
    protected boolean enableLoadMore() {
        // Returns false, so load more stays off unless a subclass overrides this.
        return false;
    }

    /**
     * 获取显示的Footer布局
     */
    protected int getFooterLayoutId() {
        // 0 means no footer view.
        return 0;
    }

    /**
     * 获取显示的Header布局
     */
    protected int getHeaderLayoutId() {
        // 0 means no header view.
        return 0;
    }

    /**
     * 子类中用于显示的子布局
     */
    protected abstract int getChildViewLayoutId();

}
