/*
 * Shows a bottom sheet of mini-program theatre tags fetched through the view model, headed by a
 * fixed 全部 tag, and returns the selected tags through onSelectTheatreListener. newInstance stores
 * the caller's previous selection and a type code. initView reads them and sets up 全部 and the
 * adapter, and initData sends the list request built from the type code. The observer then appends
 * the response and restores the previous selection by appId. The click handler keeps 全部 and
 * individual theatres mutually exclusive, and each change to isSelect is followed by
 * notifyDataChanged.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarPushTheatreTagAdapter
import com.alralin.mvvm.model.request.StarPushTheatreListReq
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * 星推播剧场选择弹窗
 */
class StarPushPlayletTheatreSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(
            theatreList: ArrayList<StarPushTheatreModel>,
            selectType: Int?
        ): StarPushPlayletTheatreSelectDialog {
            val bundle = Bundle()
            bundle.putSerializable("selectTag", theatreList)
            // A null type is stored as 0, which getTheatreList turns into a request with only
            // miniProgramType set.
            bundle.putInt("selectType", selectType ?: 0)
            val dialog = StarPushPlayletTheatreSelectDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    var onSelectTheatreListener: ((ArrayList<StarPushTheatreModel>) -> Unit)? = null

    private var tagAdapter: StarPushTheatreTagAdapter? = null
    private var tagList = ArrayList<StarPushTheatreModel>() // 标签列表
    private var selectList = arrayListOf<StarPushTheatreModel>() // 默认选择列表
    private var selectType: Int = 0 // 决定请求的小程序列表类型

    override fun getLayoutId(): Int = R.layout.dialog_star_push_theatre_select

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        selectList =
            arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        selectType = arguments?.getInt("selectType", 0) ?: 0
        // With no prior choice, a selected entry with the same appId as the 全部 tag is added, so
        // the observer matches it only at index 0 and keeps 全部 selected.
        if (selectList.isEmpty()) {
            selectList.add(StarPushTheatreModel("", "全部", true))
        }
        // 剧场/任务类型
        initTheatreTagView()
    }

    /**
     * 初始化剧场列表标签展示
     */
    private fun initTheatreTagView() {
        // 全部 is index 0: the click handler, reset and observer all depend on this position, and
        // fetched theatres are appended after it.
        tagList.add(StarPushTheatreModel("", "全部", true))
        tagAdapter = StarPushTheatreTagAdapter(tagList)
        view!!.findViewById<TagFlowLayout>(R.id.tfl_tag)?.adapter = tagAdapter
        // With 全部 selected, tapping theatre 2 clears 全部 and selects theatre 2; tapping theatre 2
        // again clears it and leaves no tag selected; tapping 全部 clears every theatre.
        view!!.findViewById<TagFlowLayout>(R.id.tfl_tag)?.setOnTagClickListener { view, position, parent ->
            if (position == 0) {
                // 点击的是全部，只选中全部，其余取消选择
                tagList.forEachIndexed { index, model ->
                    model.isSelect = index == 0
                }
            } else {
                // 点击非全部，取消全部，切换当前项的选中状态
                tagList.forEachIndexed { index, model ->
                    when (index) {
                        0 -> model.isSelect = false
                        position -> model.isSelect = model.isSelect != true
                    }
                }
            }
            tagAdapter?.notifyDataChanged()
            true
        }
    }

    private fun getTheatreList() {
        val getTheatreListReq = StarPushTheatreListReq()
        // miniProgramType is 1 for each handled type, and appType equals selectType for 1 to 3;
        // type 0 leaves appType unset, and any other value sends the request with neither field
        // set.
        when (selectType) {
            0 -> {
                getTheatreListReq.miniProgramType = 1
            }
            1 -> {
                getTheatreListReq.miniProgramType = 1
                getTheatreListReq.appType = 1
            }
            2 -> {
                getTheatreListReq.miniProgramType = 1
                getTheatreListReq.appType = 2
            }
            3 -> {
                getTheatreListReq.miniProgramType = 1
                getTheatreListReq.appType = 3
            }
        }
        // The response comes back through getStarPushMiniProgramListResult, which initObserver
        // handles.
        mViewModel?.getStarPushDouyinMiniProgramList(getTheatreListReq)
    }

    override fun initData() {
        // Only the request starts here; tags other than 全部 appear once the observer receives the
        // result.
        getTheatreList()
    }

    override fun initAction() {
        // 关闭
        view!!.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // 重置
        view!!.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            tagList.forEachIndexed { index, item ->
                item.isSelect = index == 0
            }
            tagAdapter?.notifyDataChanged()
        }
        // 确认
        view!!.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // 仅暴露选中剧场列表
            val selectTheatreList = arrayListOf<StarPushTheatreModel>()
            // The result keeps display order and holds either 全部 alone, a set of theatres, or
            // nothing.
            tagList.forEach { theatreModel ->
                if (theatreModel.isSelect == true) {
                    selectTheatreList.add(theatreModel)
                }
            }
            this.onSelectTheatreListener?.invoke(selectTheatreList)
            dismissAllowingStateLoss()
            LogUtil.e("请求--选择剧场数量--${selectTheatreList.size}")
        }
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getStarPushMiniProgramListResult.observe(this) {
                // A null result is treated as an empty list, so only 全部 stays shown.
                val theatreList = it ?: arrayListOf()
                // Each emission appends to the existing list after 全部 rather than replacing it.
                tagList.addAll(theatreList)
                var isAll = true
                // isAll turns false once any fetched theatre above index 0 shares an appId with a
                // saved entry, whatever that entry's flag; saved [a selected] with fetched [a, b]
                // gives 全部 true, a true and b false, then 全部 is cleared below.
                tagList.forEachIndexed { index, tagItem ->
                    selectList.forEach { selectItem ->
                        if (tagItem.appId == selectItem.appId) {
                            tagItem.isSelect = selectItem.isSelect
                            if (index > 0) isAll = false
                        }
                    }
                }
                // 如果列表中有数据选中就不是全部了
                if (!isAll) {
                    tagList.safeGet(0)?.isSelect = false
                }
                view!!.findViewById<TagFlowLayout>(R.id.tfl_tag)
                    ?.setMaxSelectCount(tagList.size)
                tagAdapter?.notifyDataChanged()
            }
        }
    }

}
