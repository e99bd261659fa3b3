/*
 * Drives a paged, pull-to-refresh list of T items through a typed BaseAdapter<T>. initView looks
 * up the list, the refresh layout and the state views, including the text and images inside the
 * empty and error layouts. It also adds optional header and footer layouts and registers this
 * fragment for refresh and load-more. Every load goes through the ViewModel's loadData with a page
 * counter held here. initObserver turns load states into visibility and refresh-layout changes,
 * and turns delivered lists into adapter replacements or appends. Public setters let callers
 * restyle the empty and error views.
 */
package com.calrolix.lib_core.base.fragment.refresh;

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
import com.calrolix.lib_core.base.activity.refresh.LoadState;
import com.calrolix.lib_core.base.activity.refresh.RefreshListViewModel;
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment;
import com.calrolix.lib_core.common.MyTextView;
import com.calrolix.lib_core.util.ColorUtils;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * VM is the concrete ViewModel type and T the row type shared by the ViewModel's lists and the
 * adapter.
 */
public abstract class RefreshListMvvmFragment<VM extends RefreshListViewModel<T>, T> extends BaseMvvmFragment<VM>
        implements OnRefreshListener, OnLoadMoreListener {


    protected RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;

    protected RefreshListViewModel<T> mRefreshListViewModel;
    private ImageView ivEmpty;
    private ImageView ivNoNetwork;
    /**
     * This 1-based page counter is sent to the ViewModel and later decides whether delivered data
     * replaces the list (1) or is appended.
     */
    private int mCurrentPage = 1;
    private ConstraintLayout mContainerView;
    protected BaseAdapter<T> mAdapter;
    private MyTextView tvNoData;
    private MyTextView tvNoNetwork;
    private MyTextView tvDescribe;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initView(View view) {
        LogUtil.e("RefreshMvvmFragment的 initView方法被调用");

        mContainerView = view.findViewById(R.id.container);
        mEmptyView = view.findViewById(R.id.emptyLayout);
        mErrorView = view.findViewById(R.id.errorLayout);
        mLoadingView = view.findViewById(R.id.loadingLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        ivEmpty = (ImageView) view.findViewById(R.id.ivEmpty);
        // These views are searched inside the empty and error layouts rather than the whole view.
        // The setters near the end of the class rely on these lookups.
        tvNoData = mEmptyView.findViewById(R.id.tv_noData);
        ivNoNetwork = mErrorView.findViewById(R.id.imageView);
        tvNoNetwork = mErrorView.findViewById(R.id.tv_error_noData);


        // Only a positive id inflates a header. Removing existing children before adding keeps one
        // header in the container.
        int headerLayoutId = getHeaderLayoutId();
        if (headerLayoutId > 0) {
            LogUtil.d("add header view");
            FrameLayout headContainer = (FrameLayout) view.findViewById(R.id.headViewContainer);
            View headerView = LayoutInflater.from(mContext).inflate(headerLayoutId, headContainer, false);
            headContainer.setVisibility(View.VISIBLE);
            headContainer.removeAllViews();
            headContainer.addView(headerView);
        }

        int footerLayoutId = getFooterLayoutId();
        if (footerLayoutId > 0) {
            LogUtil.d("add footer view");
            FrameLayout footContainer = (FrameLayout) view.findViewById(R.id.footViewContainer);
            View footerView = LayoutInflater.from(mContext).inflate(footerLayoutId, footContainer, false);
            footContainer.setVisibility(View.VISIBLE);
            footContainer.removeAllViews();
            footContainer.addView(footerView);
        }

        // Load-more follows the subclass flag, while pull-to-refresh is always enabled.
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = initRefreshAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // This is the base ViewModel seen as a RefreshListViewModel. The load methods and
        // initObserver dereference it, so initView must run before them.
        mRefreshListViewModel = mViewModel;
        // 点击加载
        mErrorView.setOnClickListener(v -> errorViewClick());

        // A disabled empty view is hidden here once. All later visibility changes on it check the
        // same flag, so it stays hidden.
        if (!emptyViewEnable()) {
            mEmptyView.setVisibility(View.GONE);
        }


    }


    /**
     * A tap on the error view reloads from page 1 with the refresh flag false, so the result
     * replaces the adapter list.
     */
    protected void errorViewClick() {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets to page 1 and passes true, unlike the first-load and retry paths.
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves ahead before the request, so the delivered list is appended.
        // LOAD_MORE_ERROR moves it back on failure.
        mCurrentPage++;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }


    @Override
    protected void initObserver() {
        LogUtil.d(getClass().getSimpleName() + "的initObserver的方法被调用");

        mRefreshListViewModel.getLoadStatus().observe(getViewLifecycleOwner(), new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState loadState) {
                LogUtil.d("状态发生了改变 fragment：" + loadState);
                // FIRST_LOADING shows the loading view only. Every other state ends both
                // animations, hides all state views, then adds its own effect in the switch.
                if (loadState == LoadState.FIRST_LOADING) {
                    // 首次加载数据
                    if (errorViewEnable()) {
                        mErrorView.setVisibility(View.GONE);
                    }
                    if (emptyViewEnable()) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    if (loadingViewEnable()) {
                        mLoadingView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 加载结束状态
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    hideAllLoadStateView();
                    switch (loadState) {
                        case SUCCESS:
                        case LOADING_MORE:
                        case REFRESHING:
                            hideAllLoadStateView();
                            break;
                        case LOAD_NO_MORE:
                            // Later load-more requests stop until loadFirstPageData() clears this
                            // mark.
                            mRefreshLayout.setNoMoreData(true);
                            break;
                        case EMPTY:
                            // An empty result clears the list, shows the empty view and disables
                            // load-more. The data observer re-enables load-more when the next list
                            // arrives.
                            mAdapter.setList(null);
                            if (emptyViewEnable()) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                            break;
                        case ERROR:
                            // The error view replaces the list only when no items are shown, so
                            // existing rows stay visible after a failed refresh. The counter goes
                            // back to 1.
                            if (mAdapter.getData().size() == 0 && errorViewEnable()) {
                                mErrorView.setVisibility(View.VISIBLE);
                            }
                            mCurrentPage = 1;
                            break;
                        case LOAD_MORE_ERROR:
                            // A failed load-more returns the counter to the page before it, for
                            // example 4 back to 3. A result of 0 is raised to 1 so the counter
                            // never drops below the first page.
                            mCurrentPage--;

                            if (mCurrentPage == 0) {
                                mCurrentPage = 1;
                            }
                            break;
                    }
                    // Subclasses hear about these five states only, not about FIRST_LOADING,
                    // LOADING_MORE or REFRESHING.
                    if (loadState == LoadState.EMPTY
                            || loadState == LoadState.LOAD_NO_MORE
                            || loadState == LoadState.SUCCESS
                            || loadState == LoadState.ERROR
                            || loadState == LoadState.LOAD_MORE_ERROR
                    ) {
                        loadFinish(loadState);
                    }
                }
            }
        });

        // 监听我们的数据
        mRefreshListViewModel.getDataList().observe(getViewLifecycleOwner(), new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> t) {
                // Each delivery ends both animations and restores load-more, which an EMPTY state
                // may have turned off. It then passes the list on.
                LogUtil.d("数据加载完成更新数据：" + t.size());
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableLoadMore(enableLoadMore());
                loadData(t);
            }
        });
    }

    /**
     * mCurrentPage at delivery time picks the branch. Page 1 replaces the whole list, and any
     * later page appends to it.
     */
    public void loadData(List<T> t) {
        if (mCurrentPage == 1) {
            mAdapter.setList(t);
        } else {
            mAdapter.addData(t);
        }
    }


    public RefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    // 隐藏所有的加载提示布局
    private void hideAllLoadStateView() {
        if (errorViewEnable()) {
            mErrorView.setVisibility(View.GONE);
        }
        if (loadingViewEnable()) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (emptyViewEnable()) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * This is invoked once from initView. The returned adapter backs the RecyclerView and every
     * setList, addData and getData call in this class.
     */
    protected abstract BaseAdapter<T> initRefreshAdapter();

    public BaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    protected void loadFinish(LoadState loadState) {
    }

    /**
     * Returning 0 or any non-positive id skips the header. getFooterLayoutId below works the same
     * way for the footer.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected int getFooterLayoutId() {
        return 0;
    }

    /**
     * When one of these flags returns false, this class never changes that view's visibility. The
     * only exception is the empty view, which initView hides once.
     */
    public boolean loadingViewEnable() {
        return true;
    }

    public boolean emptyViewEnable() {
        return true;
    }

    public boolean errorViewEnable() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected void loadFirstPageData() {
        // This clears the no-more-data mark that LOAD_NO_MORE sets, so load-more is offered again
        // after reloading from page 1. The Boolean overload below does not clear it.
        mRefreshLayout.setNoMoreData(false);
        loadFirstPageData(false);
    }

    protected void loadFirstPageData(Boolean refresh) {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, refresh);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * 子类可能在某些情况下需要显示这个布局
     */
    public void showEmptyView() {
        if (emptyViewEnable()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyImage(int rsId) {
        ivEmpty.setImageResource(rsId);
    }

    /**
     * This changes only the text inside the empty layout. Nothing happens when the empty view is
     * disabled.
     */
    public void setEmptyDataView(String emptyName) {
        if (emptyViewEnable()) {
            tvNoData.setText(emptyName);
        }
    }

    /**
     * This swaps the error layout's image and sets its text to white. Nothing happens when the
     * error view is disabled.
     */
    public void setLotteryNoNetworkView() {
        if (errorViewEnable()) {
            ivNoNetwork.setImageResource(R.drawable.ic_lottery_no_network);
            tvNoNetwork.setTextColor(ColorUtils.getColor(R.color.white));
        }
    }

}
