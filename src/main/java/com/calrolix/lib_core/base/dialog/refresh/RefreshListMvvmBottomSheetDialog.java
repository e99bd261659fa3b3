/*
 * Paged list bottom sheet driven by a RefreshListViewModel. The sheet tracks the current page
 * number and asks the model for a page on load-more, on error retry or through loadFirstPageData.
 * It reacts to two LiveData streams: load states switch the empty, error and loading views and
 * stop the refresh controls, while data pages replace the list when the page is 1 or are appended
 * otherwise. Pull-to-refresh is switched off; subclasses supply the adapter and may add header and
 * footer layouts and a loadFinish hook.
 */
package com.calrolix.lib_core.base.dialog.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.adapter.BaseAdapter;
import com.calrolix.lib_core.base.activity.refresh.LoadState;
import com.calrolix.lib_core.base.activity.refresh.RefreshListViewModel;
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 带刷新列表的BottomSheetDialog
 */
public abstract class RefreshListMvvmBottomSheetDialog<VM extends RefreshListViewModel<T>, T> extends BaseMvvmBottomSheetDialog<VM> {
    protected BaseAdapter<T> mAdapter;
    /**
     * Page results are collected here; the list is cleared when page 1 arrives and appended to for
     * later pages.
     */
    protected List<T> mDataList = new ArrayList<>();
    /**
     * One-based page number; it is incremented before a load-more request and moved back when that
     * request fails.
     */
    private int mCurrentPage = 1;
    protected ConstraintLayout mContainerView;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    protected RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private RefreshListViewModel<T> mRefreshListViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    public void initView(View view) {
        LogUtil.e("RefreshMvvmFragment的 initView方法被调用");
        mContainerView = view.findViewById(R.id.container);
        mEmptyView = view.findViewById(R.id.emptyLayout);
        mErrorView = view.findViewById(R.id.errorLayout);
        mLoadingView = view.findViewById(R.id.loadingLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        //添加头布局
        if (getHeaderLayoutId() > 0) {
            // Only a positive layout id reaches here; the default 0 adds no header.
            LogUtil.d("add header view");
            FrameLayout headViewContainer = view.findViewById(R.id.headViewContainer);
            View headView = LayoutInflater.from(mContext).inflate(getHeaderLayoutId(), headViewContainer, false);
            headViewContainer.setVisibility(View.VISIBLE);
            headViewContainer.addView(headView);
        }
        if (getFooterLayoutId() > 0) {
            LogUtil.d("add footer view");
            FrameLayout footViewContainer = view.findViewById(R.id.footViewContainer);
            View headView = LayoutInflater.from(mContext).inflate(getFooterLayoutId(), footViewContainer, false);
            footViewContainer.setVisibility(View.VISIBLE);
            footViewContainer.addView(headView);
        }
        // Refresh is disabled, so the refresh listener below only fires if a subclass enables it
        // again.
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setEnableNestedScroll(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                mRefreshListViewModel.loadData(mCurrentPage, true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if the request fails, LOAD_MORE_ERROR
                // moves it back, for example from 3 to 2.
                mCurrentPage += 1;
                mRefreshListViewModel.loadData(mCurrentPage, false);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = initRefreshAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // This is the mViewModel created from the generic argument, or null if none was created.
        // initObserver reads this field, so initView must run before it.
        mRefreshListViewModel = (RefreshListViewModel<T>) mViewModel;
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view restarts at page 1 with the refresh flag set.
                mCurrentPage = 1;
                mRefreshListViewModel.loadData(mCurrentPage, true);
            }
        });
    }

    /**
     * 添加头布局
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    /**
     * 添加底部布局
     */
    protected int getFooterLayoutId() {
        return 0;
    }

    public BaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    protected abstract BaseAdapter<T> initRefreshAdapter();

    @Override
    protected void initObserver() {
        LogUtil.d(getClass().getSimpleName() + "的initObserver的方法被调用");
        mRefreshListViewModel.getLoadStatus().observe(this, new Observer<LoadState>() {
            @Override
            public void onChanged(@Nullable LoadState loadState) {
                LogUtil.d("状态发生了改变 fragment：" + loadState);
                // The first load returns early and leaves all state views and refresh controls
                // untouched.
                if (loadState == LoadState.FIRST_LOADING) {
                    //第一次加载
                    return;
                }

                //隐藏刷新控件
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                //隐藏上次滞留的状态View
                hideAllLoadStateView();
                //显示当前展示的View
                switch (loadState) {
                    case LOAD_MORE_ERROR:
                        // Undoes the increment made in onLoadMore; a failure at page 1 would give
                        // 0, so the page is clamped back to 1.
                        mCurrentPage -= 1;
                        if (mCurrentPage == 0){
                            mCurrentPage = 1;
                        }
                        break;
                    case SUCCESS:
                    case REFRESHING:
                    case LOADING_MORE:
                        hideAllLoadStateView();
                        break;
                    case EMPTY:
                        // An empty result also clears any items already on display.
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setVisibility(View.VISIBLE);
                        // Load-more stays disabled after an empty result until a non-empty first
                        // page arrives.
                        mRefreshLayout.setEnableLoadMore(false);
                        break;
                    case ERROR:
                        mErrorView.setVisibility(View.VISIBLE);
                        // A full error resets paging, so the next load or retry starts from page
                        // 1.
                        mCurrentPage = 1;
                        break;
                    case LOAD_NO_MORE:
                        //通知无更多数据
                        mRefreshLayout.setNoMoreData(true);
                        break;
                }
                // loadFinish runs only for these end states, after the views have been updated;
                // REFRESHING and LOADING_MORE never reach it.
                if (loadState == LoadState.EMPTY ||
                        loadState == LoadState.LOAD_NO_MORE ||
                        loadState == LoadState.SUCCESS ||
                        loadState == LoadState.ERROR ||
                        loadState == LoadState.LOAD_MORE_ERROR) {
                    loadFinish(loadState);
                }
            }
        });

        mRefreshListViewModel.getDataList().observe(this, list -> {
            LogUtil.d("数据加载完成更新数据：" + list.size());
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
            // Page 1 replaces the list, and a non-empty first page re-enables load-more, undoing
            // the switch-off done for EMPTY.
            if (mCurrentPage == 1) {
                mDataList.clear();
                if (!list.isEmpty()) {
                    mRefreshLayout.setEnableLoadMore(enableLoadMore());
                }
            }
            // An empty list, including one just cleared for page 1, gets a full redraw. Otherwise
            // only the new range is reported, starting at the adapter's count minus the batch
            // size; for example, a count of 30 after a batch of 10 inserts at position 20.
            if (mDataList.isEmpty()) {
                mDataList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                mDataList.addAll(list);
                mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
            }
        });
    }

    /**
     * Subclass hook; the base version does nothing.
     */
    protected void loadFinish(LoadState loadState) {
        // do nothing,子类实现
    }

    /**
     * Also read again whenever a non-empty first page arrives, so an override takes effect again
     * after an empty result.
     */
    protected boolean enableLoadMore() {
        return true;
    }

    /**
     * 隐藏所有状态View
     */
    private void hideAllLoadStateView() {
        // Called for every state except the first load, so views from an earlier state never stay
        // visible.
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 加载第一页数据
     */
    protected void loadFirstPageData() {
        // Loads page 1 with the refresh flag false, unlike error retry and the refresh listener,
        // which pass true.
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }

}
