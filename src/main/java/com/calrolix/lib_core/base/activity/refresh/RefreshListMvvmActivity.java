/*
 * Base activity for a paged list: a RecyclerView inside a SmartRefreshLayout, with loading, empty
 * and error overlay views. afterAddView finds the views, adds optional header and footer layouts,
 * wires the refresh and load-more listeners, takes the adapter from the subclass, and then
 * subscribes to the view model's load status and data list. Pull-to-refresh, load more and the
 * error-view click each call loadData(page, isRefresh) on the view model. The page counter
 * mCurrentPage is shared by those triggers, by the status observer (which resets it or rolls it
 * back on errors) and by loadData (which uses it to choose between replacing and appending the
 * list).
 */
package com.calrolix.lib_core.base.activity.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.adapter.BaseAdapter;
import com.calrolix.lib_core.base.activity.BaseMvvmActivity;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 刷新加载更多列表界面封装
 */
public abstract class RefreshListMvvmActivity<VM extends RefreshListViewModel<T>, T> extends BaseMvvmActivity<VM>
        implements OnRefreshListener, OnLoadMoreListener {

    // 当前加载的分页数据
    private int mCurrentPage = 1;

    /**
     * Overlay views shown one at a time by the status observer; each is null until
     * initRefreshListView runs.
     */
    private ConstraintLayout mContainerView;
    private View mEmptyView;
    private ImageView ivEmpty;
    private View mErrorView;
    private View mLoadingView;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseAdapter<T> mAdapter;
    /**
     * Refers to the same object as mViewModel and is assigned in initRefreshListView, so it is
     * null until then.
     */
    protected RefreshListViewModel<T> mRefreshListViewModel;

    /**
     * Order matters: initRefreshListView assigns mRefreshListViewModel, which the observer setup
     * dereferences, so swapping the calls would throw a NullPointerException.
     */
    @Override
    protected void afterAddView() {
        // 初始化RecyclerView使用
        initRefreshListView();
        // 初始化观察者
        initRefreshListViewObserver();
    }

    /**
     * Left empty because the list observers are registered in afterAddView; subclasses can
     * override it for their own observers.
     */
    @Override
    protected void initObserver() {
    }

    /**
     * The layout must contain every id looked up in initRefreshListView and in the header and
     * footer blocks.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    /**
     * 初始化刷新列表控件
     */
    private void initRefreshListView() {
        mContainerView = findViewById(R.id.container);
        mEmptyView = findViewById(R.id.emptyLayout);
        ivEmpty = findViewById(R.id.ivEmpty);
        mErrorView = findViewById(R.id.errorLayout);
        mLoadingView = findViewById(R.id.loadingLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);

        // 添加头部信息
        if (getHeaderLayoutId() > 0) {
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

        // Both flags come from overridable hooks. The EMPTY state later turns load more off, and
        // loadData turns it back on when a non-empty first page arrives.
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(enableRefresh());
        ClassicsFooter refreshFooter = new ClassicsFooter(this);
        mRefreshLayout.setRefreshFooter(refreshFooter);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = initRefreshAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Must run before initRefreshListViewObserver, which uses this field.
        mRefreshListViewModel = mViewModel;
        // 错误提示的点击事件
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击错误界面时重新加载第一页
                mCurrentPage = 1;
                // Retries from page 1 with the refresh flag false, the same as loadFirstPageData.
                mRefreshListViewModel.loadData(mCurrentPage, false);
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets the counter so that loadData replaces the list instead of appending to it.
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(1, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Pre-increments, so with the counter at 1 this requests page 2; LOAD_MORE_ERROR undoes
        // the increment.
        mRefreshListViewModel.loadData(++mCurrentPage, false);
    }

    /**
     * Entry point for subclasses to start the first load without the refresh flag.
     */
    protected void loadFirstPageData() {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(1, false);
    }


    /**
     * 初始化ViewModel列表观察者
     */
    protected void initRefreshListViewObserver() {
        // 刷新的观察者
        mRefreshListViewModel.getLoadStatus().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState loadState) {

                LogUtil.d("状态发生了改变 activity：" + loadState);
                // Runs for every state before the built-in handling, so an override sees
                // FIRST_LOADING as well.
                onLoadStateChange(loadState);
                // The first load shows only the loading overlay and leaves the refresh indicators
                // alone.
                if (loadState == LoadState.FIRST_LOADING) {
                    // 首次加载界面
                    mErrorView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.VISIBLE);
                } else {
                    // Every other state stops both indicators and clears all overlays before the
                    // switch may show one again.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    hideAllLoadStateView();
                    switch (loadState) {
                        case SUCCESS:
                        case LOADING_MORE:
                        case REFRESHING:
                            hideAllLoadStateView();
                            break;
                        // Marks the footer as having no more data, so further load-more attempts
                        // stop.
                        case LOAD_NO_MORE:
                            // 设置没有更多数据
                            mRefreshLayout.setNoMoreData(true);
                            break;
                        // Clears the adapter, shows the empty view if allowed, and disables load
                        // more until loadData gets a non-empty first page.
                        case EMPTY:
                            // 空数据界面
                            mAdapter.setList(null);
                            // 是否显示空界面
                            if (isShowEmptyLayout()) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            // 加载更多禁用
                            mRefreshLayout.setEnableLoadMore(false);
                            break;
                        // The error overlay appears only when the adapter holds no items, so a
                        // loaded list stays visible. The counter is reset to 1, so the next load
                        // more asks for page 2.
                        case ERROR:
                            // 只有没有数据时才显示错误界面
                            if (isShowErrorLayout() && mAdapter.getData().size() == 0) {
                                mErrorView.setVisibility(View.VISIBLE);
                            }
                            mCurrentPage = 1;
                            break;
                        // Undoes onLoadMore's increment so a retry asks for the same page. For
                        // example, if page 3 fails the counter goes back to 2 and the next load
                        // more requests 3 again. The value never falls below 1.
                        case LOAD_MORE_ERROR:
                            mCurrentPage--;
                            if (mCurrentPage == 0) {
                                mCurrentPage = 1;
                            }
                            break;
                    }
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        // 数据源的观察者
        mRefreshListViewModel.getDataList().observe(this, this::loadData);
    }

    /**
     * 重写这个方法，可以在状态改变时做其他处理
     *
     * @param loadState 当前的状态
     */
    protected void onLoadStateChange(LoadState loadState) {

    }

    /**
     * Observer for the view model's data list; datas must not be null because size() is called on
     * it. When the counter is 1 the list is replaced, otherwise the page is appended. For example,
     * after onRefresh it calls setList, and after one load more (counter 2) it calls addData.
     */
    public void loadData(List<T> datas) {
        LogUtil.d("数据加载完成更新数据：" + datas.size());
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (mCurrentPage == 1) {
            mAdapter.setList(datas);
            if (!datas.isEmpty()) {
                mRefreshLayout.setEnableLoadMore(enableLoadMore());
            }
        } else {
            mAdapter.addData(datas);
        }
    }


    /**
     * 隐藏所有加载状态界面
     */
    private void hideAllLoadStateView() {
        // Leaves the RecyclerView's visibility as it is.
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    // 设置空界面图片
    public void setEmptyImage(int resId) {
        // Works only after afterAddView, because ivEmpty is null before then.
        ivEmpty.setImageResource(resId);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * Unlike the EMPTY state, this also hides the RecyclerView; showData makes it visible again.
     */
    public void showEmptyView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Replaces the whole list directly, without checking or changing the page counter.
     */
    public void showData(List<T> datas) {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // 显示数据
        mAdapter.setList(datas);
    }

    /**
     * 是否显示错误布局
     */
    protected boolean isShowErrorLayout() {
        // Return false to keep the list area in view on ERROR even when no data has loaded.
        return true;
    }

    /**
     * 是否显示空数据布局
     */
    protected boolean isShowEmptyLayout() {
        return true;
    }

    /**
     * 是否允许加载更多
     */
    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * 是否允许下拉刷新
     */
    protected boolean enableRefresh() {
        return true;
    }

    /**
     * 子类中用于展示的adapter
     */
    protected abstract BaseAdapter<T> initRefreshAdapter();

    /**
     * 0 means no footer; only values greater than 0 are inflated.
     */
    protected int getFooterLayoutId() {
        return 0;
    }

    /**
     * 0 means no header; only values greater than 0 are inflated.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }
}
