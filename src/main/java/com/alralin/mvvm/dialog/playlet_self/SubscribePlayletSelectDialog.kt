/*
 * Shows a bottom sheet for picking an episode of a playlet, taking the playlet detail and the
 * current episode position from its arguments bundle. onCreate unpacks the arguments. initView
 * then finds the views, builds a four-column episode grid and wires two tabs that switch between
 * the episode panel and the synopsis panel. Tapping an episode highlights it, calls either the
 * unlock or the lock callback depending on the episode's needVip flag, and dismisses the sheet.
 * Callers set the two listener properties after newInstance; if a listener is unset, a tap only
 * dismisses the sheet.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.playlet.SubscribePlayletSelectAdapter
import com.alralin.mvvm.model.response.SubPlayletDetailByIdModel
import com.alralin.mvvm.model.response.SubVideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import kotlin.jvm.JvmStatic

class SubscribePlayletSelectDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(
            currentPosition: Int,
            playletData:  SubPlayletDetailByIdModel?
        ) = SubscribePlayletSelectDialog().apply {
            // The values travel in the fragment arguments, so they are there again when the
            // fragment is recreated. playletData has to be Serializable to go through
            // putSerializable.
            arguments = Bundle().apply {
                putSerializable("playletData",playletData)
                putInt("currentPosition",currentPosition)
            }
        }
    }

    override fun initData() {

    }
    private var llXuanji : LinearLayout? = null
    private var mXuanjiView : RecyclerView? = null
    private var tvTotal : TextView? = null
    private var tvJianjie : TextView? = null
    private var llJianjie : LinearLayout? = null

    private var ivPic : ImageView? = null
    private var tvTitle : TextView? = null
    private var tvTag : TextView? = null
    private var tvIndex : TextView? = null
    private var tvDesc : TextView? = null

    /**
     * Index of the highlighted episode. It starts from the argument and changes with each tap.
     */
    private var currentPosition: Int = 0

    private var playletData: SubPlayletDetailByIdModel? = null

    /**
     * Points to the same list object as playletData.episodeList, or is null, so it is not a
     * separate copy.
     */
    private var selectList  : ArrayList<SubVideoInfoModel>? = null



    /**
     * The lock listener is called with the tapped position and model whenever needVip is not
     * exactly false. The unlock listener is called only when needVip is false.
     */
    var onClickLockListener :((where:Int,model:SubVideoInfoModel?)->Unit)? = null
    var onClickUnlockListener :((where:Int,model:SubVideoInfoModel?)->Unit)? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the arguments or a key are missing, playletData stays null and currentPosition is
            // 0. The nullable cast does not throw when the entry is absent.
            playletData = it.getSerializable("playletData") as SubPlayletDetailByIdModel?
            currentPosition = it.getInt("currentPosition")
        }
    }
    override fun initView(view: View) {
        initViewById(view)
        initRecycleView()
        initViewListener()
    }

    private fun initViewListener() {
        // The episode tab makes its own text bright and the synopsis tab's text dim, and shows the
        // episode panel; the synopsis listener below does the opposite.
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

    override fun initObserver() {
        mViewModel.apply {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_select
    }


    private fun initViewById(view : View){
        llXuanji = view.findViewById(R.id.ll_xuanji)
        llJianjie = view.findViewById(R.id.ll_jianjie)
        mXuanjiView = view.findViewById(R.id.rv_xuanji)
        tvTotal = view.findViewById(R.id.tv_total)
        tvJianjie = view.findViewById(R.id.tv_jianjie)
        ivPic = view.findViewById(R.id.iv_pic)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTag = view.findViewById(R.id.tv_tag)
        tvIndex = view.findViewById(R.id.tv_index)
        tvDesc = view.findViewById(R.id.tv_dsec)

        // The starting state matches the episode tab being selected.
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        llXuanji?.visibility = View.VISIBLE
        llJianjie?.visibility = View.GONE

    }

    private fun initRecycleView() {
        // Four columns. The gap strategy lets the manager move items between spans to close gaps
        // that appear after layout changes.
        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS;
        mXuanjiView?.layoutManager = layoutManager

        // The empty list is replaced right away, so the adapter receives episodeList, which is
        // null when playletData or its list is null.
        selectList = arrayListOf()
       selectList = playletData?.episodeList
        val adapter = SubscribePlayletSelectAdapter(selectList)
        mXuanjiView?.adapter = adapter
        // Highlights the episode passed in through the arguments, given as an adapter index where
        // 0 is the first episode.
        adapter.setPosition(currentPosition)
        adapter.setOnItemClickListener { _, _, position ->
            currentPosition = position
            adapter.setPosition(position)
            val model = adapter.data.safeGet(position)
            // The check is true only for a non-null model whose needVip is false. A null model
            // from safeGet, or any other needVip value, takes the lock branch.
            if (model?.needVip ==false ){
                onClickUnlockListener?.invoke(position, model)
                // dismissAllowingStateLoss does not throw when the tap comes after the host has
                // saved its state. Both branches dismiss, so each tap closes the sheet.
                dismissAllowingStateLoss()
            }else{
                onClickLockListener?.invoke(position, model)
                dismissAllowingStateLoss()
            }
        }
        playletData?.let {
            tvTotal?.text = "选择集数"
            // The cover URL is the cached CDN prefix and the cover path joined with no separator
            // added in between.
            val fullImageUrl = LocalCacheUtil.getMhxqCdnUrl() + it.cover
            tvTitle?.text = it.playletName
            // The cover is loaded into ivPic with a corner radius of 6, using the dialog's
            // mContext.
            ImageManager.getInstance().loadImgWithRadius(mContext,fullImageUrl,ivPic,6)

        }

    }

    override fun initAction() {

    }
}
