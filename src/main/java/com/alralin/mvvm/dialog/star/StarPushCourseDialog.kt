/*
 * Lists star course videos in a wrap-content bottom sheet and opens the tapped one in
 * LookStarCourseVideoActivity. initData asks StarPushViewModel for the course list, and
 * initObserver sets each result from getStarCourseListResult on the adapter created in initView.
 * An EmptyDataView of the course type is attached when the adapter ends up with no rows. The close
 * icon and the cancel text both just dismiss the dialog.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushCourseAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.ui.star_push.activity.LookStarCourseVideoActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import kotlinx.android.synthetic.main.dialog_star_push_course.*

class StarPushCourseDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_course
    }
    
    companion object {
        
        @JvmStatic
        fun newInstance(): StarPushCourseDialog {
            val args = Bundle()
            val fragment = StarPushCourseDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var dataAdapter : StarPushCourseAdapter ?= null

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        initTheatreRecycleView()
    }

    private fun initTheatreRecycleView() {
        dataAdapter = StarPushCourseAdapter(data = null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        rv_douyin?.layoutManager = manager
        rv_douyin?.adapter = dataAdapter
        // On tap, the address is LocalCacheUtil.cdnUrl with the item's url appended as is, with no
        // separator added, so a base ending in a slash and a url v/1.mp4 join into base/v/1.mp4.
        // safeGet guards the position lookup.
        dataAdapter?.setOnItemClickListener { adapter, view, position ->

            val url = LocalCacheUtil.cdnUrl + dataAdapter?.data?.safeGet(position)?.url
            LookStarCourseVideoActivity.start(mContext, url)
        }
    }

    private fun getCourseList() {
        mViewModel?.getStarCourseList()
    }

    override fun initData() {
        getCourseList()
    }

    override fun initAction() {
        //关闭
        iv_close?.setOnClickListener{
            dismissAllowingStateLoss()
        }

        //取消
        tv_cancel?.setOnClickListener{
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.getStarCourseListResult?.observe(this){
            dataAdapter?.setList(it)

            // A null adapter or null data counts as zero rows, so the empty view is attached in
            // either case.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.starCourse)
                dataAdapter?.setEmptyView(emptyView)
            }
        }
    }
}
