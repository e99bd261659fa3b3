/*
 * Base MVVM activity whose content sits inside the SmartRefreshLayout from layout_refresh.
 * afterAddView builds the screen: optional header and footer layouts go into their containers, and
 * the refresh layout gets classic header and footer views, with this activity registered as both
 * listeners. The subclass's child layout is then inflated into it. Refresh is on and load-more is
 * off by default. Subclasses override onRefresh and onLoadMore and end each gesture with the
 * finish methods, which, like the other public helpers, forward to mRefreshLayout.
 */
package com.dalvoza.video.base.activity.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;

import com.dalvoza.video.R;
import com.dalvoza.video.base.activity.BaseMvvmActivity;
import com.dalvoza.video.utils.LogUtil;
import com.dalvoza.video.utils.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RefreshMvvmActivity<VM extends ViewModel> extends BaseMvvmActivity<VM> implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Assigned only in afterAddView; the delegating methods below dereference it, so they must not
     * run before that.
     */
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh;
    }

    protected boolean enableLoadMore(){
        return false;
    }

    @Override
    protected void afterAddView() {
        // A layout id of 0, the default from getHeaderLayoutId and getFooterLayoutId, skips the
        // container, which then keeps the visibility it has in the layout.
        if (getHeaderLayoutId() > 0) {
            LogUtil.d("add header view");
            FrameLayout headerLl = findViewById(R.id.headViewContainer);
            // Inflated with attachToRoot false so the container supplies the layout params, then
            // added explicitly.
            View headerView = LayoutInflater.from(this).inflate(getHeaderLayoutId(), headerLl, false);
            headerLl.setVisibility(View.VISIBLE);
            headerLl.addView(headerView);
        }
        if (getFooterLayoutId() > 0) {
            LogUtil.d("add footer view");
            FrameLayout footLl = findViewById(R.id.footViewContainer);
            View footerView = LayoutInflater.from(this).inflate(getFooterLayoutId(), footLl, false);
            footLl.setVisibility(View.VISIBLE);
            footLl.addView(footerView);
        }
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        ((ClassicsFooter.REFRESH_FOOTER_NOTHING)) = getNoMoreText();
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The subclass content is added only after the header, footer and listeners are set up.
        View childView = LayoutInflater.from(this).inflate(getChildViewLayoutId(), mRefreshLayout, false);
        mRefreshLayout.addView(childView);
    }

    protected abstract int getChildViewLayoutId();

    /**
     * Empty hooks: both listeners are always registered, so a subclass that uses refresh or
     * load-more overrides these and ends the gesture with finishRefresh or finishLoadMore.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    protected String getNoMoreText() {
        return StringUtil.getResourceStr(R.string.load_no_more);
    }

    protected int getFooterLayoutId() {
        return 0;
    }

    protected int getHeaderLayoutId() {
        return 0;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        mRefreshLayout.setEnableRefresh(enableRefresh);
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        mRefreshLayout.setEnableLoadMore(enableLoadMore);
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        mRefreshLayout.finishRefresh(success);
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        mRefreshLayout.finishLoadMore(success);
    }

    /**
     * Ends the current load and marks that no more data remains.
     */
    public void finishLoadMoreWithNoMoreData() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void setNoMoreData(boolean noMoreData) {
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    public void finishRefreshAndLoadMore() {
        mRefreshLayout.closeHeaderOrFooter();
    }

    public void autoRefresh() {
        mRefreshLayout.autoRefresh();
    }

    public void autoLoadMore() {
        mRefreshLayout.autoLoadMore();
    }

    public void setEnableNestedScroll(boolean enabled) {
        mRefreshLayout.setEnableNestedScroll(enabled);
    }

    public void setHeaderTriggerRate(float rate) {
        mRefreshLayout.setHeaderTriggerRate(rate);
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mRefreshLayout;
    }

    public void setHeaderInsetStart(float value) {
        mRefreshLayout.setHeaderInsetStart(value);
    }

    public void setFooterInsetStart(float value) {
        mRefreshLayout.setFooterInsetStart(value);
    }

    protected void setRefreshFooterColor(int colorRes) {
        RefreshFooter refreshFooter = mRefreshLayout.getRefreshFooter();
        // Only a footer that is a ViewGroup can take the colour; otherwise nothing happens.
        // colorRes is a colour resource id resolved through getResources.
        if (refreshFooter instanceof ViewGroup) {
            ((ViewGroup) refreshFooter).setBackgroundColor(getResources().getColor(colorRes));
        }
    }
}
