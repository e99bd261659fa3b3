/*
 * Shows a bottom sheet of three fixed task-type tags where only one can be selected, and returns
 * the selected tags through onSelectTaskListener. The caller's previous choice arrives as a
 * serialized list in the arguments. initView reads that list and builds the tag list and adapter,
 * then initData copies the saved isSelect values onto tags with the same name. Selection lives in
 * the isSelect field of the tag models, and each change is followed by notifyDataChanged so the
 * flow layout redraws.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushTheatreTagAdapter
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 星推播任务类型选择弹窗
 */
class StarPushPlayletTaskSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(
            taskList: ArrayList<StarPushTheatreModel>
        ): StarPushPlayletTaskSelectDialog {
            val bundle = Bundle()
            // The key must match the one initView reads back, and the list holds the caller's
            // current selection, not the full tag set.
            bundle.putSerializable("selectTag", taskList)
            val dialog = StarPushPlayletTaskSelectDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Receives only the tags marked selected when confirm is tapped; the close button dismisses
     * without calling it.
     */
    var onSelectTaskListener: ((ArrayList<StarPushTheatreModel>) -> Unit)? = null

    private var tagAdapter: StarPushTheatreTagAdapter? = null
    private var tagList = ArrayList<StarPushTheatreModel>() // 标签列表
    private var selectList = arrayListOf<StarPushTheatreModel>() // 默认选择列表

    override fun getLayoutId(): Int = R.layout.dialog_star_push_playlet_task_select

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        selectList =
            arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        // With no prior choice, a selected 全部 entry is added so that initData marks the 全部 tag as
        // selected by default.
        if (selectList.isEmpty()) {
            selectList.add(StarPushTheatreModel("0", "全部", true))
        }
        // 剧场/任务类型
        initTheatreTagView()
    }

    /**
     * 初始化任务类型标签展示
     */
    private fun initTheatreTagView() {
        // Every tag starts unselected here and initData restores the saved state afterwards, so
        // initData needs this list to be built first.
        tagList = getTaskList()
        tagAdapter = StarPushTheatreTagAdapter(tagList)
        view!!.findViewById<TagFlowLayout>(R.id.tfl_tag)?.adapter = tagAdapter
        // Tapping a tag makes it the only selected one, because each index is compared with the
        // tapped position; tapping position 2 leaves only 0粉丝挂载 marked.
        view!!.findViewById<TagFlowLayout>(R.id.tfl_tag)?.setOnTagClickListener { _, position, _ ->
            tagList.forEachIndexed { index, model ->
                model.isSelect = index == position
            }
            tagAdapter?.notifyDataChanged()
            true
        }
    }

    // 构造任务类型列表数据
    private fun getTaskList(): ArrayList<StarPushTheatreModel> {
        val tagList = arrayListOf<StarPushTheatreModel>()
        tagList.add(StarPushTheatreModel("0", "全部", false))
        tagList.add(StarPushTheatreModel("1", "任务挂载", false))
        tagList.add(StarPushTheatreModel("2", "0粉丝挂载", false))
        return tagList
    }

    override fun initData() {
        // Matches by name, not id, and copies the saved flag as is; a saved list holding only 任务挂载
        // marked selected leaves 全部 and 0粉丝挂载 unselected.
        tagList.forEach { typeItem ->
            selectList.forEach { selectItem ->
                if (typeItem.name == selectItem.name) {
                    typeItem.isSelect = selectItem.isSelect
                }
            }
        }
        tagAdapter?.notifyDataChanged()
    }

    override fun initAction() {
        // 关闭
        view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 重置
        view!!.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            // Reset returns to the default state where only 全部, at index 0, is selected.
            tagList.forEachIndexed { index, item ->
                item.isSelect = index == 0
            }
            tagAdapter?.notifyDataChanged()
        }
        // 确认
        view!!.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // 仅暴露选中任务列表
            val selectTaskList = arrayListOf<StarPushTheatreModel>()
            // The result keeps tag order, so with single selection it holds one tag, or none if
            // nothing was restored as selected.
            tagList.forEach { taskModel ->
                if (taskModel.isSelect == true) {
                    selectTaskList.add(taskModel)
                }
            }
            this.onSelectTaskListener?.invoke(selectTaskList)
            dismissAllowingStateLoss()
            LogUtil.e("请求--选择任务类型数量--${selectTaskList.size}")
        }
    }

    override fun initObserver() {
        mViewModel?.apply {

        }
    }

}
