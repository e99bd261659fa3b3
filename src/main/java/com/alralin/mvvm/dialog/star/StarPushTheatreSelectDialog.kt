/*
 * Shows a bottom sheet where the user picks theatres from a tag flow and returns the picks to the
 * caller. newInstance stores the previous picks and a type in the arguments, and initView reads
 * them back. The tag list starts with an "全部" placeholder, and the view model's list response is
 * appended after it. The observer copies each prior pick's isSelect onto the tag with the same
 * appId. Clicks keep index 0 as an exclusive "all" choice, and confirm passes every selected model
 * to onSelectTheatreListener.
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

class StarPushTheatreSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    /**
     * Created in initTheatreTagView over tagList, so notifyDataChanged redraws changes made
     * directly to the models.
     */
    private var tagAdapter: StarPushTheatreTagAdapter? = null
    /**
     * Index 0 is always the "全部" placeholder, and server items start at index 1; every click and
     * reset rule relies on this.
     */
    private var tagList: ArrayList<StarPushTheatreModel> = arrayListOf()
    /**
     * Previous picks from the arguments; used only to restore selection state when the list
     * arrives.
     */
    private var selectList: ArrayList<StarPushTheatreModel> = arrayListOf()
    /**
     * 1 or 2 means multi-select and sets miniProgramType; any other value means single-select with
     * no type set.
     */
    private var selectType = 1

    //回调
    var onSelectTheatreListener: ((data: ArrayList<StarPushTheatreModel>) -> Unit)? = null

    companion object {

        /**
         * Values for selectType; only 1 and 2 get their own handling in this class.
         */
        var playlet = 1 //短剧
        var novel = 2 //小说
        var dataDouyin = 3 //抖音数据

        @JvmStatic
        fun newInstance(
            theatreList: ArrayList<StarPushTheatreModel>,
            selectType: Int
        ): StarPushTheatreSelectDialog {
            val args = Bundle()
            args.putSerializable("selectTag", theatreList)
            args.putInt("selectType", selectType)
            val fragment = StarPushTheatreSelectDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        getTheatreList()
    }

    override fun initView(view: View) {
        selectList = arguments?.getSerializable("selectTag") as ArrayList<StarPushTheatreModel>
        selectType = arguments?.getInt("selectType", 1) ?: 1

        // An empty prior selection becomes a selected placeholder, so the matching "全部" tag ends
        // up selected.
        if (selectList.isEmpty()) {
            selectList.add(StarPushTheatreModel("", "全部", true))
        }

        initTheatreTagView()
    }

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initAction() {

        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        view?.findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            // Reset selects only the "全部" tag and clears every other tag.
            tagList.forEachIndexed { i, mergeVideoModel ->
                mergeVideoModel.isSelect = i == 0
            }
            tagAdapter?.notifyDataChanged()
        }

        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            val newSelectList = arrayListOf<StarPushTheatreModel>()
            // If only "全部" is selected, the callback gets a list holding just that placeholder.
            tagList.forEach {
                if (it.isSelect == true) {
                    newSelectList.add(it)
                }
            }

            onSelectTheatreListener?.invoke(newSelectList)

            dismissAllowingStateLoss()
            LogUtil.e("请求--选择剧场数量--" + newSelectList.size)
        }
    }

    override fun initObserver() {
        mViewModel?.getStarPushMiniProgramListResult?.observe(this) {

            val list = it ?: arrayListOf()

            // Appended after the placeholder, so the response list is shifted by one in tagList.
            tagList.addAll(list)


            // Stays true unless a prior pick matches a tag past index 0. For example, a pick
            // matching tagList[2] sets it false and deselects "全部".
            var isAll = true

            tagList.forEachIndexed { mIndex, mergeVideoModel ->
                selectList.forEach { selectModel ->

                    if (mergeVideoModel.appId == selectModel.appId) {
                        // The prior pick's flag is copied as it is, so a pick stored with isSelect
                        // false also clears its tag.
                        mergeVideoModel.isSelect = selectModel.isSelect

                        if (mIndex > 0) {
                            isAll = false
                        }
                    }
                }
            }


            if (!isAll) {
                tagList.safeGet(0)?.isSelect = false
            }

            // Lets the layout accept as many selections as there are tags, because the real state
            // lives in each model's isSelect.
            view?.findViewById<TagFlowLayout>(R.id.tfl_tag)?.maxSelectCount = tagList.size
            tagAdapter?.notifyDataChanged()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_star_push_theatre_select


    //region 接口请求
    private fun getTheatreList() {
        //type 1 短剧  2 小说

        val req = StarPushTheatreListReq()

        // Other selectType values, such as 3, send the request without setting miniProgramType.
        if (selectType == 1) {
            req.miniProgramType = 1
        } else if (selectType == 2) {
            req.miniProgramType = 2
        }

        mViewModel?.getStarPushDouyinMiniProgramList(req)
    }
    //endregion

    private fun initTheatreTagView() {

        tagList.add(StarPushTheatreModel("", "全部", true))

        tagAdapter = StarPushTheatreTagAdapter(tagList)
        view?.findViewById<TagFlowLayout>(R.id.tfl_tag)?.adapter = tagAdapter
        view?.findViewById<TagFlowLayout>(R.id.tfl_tag)?.setOnTagClickListener { view, position, parent ->

            if (position == 0) {
                tagList.forEachIndexed { i, mergeVideoModel ->
                    mergeVideoModel.isSelect = i == 0
                }
            } else {
                when (selectType) {
                    // Multi-select clears "全部" and toggles only the tapped tag. For example, with
                    // [全部, A✓, B], tapping B gives [✗, ✓, ✓].
                    1, 2 -> {
                        //多选
                        tagList.forEachIndexed { i, mergeVideoModel ->
                            if (i == 0) {
                                mergeVideoModel.isSelect = false
                            } else {
                                if (i == position) {
                                    mergeVideoModel.isSelect = !(mergeVideoModel.isSelect == true)
                                }
                            }
                        }
                    }
                    else -> {
                        //单选
                        tagList.forEachIndexed { i, mergeVideoModel ->
                            mergeVideoModel.isSelect = i == position
                        }
                    }
                }
            }

            tagAdapter?.notifyDataChanged()

            true
        }
    }

}
