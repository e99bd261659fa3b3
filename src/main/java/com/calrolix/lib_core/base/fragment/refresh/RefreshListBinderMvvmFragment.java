/*
 * Drives a paged, pull-to-refresh RecyclerView list whose rows come from a binder-style adapter.
 * initView wires up the refresh layout, the optional header and footer layouts and the adapter.
 * Refresh, load-more and taps on the error view all call the ViewModel's loadData with a page
 * counter kept in this class. initObserver then watches two LiveData streams. Load states switch
 * the loading, empty and error views and end the refresh animations. Each delivered list replaces
 * the adapter contents on page 1 or is appended for later pages.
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

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.activity.refresh.LoadState;
import com.calrolix.lib_core.base.activity.refresh.RefreshListViewModel;
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment;
import com.calrolix.lib_core.util.LogUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * VM is the concrete ViewModel type and T the item type of each page it delivers.
 */
public abstract class RefreshListBinderMvvmFragment<VM extends RefreshListViewModel<T>, T> extends BaseMvvmFragment<VM>
        implements OnRefreshListener, OnLoadMoreListener {


    protected RecyclerView mRecyclerView;
    private RefreshLayout mRefreshLayout;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;

    protected RefreshListViewModel<T> mRefreshListViewModel;
    private ImageView ivEmpty;
    /**
     * This is the 1-based page of the latest request. Besides being sent to the ViewModel, it
     * decides whether arriving data replaces the list (value 1) or is appended (any other value).
     */
    private int mCurrentPage = 1;
    private ConstraintLayout mContainerView;
    protected BaseBinderAdapter mAdapter;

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



        // A header is added only for a positive layout id, so the default 0 leaves the container
        // as the layout defines it. Inflating with attachToRoot false, then removeAllViews and
        // addView, leaves exactly one child in the container.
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

        // Load-more follows the subclass flag, but pull-to-refresh is always on. This fragment
        // receives both callbacks.
        mRefreshLayout.setEnableLoadMore(enableLoadMore());
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = initRefreshAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // This aliases the base-class ViewModel through the list-typed interface. initObserver and
        // every load method dereference it, so they rely on initView having run first.
        mRefreshListViewModel = mViewModel;
        // 点击加载
        mErrorView.setOnClickListener(v -> errorViewClick());

        // A disabled empty view is hidden once here. Every later visibility change on it is
        // skipped by the same flag, so it stays hidden.
        if (!emptyViewEnable()) {
            mEmptyView.setVisibility(View.GONE);
        }
    }


    /**
     * A retry after an error restarts at page 1 with the refresh flag false, so the list is
     * replaced when data arrives.
     */
    protected void errorViewClick() {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }

    /**
     * 子类可能在某些情况下需要显示这个布局
     */
    public void showEmptyView() {
        if (emptyViewEnable()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and is the only path here that passes true as the
        // refresh flag.
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is raised before the request, so the data observer sees a value other than 1
        // and appends. For example, going from page 2 to page 3 appends page 3's items.
        mCurrentPage++;
        mRefreshListViewModel.loadData(mCurrentPage, false);
    }


    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    /**
     * This overload loads page 1 with the refresh flag false.
     */
    protected void loadFirstPageData() {
        loadFirstPageData(false);
    }

    protected void loadFirstPageData(Boolean refresh) {
        mCurrentPage = 1;
        mRefreshListViewModel.loadData(mCurrentPage, refresh);
    }

    @Override
    protected void initObserver() {
        LogUtil.d(getClass().getSimpleName() + "的initObserver的方法被调用");

        // FIRST_LOADING only shows the loading view. Every other state first stops both refresh
        // animations and hides all state views, then the switch applies its own effect.
        mRefreshListViewModel.getLoadStatus().observe(getViewLifecycleOwner(), new Observer<LoadState>() {
            @Override
            public void onChanged(LoadState loadState) {
                LogUtil.d("状态发生了改变 fragment：" + loadState);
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
                            // This marks the refresh layout as having no more data to load.
                            mRefreshLayout.setNoMoreData(true);
                            break;
                        case EMPTY:
                            // An empty result clears the adapter and switches load-more off. The
                            // data observer turns it back on through enableLoadMore() the next
                            // time a list is delivered.
                            mAdapter.setList(null);
                            if (emptyViewEnable()) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            mRefreshLayout.setEnableLoadMore(false);
                            break;
                        case ERROR:
                            // The error view appears only when the adapter holds no items, so a
                            // failed refresh over an existing list leaves that list on screen.
                            if (mAdapter.getData().size() == 0 && errorViewEnable()) {
                                mErrorView.setVisibility(View.VISIBLE);
                            }
                            mCurrentPage = 1;
                            break;
                        case LOAD_MORE_ERROR:
                            // This undoes the increment from onLoadMore; for example, a failed
                            // page 3 takes the counter back to 2. The floor keeps it at least 1,
                            // so a value of 1 drops to 0 and is set back to 1.
                            mCurrentPage--;

                            if (mCurrentPage == 0) {
                                mCurrentPage = 1;
                            }
                            break;
                    }
                    // loadFinish fires only for these five states, never for FIRST_LOADING,
                    // LOADING_MORE or REFRESHING.
                    if (loadState == LoadState.EMPTY
                            || loadState == LoadState.LOAD_NO_MORE
                            || loadState == LoadState.SUCCESS
                            || loadState == LoadState.ERROR
                            || loadState == LoadState.LOAD_MORE_ERROR) {
                        loadFinish(loadState);
                    }
                }
            }
        });

        // 监听我们的数据
        mRefreshListViewModel.getDataList().observe(getViewLifecycleOwner(), new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> t) {
                // Each delivered list stops both animations and restores load-more after an EMPTY
                // state may have switched it off. It then hands the list to loadData.
                LogUtil.d("数据加载完成更新数据：" + t.size());
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.setEnableLoadMore(enableLoadMore());
                loadData(t);
            }
        });
    }

    /**
     * The choice between replace and append rests on mCurrentPage at delivery time, not on the
     * page the data was requested for. loadFinishData receives the same list in both branches.
     */
    public void loadData(List<T> t) {
        if (mCurrentPage == 1) {
            mAdapter.setList(t);
            loadFinishData(t);
        } else {
            mAdapter.addData(t);
            loadFinishData(t);
        }
    }

    public void setEmptyImage(int rsId) {
        ivEmpty.setImageResource(rsId);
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
     * This is called once from initView. The returned adapter is attached to the RecyclerView and
     * receives every later setList and addData call.
     */
    protected abstract BaseBinderAdapter initRefreshAdapter();

    public BaseBinderAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * This hook runs after each delivered list has been placed in the adapter. It does nothing by
     * default.
     */
    protected void loadFinishData(List<T> list) {
    }

    protected void loadFinish(LoadState loadState) {
    }

    /**
     * Any non-positive value, including this default, means no header is inflated.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected int getFooterLayoutId() {
        return 0;
    }

    /**
     * These three flags gate every visibility change this class makes on the loading, empty and
     * error views. Returning false leaves that view as it is, except that the empty view is hidden
     * once in initView.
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

    public int getCurrentPage() {
        return mCurrentPage;
    }

}
