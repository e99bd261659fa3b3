/*
 * Wraps subclass content in a SmartRefreshLayout inside a fixed base layout, and can add a header
 * view and a footer view in their own containers. The library's pull-to-refresh and load-more
 * callbacks go to overridable methods. onCreateView builds all of this after the superclass has
 * created the ViewModel and inflated layout_refresh. From then on mRefreshLayout backs the many
 * thin wrapper methods, which must not be called before the view exists. A BaseViewModel's refresh
 * status closes the open header or footer when it posts 1.
 */
package com.dalvoza.video.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.dalvoza.video.R;
import com.dalvoza.video.base.mvvm.BaseViewModel;
import com.dalvoza.video.utils.LogUtil;
import com.dalvoza.video.utils.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * {@link #mRefreshLayout} 的刷新和加载更多通过{@link #setEnableRefresh(boolean)},{@link #setEnableLoadMore(boolean)}开关
 * <br>
 * 子类重写{@link #onRefresh(RefreshLayout)}和{@link #onLoadMore(RefreshLayout)}处理回调
 *
 */
public abstract class SdkRefreshMvvmFragment<VM extends ViewModel> extends BaseMvvmFragment<VM> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * 通过{@link #setEnableRefresh(boolean)},{@link #setEnableLoadMore(boolean)}开关刷新和加载更多
     */
    protected SmartRefreshLayout mRefreshLayout;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The super call creates the ViewModel and inflates layout_refresh, which must contain
        // headViewContainer, footViewContainer and refreshLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A positive value is a layout resource. The default 0 skips this block, leaving the
        // container as the base layout defines it.
        if (getHeaderLayoutId() > 0) {
            LogUtil.d("add header view");
            FrameLayout headViewContainer = ((FrameLayout) (view.findViewById(R.id.headViewContainer)));
            // Inflated with the container as parent only for layout params, then added explicitly.
            View headerView = LayoutInflater.from(mContext).inflate(getHeaderLayoutId(), headViewContainer, false);
            headViewContainer.setVisibility(View.VISIBLE);
            headViewContainer.addView(headerView);
        }

        if (getFooterLayoutId() > 0) {
            LogUtil.d("add footer view");
            FrameLayout footViewContainer = ((FrameLayout) (view.findViewById(R.id.footViewContainer)));
            View footerView = LayoutInflater.from(mContext).inflate(getFooterLayoutId(), footViewContainer, false);
            footViewContainer.setVisibility(View.VISIBLE);
            footViewContainer.addView(footerView);
        }

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Starts with refresh on and load more off; subclasses turn load more on through
        // setEnableLoadMore.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        // These are static fields, so the texts are shared by every ClassicsFooter in the process.
        // They are set just before this footer is built.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getNoMoreText();
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // This fragment is both listener types, so onRefresh and onLoadMore below receive the
        // gestures.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        //加载子类View
        View childView = LayoutInflater.from(mContext).inflate(getChildViewLayoutId(), mRefreshLayout, false);
        mRefreshLayout.addView(childView);
        return view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_refresh;
    }

    @Override
    public void initBaseViewModel(ViewModel viewModel) {
        super.initBaseViewModel(viewModel);
        if(viewModel instanceof BaseViewModel) {
            ((BaseViewModel)viewModel).getRefreshStatus().observe(this, integer -> {
                if(integer == 1) {
                  finishRefreshAndLoadMore();
                }
            });
        }
    }

    /**
     * 刷新方法
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * 加載方法
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /**
     * Like every wrapper in this class, this dereferences mRefreshLayout, so it works only after
     * onCreateView.
     */
    public void setEnableRefresh(boolean enabled) {
        mRefreshLayout.setEnableRefresh(enabled);
    }

    /**
     * 设置是否启用上拉加载功能
     */
    public void setEnableLoadMore(boolean enabled) {
        mRefreshLayout.setEnableLoadMore(enabled);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        // Reports the refresh as successful.
        finishRefresh(true);
    }

    /**
     * 完成刷新
     */
    public void finishRefresh(boolean success) {
        mRefreshLayout.finishRefresh(success);
    }

    /**
     * 完成加载
     */
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    /**
     * 完成加载
     */
    public void finishLoadMore(boolean success) {
        mRefreshLayout.finishLoadMore(success);
    }

    /**
     * 加载全部数据
     */
    public void finishLoadMoreWithNoMoreData() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * 是否数据已被全部加载，不再触发加载更多事件
     *
     * @param noMoreData true 没有更多数据，不触发加载更多事件 false 可以触发加载更多事件
     */
    public void setNoMoreData(boolean noMoreData) {
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * 关闭正在显示的Header或Footer
     */
    public void finishRefreshAndLoadMore() {
        // Ends a refresh or load-more in progress without marking success or failure.
        mRefreshLayout.closeHeaderOrFooter();
    }

    /**
     * 触发自动刷新
     */
    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    /**
     * 触发自动加载
     */
    public void autoLoadMore() {
        mRefreshLayout.autoLoadMore();
    }

    /**
     * 设置是否开启嵌套滚动功能
     */
    public void setEnableNestedScroll(boolean enabled) {
        mRefreshLayout.setEnableNestedScroll(enabled);
    }

    /**
     * 设置触发刷新距离 与 HeaderHeight 的比率
     */
    public void setHeaderTriggerRate(float rate) {
        mRefreshLayout.setHeaderTriggerRate(rate);
    }

    public SmartRefreshLayout getSmartRefreshLayout(){
        return mRefreshLayout;
    }
    /**
     * 设置Header的起始偏移
     */
    public void setHeaderInsetStart(float rate) {
        mRefreshLayout.setHeaderInsetStart(rate);
    }


    /**
     * 设置Footer的起始偏移
     */
    public void setFooterInsetStart(float rate) {
        mRefreshLayout.setFooterInsetStart(rate);

    }

    /**
     * 获取子类内容的布局
     */
    protected abstract int getChildViewLayoutId();

    /**
     * Return a positive layout id to fill the header container; the default 0 adds none.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected int getFooterLayoutId() {
        return 0;
    }

    protected void setRefreshFooterColor(int color) {
        RefreshFooter refreshFooter = mRefreshLayout.getRefreshFooter();
        // The color is applied only when the footer is a ViewGroup; otherwise nothing changes.
        if (refreshFooter instanceof ViewGroup) {
            ((ViewGroup) refreshFooter).setBackgroundColor(color);
        }
    }

    protected void setRefreshHeaderColor(int color) {
        RefreshHeader refreshHeader = mRefreshLayout.getRefreshHeader();
        // Same rule as for the footer: applied only when the header is a ViewGroup.
        if (refreshHeader instanceof ViewGroup) {
            ((ViewGroup) refreshHeader).setBackgroundColor(color);
        }
    }

    protected String getNoMoreText() {
        // Override to change the text the footer shows once no more data is set.
        return StringUtil.getResourceStr(R.string.load_no_more);
    }

}
