/*
 * Lets the user pick one bound Douyin account, or the leading 全部 tag, from a tag layout in a
 * bottom sheet, and hands the picked items back through onSelectDouyinListener. The preselected
 * account id arrives in the arguments bundle. The local 全部 entry is put into tagList before the
 * view model loads the accounts. The observer then appends the loaded accounts and marks as
 * selected the entries whose dyDouyinId equals that id. tagList is the state shared by the tag
 * adapter, the click handler, reset and confirm, and each of them edits isSelect flags and then
 * refreshes the adapter.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushBindDouyinTagAdapter
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import kotlinx.android.synthetic.main.dialog_star_push_bind_douyin_select.*

/**
 * 绑定的抖音账号选择筛选 标签列表
 */
class StarPushBindDouyinSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_bind_douyin_select
    }

    // Falls back to 全部 both here and in initView when the argument is missing or null.
    private var douyinId : String ?= "全部"

    companion object {
        
        @JvmStatic
        fun newInstance(douyinId : String?): StarPushBindDouyinSelectDialog {
            val args = Bundle()
            args.putString("douyinId", douyinId)

            val fragment = StarPushBindDouyinSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var tagAdapter : StarPushBindDouyinTagAdapter ?= null
    private val tagList = mutableListOf<StarPushBindDouyinModel>()
    // Receives the entries still marked selected when confirm is tapped, and is called before the
    // dialog is dismissed.
    var onSelectDouyinListener : ((List<StarPushBindDouyinModel>) -> Unit) ?= null

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    override fun initView(view: View) {
        douyinId = arguments?.getString("douyinId") ?: "全部"

        initTheatreTagView()
    }

    private fun initTheatreTagView() {
        // Index 0 is reserved for this 全部 entry, which reset and the click handler treat as the
        // catch-all choice.
        tagList.add(StarPushBindDouyinModel("", null, null, "全部", null, null, null, true))
        tagAdapter = StarPushBindDouyinTagAdapter(tagList)
        tfl_tag?.adapter = tagAdapter
        // Both branches leave exactly one entry selected, the clicked one, and returning true
        // reports the click as handled.
        tfl_tag?.setOnTagClickListener { view, position, parent ->
            if (position == 0) {
                // 点击全部 只有全部是选中状态
                tagList.forEachIndexed { index, dataModel ->
                   dataModel.isSelect = index == position
                }
            }else {
                // 点击其他item 只有该item是选中状态
                tagList.forEachIndexed { index, dataModel ->
                    dataModel.isSelect = index == position
                }
            }

            tagAdapter?.notifyDataChanged()

            true
        }
    }

    /**
     * 获取列表
     */
    private fun getDataList() {
        mViewModel?.getStarPushBindDouyinList()
    }
    
    override fun initData() {
        getDataList()
    }

    override fun initAction() {
        //关闭
        iv_close?.setOnClickListener{
            dismissAllowingStateLoss()
        }

        //重置
        tv_reset?.setOnClickListener{
            // Reset selects only index 0, the 全部 entry.
            tagList.forEachIndexed { index, dataModel ->
                dataModel.isSelect = index == 0
            }

            tagAdapter?.notifyDataChanged()
        }

        //确认
        tv_confirm?.setOnClickListener{

            val selectTagList = mutableListOf<StarPushBindDouyinModel>()
            for (element in tagList) {

                if (element.isSelect == true) {
                    selectTagList.add(element)
                }
            }

            onSelectDouyinListener?.invoke(selectTagList)
            dismissAllowingStateLoss()

            LogUtil.e("请求--选择抖音账号数量--${selectTagList.size}")
        }
    }

    override fun initObserver() {
        mViewModel?.getBindDouyinResult?.observe(this){

            val dataList = it ?: mutableListOf()

            tagList.addAll(dataList)

            // This loop also covers the 全部 entry at index 0, so its flag follows the same id
            // comparison as the loaded accounts.
            for (element in tagList) {
                element.isSelect = douyinId == element.dyDouyinId
            }

            // Caps the tag layout at one selected tag, matching the single-selection handling in
            // the click handler.
            tfl_tag?.setMaxSelectCount(1)

            tagAdapter?.notifyDataChanged()
        }
    }
}
