/*
 * Shows a bottom sheet for choosing an episode, with two tabs: an episode grid and a synopsis
 * panel. initView finds all views, puts the grid's RecyclerView on a four-column vertical
 * staggered layout, and wires the two tab labels. Tapping a label highlights it in white, dims the
 * other, and shows only its panel. The cover, title, tag, index and description views are found
 * here, and no adapter is attached in this class.
 */
package com.dalvoza.video.mvvm.dialog.csj

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.utils.ColorUtils

/**
 * 选集
 */
class CsjPlayletXuanJiDialog : BaseMvvmBottomSheetDialog<MhxqSdkViewModel>() {
    private var unlockEpisodeList = arrayListOf<Int>()
    private var llXuanji: LinearLayout?=null
    private var llJianjie:LinearLayout?=null
    private var mXuanjiView:RecyclerView?=null
    private var tvTotal:TextView?=null
    private var tvJianjie:TextView?=null
    private var ivPic:ImageView?=null
    private var tvTitle:TextView?=null
    private var tvTag:TextView?=null
    private var tvIndex:TextView?=null
    private var tvDesc:TextView?=null
    private var currentPosition = 0
    private var vipStatus = "0"
    companion object {
        @JvmStatic
        fun newInstance(): CsjPlayletXuanJiDialog {
            val args = Bundle().apply {
            }

            return CsjPlayletXuanJiDialog().apply { arguments = args }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_csj_playlet_xuan_ji
    }
    /**
     * The order matters. The RecyclerView field must be found before the layout manager is
     * attached, and the tab labels must be found before listeners are set. Otherwise the safe
     * calls skip silently.
     */
    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
        initViewListener()
    }
    private fun initViewListener() {
       // In both tab handlers, exactly one panel is VISIBLE and the other is GONE, and the
       // selected label uses tv_white while the other uses tv_white_3.
       tvTotal?.setOnClickListener {
           tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
           tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
           llXuanji?.visibility = View.VISIBLE
           llJianjie?.visibility = View.GONE
       }
        tvJianjie?.setOnClickListener {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            llXuanji?.visibility = View.GONE
            llJianjie?.visibility = View.VISIBLE
        }

    }
    private fun initViewById(view: View) {
        llXuanji = view.findViewById(R.id.ll_xuanji)
        llJianjie = view.findViewById(R.id.ll_jianjie)
        mXuanjiView = view.findViewById(R.id.rv_xuanji)
        tvTotal = view.findViewById(R.id.tv_total)
        tvJianjie = view.findViewById(R.id.tv_jianjie)
        ivPic = view.findViewById(R.id.iv_fengmian)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTag = view.findViewById(R.id.tv_tag)
        tvIndex = view.findViewById(R.id.tv_index)
        tvDesc = view.findViewById(R.id.tv_dsec)
        // The sheet starts on the episode tab, in the same state a tap on tvTotal produces.
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        llXuanji?.visibility = View.VISIBLE
        llJianjie?.visibility = View.GONE
    }
    private fun initRecycleView() {
        // Items flow into four spans row by row, so 10 episodes fill rows of 4, 4 and 2.
        // GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the manager shift items between spans to
        // close gaps after layout changes.
        val layoutManager = StaggeredGridLayoutManager(4, RecyclerView.VERTICAL).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        }
        mXuanjiView?.layoutManager = layoutManager
    }
    override fun initData() {
    }

    override fun initAction() {

    }
    override fun initObserver() {
        mViewModel?.apply {
            
        }

    }
}
