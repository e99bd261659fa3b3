/*
 * Shows a pageable list inside a dialog. Pull-to-refresh, load-more and a tap on the error view
 * each ask the RefreshListViewModel for a page, and two LiveData observers apply the answer.
 * mCurrentPage is shared by the listeners and the observers. The listeners move it before calling
 * loadData, and the state observer rolls it back or resets it on errors. The data observer uses it
 * to decide whether a page replaces mDataList (page 1) or is appended to it. initObserver relies
 * on the views, adapter and view model that initView stores in fields.
 */
package com.calrolix.lib_core.base.dialog.refresh;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.adapter.BaseAdapter;
import com.calrolix.lib_core.base.activity.refresh.LoadState;
import com.calrolix.lib_core.base.activity.refresh.RefreshListViewModel;
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshListMvvmDialogFragment<VM extends RefreshListViewModel<T>, T> extends BaseMvvmDialogFragment<VM> {

    protected RecyclerView mRecyclerView;
    private ConstraintLayout mContainerView;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private RefreshLayout mRefreshLayout;
    protected List<T> mDataList = new ArrayList<>();
    private RefreshListViewModel<T> mRefreshListViewModel;
    private BaseAdapter<T> mAdapter;

    /**
     * 1-based page number of the last requested page. Refresh and error retry reset it to 1, and
     * load-more increments it before the request is made.
     */
    private int mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    /**
     * A layout id above 0 is inflated into footViewContainer, and that container is made visible.
     * The default 0 adds no footer.
     */
    protected int getFooterLayoutId() {
        return 0;
    }

    /**
     * Same contract as getFooterLayoutId, using headViewContainer above the list.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    @Override
    protected void initView(View rootView) {
        LogUtil.e("RefreshMvvmFragment的 initView方法被调用");
        mContainerView = rootView.findViewById(R.id.container);
        mEmptyView = rootView.findViewById(R.id.emptyLayout);
        mErrorView = rootView.findViewById(R.id.errorLayout);
        mLoadingView = rootView.findViewById(R.id.loadingLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        if (getHeaderLayoutId() > 0){
            LogUtil.d("add header view");
            FrameLayout container = rootView.findViewById(R.id.headViewContainer);
            // The view is inflated with the container as parent only to get its layout params,
            // then added by hand.
            View headView = LayoutInflater.from(mContext).inflate(getHeaderLayoutId(), container, false);
            container.setVisibility(View.VISIBLE);
            container.addView(headView);
        }

        if (getFooterLayoutId() > 0) {
            LogUtil.d("add footer view");
            FrameLayout container = rootView.findViewById(R.id.footViewContainer);
            View footView = LayoutInflater.from(mContext).inflate(getFooterLayoutId(), container, false);
            container.setVisibility(View.VISIBLE);
            container.addView(footView);
        }


        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(true);

        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // A pull restarts from page 1 and restores the subclass's load-more setting, which an
        // EMPTY state may have switched off.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            mRefreshLayout.setEnableLoadMore(enableLoadMore());
            mRefreshListViewModel.loadData(mCurrentPage, true);
        });

        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mCurrentPage++;
            mRefreshListViewModel.loadData(mCurrentPage, false);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = initRefreshAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The listeners above read mRefreshListViewModel only when they fire, so they can be set
        // up before this field is assigned.
        mRefreshListViewModel = mViewModel;

        // Retrying after an error reloads page 1 with the same refresh flag (true) that
        // pull-to-refresh uses.
        mErrorView.setOnClickListener(view -> {
            mCurrentPage = 1;
            mRefreshListViewModel.loadData(mCurrentPage, true);
        });
    }

    @Override
    protected void initObserver() {
        LogUtil.d(getClass().getSimpleName() + "的initObserver的方法被调用");
        mRefreshListViewModel.getLoadStatus().observe(this, loadState -> {
            LogUtil.d("状态发生了改变 fragment：" + loadState);
            // During the first load the loading view stays visible, and the refresh header and
            // footer are left untouched.
            if (loadState == LoadState.FIRST_LOADING) {
                return;
            }
            // Every other state first ends any running refresh or load-more animation and hides
            // the empty, error and loading views. The switch then shows only what that state
            // needs.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            hideAllLoadStateView();

            switch (loadState) {
                case EMPTY:
                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.setVisibility(View.VISIBLE);
                    // An empty result turns load-more off until the next pull-to-refresh.
                    mRefreshLayout.setEnableLoadMore(false);
                    break;
                case ERROR:
                    mErrorView.setVisibility(View.VISIBLE);
                    mCurrentPage = 1;
                    break;
                case LOAD_NO_MORE:
                    mRefreshLayout.setNoMoreData(true);
                    break;
                case LOAD_MORE_ERROR:
                    // Steps back so the next load-more asks for the same page again. For example,
                    // page 3 fails, the page drops to 2, and the next load-more increments it to
                    // 3. The page is floored at 1.
                    mCurrentPage--;
                    if (mCurrentPage == 0) {
                        mCurrentPage = 1;
                    }
                    break;
                case REFRESHING:
                case LOADING_MORE:
                case SUCCESS:
                    hideAllLoadStateView();
                    break;
            }

            // Only final states reach the loadFinish hook. REFRESHING and LOADING_MORE do not.
            if (loadState == LoadState.EMPTY || loadState == LoadState.LOAD_NO_MORE || loadState == LoadState.SUCCESS || loadState == LoadState.ERROR || loadState == LoadState.LOAD_MORE_ERROR) {
                // 加载完成
                loadFinish(loadState);
            }

        });

        mRefreshListViewModel.getDataList().observe(this, list -> {
            LogUtil.d("数据加载完成更新数据：" + list.size());
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();

            // Page 1 replaces the previous contents. Any later page is appended.
            if (mCurrentPage == 1) {
                mDataList.clear();
            }

            // When nothing is shown yet, the whole adapter is refreshed instead of sending a range
            // insert.
            if (mDataList.isEmpty()) {
                mDataList.addAll(list);
                mAdapter.notifyDataSetChanged();
            } else {
                mDataList.addAll(list);
                // The insert start comes from the adapter's count after the append. If it reports
                // 30 items after 10 were added, the range starts at position 20 with 10 items.
                mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
            }
        });
    }

    /**
     * Hook for subclasses. It is called with EMPTY, LOAD_NO_MORE, SUCCESS, ERROR or
     * LOAD_MORE_ERROR after the views have been updated.
     */
    protected void loadFinish(LoadState state) {
    }

    private void hideAllLoadStateView() {
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    protected abstract BaseAdapter<T> initRefreshAdapter();

    public BaseAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * Starts from page 1 like a refresh does, but passes false as the second loadData argument.
     */
    protected void loadFirstPageData() {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }
}
