/*
 * Wraps a subclass's content layout in a SmartRefreshLayout inside a dialog fragment. onCreateView
 * builds the layout_refresh view through the base class, configures the refresh layout, and then
 * inflates getChildViewLayoutId() into it. Pull-to-refresh goes to the abstract refresh method.
 * The public methods forward directly to the stored mRefreshLayout, so they may only be called
 * after onCreateView has run.
 */
package com.calrolix.lib_core.base.dialog.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;

import com.calrolix.lib_core.R;
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment;
import com.calrolix.lib_core.util.StringUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public abstract class RefreshMvvmDialogFragment<VM extends ViewModel> extends BaseMvvmDialogFragment<VM> {

    protected SmartRefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutId(), which is layout_refresh here and must contain
        // R.id.refreshLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more starts off, and no load-more listener is set here. Subclasses turn it on and
        // handle it themselves.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);

        // REFRESH_FOOTER_NOTHING is a static field, so this text is shared by every ClassicsFooter
        // in the process, not only by this dialog. It is set before the footer on the next line is
        // constructed.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getNoMoreText();
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        mRefreshLayout.setOnRefreshListener(this::refresh);
        // The refresh layout is passed as parent only for layout params. The child is then added
        // explicitly as the refreshable content.
        View childView = LayoutInflater.from(mContext).inflate(getChildViewLayoutId(), mRefreshLayout, false);
        mRefreshLayout.addView(childView);
        return view;
    }

    protected String getNoMoreText(){
        return StringUtil.getResourceStr(R.string.load_no_more);
    }

    /**
     * Called for each pull-to-refresh. The subclass must end it with finishRefresh or
     * finishRefresh(false).
     */
    protected abstract void refresh(RefreshLayout refreshLayout);

    protected abstract int getChildViewLayoutId();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh;
    }

    public void setEnableRefresh(boolean enabled) {
        mRefreshLayout.setEnableRefresh(enabled);
    }

    public void setEnableLoadMore(boolean enabled) {
        mRefreshLayout.setEnableLoadMore(enabled);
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

    public void finishLoadMoreWithNoMoreData() {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void setNoMoreData(boolean noMoreData) {
        mRefreshLayout.setNoMoreData(noMoreData);
    }

    /**
     * Ends whichever of the header or footer is currently open, so one call covers both refresh
     * and load-more.
     */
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

    public void setHeaderInsetStart(float headerInsetStart) {
        mRefreshLayout.setHeaderInsetStart(headerInsetStart);
    }

    public void setFooterInsetStart(float footerInsetStart) {
        mRefreshLayout.setFooterInsetStart(footerInsetStart);
    }

    /**
     * bgColor is a color resource id, not a color value. It is applied only when the current
     * footer is a ViewGroup.
     */
    protected void setRefreshFooterColor(int bgColor){
        RefreshFooter refreshFooter = mRefreshLayout.getRefreshFooter();
        if (refreshFooter instanceof ViewGroup){
            ((ViewGroup) refreshFooter).setBackgroundColor(getResources().getColor(bgColor));
        }
    }

}
