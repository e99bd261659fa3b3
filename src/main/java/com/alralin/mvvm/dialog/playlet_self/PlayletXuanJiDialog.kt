/*
 * Bottom sheet that lists a playlet's episodes in a grid, with a second tab for its synopsis, and
 * decides what an episode tap leads to. onCreate reads the serialized detail and current index
 * from the arguments, then initView derives vipNum, binds views, builds the grid, wires the tabs
 * and requests the wallet balance. A tap on a locked episode stores the index and price, sends a
 * purchase through the view model, and the observers chain it to a play-URL request whose result
 * goes to the host callback. currentPosition, tradeNumber and honeyBalanceNum are the state shared
 * between the click handler, the requests and the observers.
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
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.playlet.PlayletXuanJiAdapter2
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso
import java.util.ArrayList
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * 选集
 */
class PlayletXuanJiDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    /**
     * Ends up as the same list as playletData.officialVideos, so it is null when the detail or its
     * videos are missing.
     */
    private var xuanjiList: ArrayList<VideoInfoModel>? = null
    private var mXuanjiView: RecyclerView? = null
    private var llXuanji: LinearLayout? = null
    private var llJianjie: LinearLayout? = null
    private var tvTotal: TextView? = null
    private var tvJianjie: TextView? = null
    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTag: TextView? = null
    private var tvIndex: TextView? = null
    private var tvDesc: TextView? = null
    private var playletData: PlayletDetailByIdModel? = null

    /**
     * Zero-based episode index; requests send it plus one, so a tap on position 4 asks for episode
     * 5.
     */
    private var currentPosition = 0
    /**
     * Price of the episode being bought, set by the click handler just before honeyBuyPlaylet
     * reads it.
     */
    private var tradeNumber = 0.0
    /**
     * Stays 0.0 until the wallet observer fires, so any earlier tap on a priced episode falls to
     * the insufficient-balance branch.
     */
    private var honeyBalanceNum = 0.0

    /**
     * Defaults to 1 when the detail has no vipNum; it feeds both the adapter and
     * CheckUtil.isUnlockVideo.
     */
    private var vipNum = 1

    /**
     * Host callback, invoked when the balance is below the episode price.
     */
    var onClickLockListener : ((position: Int,videoInfoModel: VideoInfoModel?) -> Unit)? = null
    /**
     * Host callback, invoked when the tapped episode already passes the unlock check.
     */
    var onClickUnlockListener : ((position: Int,videoInfoModel: VideoInfoModel?) -> Unit)? = null
    /**
     * Host callback, invoked with the play-URL result after a purchase.
     */
    var onClickBuyPlayletListener : ((position: Int,videoInfoModel: VideoInfoModel?) ->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast accepts a missing key as null, and getInt falls back to 0 when no index was
            // passed.
            playletData = it.getSerializable("playletData") as PlayletDetailByIdModel?
            currentPosition = it.getInt("currentPosition")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(currentPosition : Int, playletData: PlayletDetailByIdModel?): PlayletXuanJiDialog {
            val fragment = PlayletXuanJiDialog()
            val args = Bundle()
            args.putSerializable("playletData", playletData)
            args.putInt("currentPosition", currentPosition)
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_xuan_ji
    }

    override fun initData() {

    }

    override fun initView(view: View) {
        // Must run before initRecycleView, which passes vipNum to the adapter and the click check.
        vipNum = if (playletData?.vipNum != null) playletData?.vipNum!! else 1
        initViewById(view)
        initRecycleView()
        initViewListener()
        getWalletInfo()
    }

    override fun initAction() {
    }

    private fun getWalletInfo(){
        mViewModel?.getWallet()
    }

    /**
     * 蜜宝购买选集
     */
    private fun honeyBuyPlaylet(){
        val req = HoneyBuyPlayletReq()
        req.playletId = playletData?.playletId
        // The purchase is for the episode at currentPosition, so that field must already be
        // updated by the click handler.
        req.playletNum = currentPosition+1
        req.type = 7
        req.tradeNumber = tradeNumber
        req.tradeName = "蜜宝支付"
        mViewModel?.honeyBuyPlaylet(req)
    }

    /**
     * 获取选集播放地址
     */
    private fun getBuyPlayletUrlInfo(){
        val req= GetBuyPlayletUrlReq()
        req.isShow = "1"
        req.playletId = playletData?.playletId
        req.num = currentPosition + 1
        mViewModel?.getBuyPlayletUrl(req)
    }

    /**
     * Both tab handlers repeat the default state set in initViewById: the selected tab gets the
     * brighter colour and its panel is the only one visible.
     */
    private fun initViewListener(){
        tvTotal?.setOnClickListener {
            //设置选中状态
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            //显示内容
            llXuanji?.visibility = View.VISIBLE
            llJianjie?.visibility = View.GONE
        }
        tvJianjie?.setOnClickListener {
            //设置选中状态
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            //显示内容
            llXuanji?.visibility = View.GONE
            llJianjie?.visibility = View.VISIBLE
        }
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

        //设置选中状态
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        //显示内容
        llXuanji?.visibility = View.VISIBLE
        llJianjie?.visibility = View.GONE
    }

    private fun initRecycleView(){
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        mXuanjiView?.layoutManager = staggeredGridLayoutManager

        xuanjiList = ArrayList()
        xuanjiList = playletData?.officialVideos
        val mAdapter = PlayletXuanJiAdapter2(xuanjiList)
        mAdapter.setUnlockNum(vipNum,playletData?.needVip)
        mXuanjiView?.adapter = mAdapter
        // currentPosition is set before any branch, so the purchase and URL observers later use
        // the tapped index.
        mAdapter.setOnItemClickListener { _, _, position ->
            this.currentPosition = position
            //首先判断是否有权益
            val currentVideoInfo = mAdapter.data.safeGet(position)
            if(CheckUtil.isUnlockVideo(position,vipNum,currentVideoInfo?.m3u8url,playletData?.needVip)){
                //有权益 直接开始播放
                onClickUnlockListener?.invoke(position,currentVideoInfo)
                dismissAllowingStateLoss()
            }else{
                //是否支持购买单集
                if(playletData?.unlockType.isNullOrEmpty() || playletData?.unlockType?.contains("1") == true){
                    //判断单集是否能购买
                    if(currentVideoInfo?.mbNumber ?: 0.0 <= honeyBalanceNum){
                        //直接购买选集 需要获取选集地址
                        tradeNumber = currentVideoInfo?.mbNumber ?: 0.0
                        honeyBuyPlaylet()
                    }else{
                        //蜜宝余额不足
                        onClickLockListener?.invoke(position,currentVideoInfo)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        if(playletData != null){
            val totalNum = playletData!!.officialVideos?.size ?: 0
            val currentNum = playletData?.currentNum ?: 1
            // With 80 official videos this shows "选集(共80集)"; a null list shows 0.
            tvTotal?.text = "选集(共"+totalNum+"集)"
            // The cover path is appended to the CDN base from local cache.
            val playletPic : String = LocalCacheUtil.getCdnUrl() + playletData?.cover
            val playletTitle : String? = playletData?.playletName
            // Uses only the first tag, prefixed with "#".
            val playletTag : String ="#"+(playletData?.playletTags?.safeGet(0)?.tag)
            val playletDesc : String? = playletData?.synopsis
            // Cover is resized to 60×93 dp, center-cropped and given 20-pixel rounded corners.
            Picasso.get().load(playletPic).resize(UIUtils.dip2px(60f), UIUtils.dip2px(93f)).centerCrop().transform(RoundedCornersTransformation(20,0)).into(ivPic)
            tvTitle?.text = playletTitle
            tvTag?.text = playletTag
            tvDesc?.text = "” $playletDesc ”"
            tvIndex?.text = playletData?.updateInfo
        }

    }

    override fun initObserver() {
        mViewModel?.let {
            it.getWalletInfoResult.observe(this){
                // A null wallet result resets the balance to 0.0.
                honeyBalanceNum = it?.mbBalance ?: 0.0
            }
            // The purchase result itself is not read; any emission triggers the URL request for
            // currentPosition.
            it.honeyBuyPlayletResult.observe(this){
                //需要获取选集地址
                getBuyPlayletUrlInfo()
            }
            it.getBuyPlayletUrlResult.observe(this){
                // Passes the fetched URL info together with the stored index, then closes the
                // sheet.
                onClickBuyPlayletListener?.invoke(currentPosition,it)
                dismissAllowingStateLoss()
            }
        }
    }


}
