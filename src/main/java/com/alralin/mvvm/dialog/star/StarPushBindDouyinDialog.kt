/*
 * Shows the bound Douyin accounts in a wrap-content bottom sheet. initData asks the shared
 * StarPushViewModel to load them, and initObserver puts each result from getBindDouyinResult into
 * a vertical RecyclerView adapter. The adapter field is created in initView and is the state both
 * paths share. The observer reaches the adapter only through safe calls. When a delivered list
 * leaves the adapter empty, a typed EmptyDataView is attached instead.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushBindDouyinAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import kotlinx.android.synthetic.main.dialog_star_push_bind_douyin.*

/**
 * 已绑定列表弹窗
 */
class StarPushBindDouyinDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_bind_douyin
    }
    
    companion object {
        
        /**
         * Builds the dialog with an empty argument bundle, and nothing is read back from it.
         */
        @JvmStatic
        fun newInstance(): StarPushBindDouyinDialog {
            val args = Bundle()
            val fragment = StarPushBindDouyinDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var douyinAdapter : StarPushBindDouyinAdapter ?= null

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        initTheatreRecycleView()
    }

    private fun initTheatreRecycleView() {
        // Starts with no data, so rows come only from the observer's setList.
        douyinAdapter = StarPushBindDouyinAdapter(data = null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rv_douyin?.layoutManager = manager
        rv_douyin?.adapter = douyinAdapter
        douyinAdapter?.setOnItemClickListener { adapter, view, position ->

        }
    }

    /**
     * 获取已绑定列表
     */
    private fun getBindDouyinList() {
        mViewModel?.getStarPushBindDouyinList()
    }

    override fun initData() {
        getBindDouyinList()
    }

    override fun initAction() {
        //关闭
        iv_close?.setOnClickListener{
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.getBindDouyinResult?.observe(this){
            douyinAdapter?.setList(it)

            // A null adapter or null data counts as size 0, so the empty view is set in either
            // case.
            if ((douyinAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.starPushBindDouyin)
                douyinAdapter?.setEmptyView(emptyView)
            }
        }
    }
}
