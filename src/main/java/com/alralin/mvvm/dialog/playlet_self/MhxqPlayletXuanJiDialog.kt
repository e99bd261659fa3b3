/*
 * Bottom-sheet dialog for picking an episode of a playlet, with an episode-grid tab and a synopsis
 * tab. newInstance stores the playlet detail and the starting index as arguments, and onCreate
 * reads them back. initView binds the views, fills the grid from officialVideos and requests the
 * wallet balance. A tap does one of three things. An unlocked episode goes to
 * onClickUnlockListener. An episode whose honey-bean price exceeds the cached balance goes to
 * onClickLockListener. Otherwise it starts a chain: honeyBuyPlaylet, then getBuyPlayletUrlInfo on
 * that result, then onClickBuyPlayletListener. currentPosition is shared by every step of that
 * chain.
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
import com.alralin.mvvm.adapter.playlet.MhxqPlayletXuanJiAdapter2
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.request.GetBuyPlayletUrlReq
import com.alralin.mvvm.model.request.HoneyBuyPlayletReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

/**
 * 自建短剧选集
 */
class MhxqPlayletXuanJiDialog:BaseMvvmBottomSheetDialog<PlayletViewModel>(){

    companion object {
        @JvmStatic
        fun newInstance(currentPosition: Int, playletData: PlayletDetailByIdModel?): MhxqPlayletXuanJiDialog {
            val fragment = MhxqPlayletXuanJiDialog()
            val args: Bundle? = Bundle()
            args?.putSerializable("playletData", playletData)
            args?.putInt("currentPosition", currentPosition)

            fragment.arguments = args
            return fragment
        }
    }

    private var playletData: PlayletDetailByIdModel? =null
    private var llXuanji: LinearLayout?=null
    private var llJianjie: LinearLayout?=null
    private var mXuanjiView: RecyclerView? = null  //剧集列表
    private var xuanjiList:ArrayList<VideoInfoModel>?=null //剧集列表
    private var currentPosition:Int=0
    private var tvTotal:TextView?=null
    private var tvJianjie:TextView?=null

    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTag: TextView? = null //短剧标签
    private var tvDesc: TextView? = null //简介

    private var tvIndex: TextView? = null //更新信息

    /**
     * Filled by the getWalletInfoResult observer. Until the wallet answers it stays 0.0, so any
     * positive price counts as unaffordable.
     */
    private var honeyBalanceNum:Double=0.0 //账户蜜豆
    /**
     * Holds the price of the last tapped episode, copied just before honeyBuyPlaylet builds its
     * request.
     */
    private var tradeNumber:Double=0.0  //消费蜜豆
    /**
     * Read by the adapter and by CheckUtil.isUnlockVideo to decide which episodes are unlocked.
     */
    private var vipNum:Int=1  //vip影院显示的集数
    var onClickBuyPlayletListener: ((currentPosition:Int,videoInfoModel: VideoInfoModel?) -> Unit)? = null
    var onClickUnlockListener: ((currentPosition:Int,videoInfoModel: VideoInfoModel?) -> Unit)? = null
    var onClickLockListener: ((currentPosition:Int,videoInfoModel: VideoInfoModel?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: Bundle? = arguments
        if(args!=null){
            // Bundle.getInt returns 0 when the key is absent, so a missing index falls back to the
            // first episode.
            playletData= arguments?.getSerializable("playletData") as PlayletDetailByIdModel?
            currentPosition= arguments?.getInt("currentPosition")!!
        }
    }

    override fun initView(view:View) {
        // This must run before initRecycleView, because the adapter and the click handler both
        // read vipNum.
        vipNum= playletData?.vipNum ?: 1
        initViewById(view)
        initRecycleView()
        initViewListener()
        getWalletInfo()
    }

    private fun getWalletInfo(){
        mViewModel?.getMhxqWallet()
    }

    /**
     * 蜜豆解锁
     */
    private fun honeyBuyPlaylet(){
        var req= HoneyBuyPlayletReq()
        req.playletId=playletData?.playletId
        // The request uses 1-based numbering: tapped index 2 sends playletNum 3.
        req.playletNum=currentPosition+1
        req.type=7
        req.tradeNumber= tradeNumber
        req.tradeName="蜜宝支付"
        mViewModel?.honeyBuyPlaylet(req)
    }

    /**
     * 获取剧集地址
     */
    private fun getBuyPlayletUrlInfo(){
        var req= GetBuyPlayletUrlReq()
        req.isShow="1"
        req.playletId=playletData?.playletId
        // This uses currentPosition at the moment the purchase result arrives, so it matches the
        // index that started the chain.
        req.num=currentPosition+1
        mViewModel?.getBuyPlayletUrl(req)
    }


    private fun initViewListener(){
        // The two tab labels swap their colours and show one panel while hiding the other.
        tvTotal?.setOnClickListener {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            llXuanji?.visibility=View.VISIBLE
            llJianjie?.visibility=View.GONE
        }

        tvJianjie?.setOnClickListener {
            tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
            tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white))
            llXuanji?.visibility=View.GONE
            llJianjie?.visibility=View.VISIBLE
        }
    }

    private fun initViewById(view:View) {
        llXuanji=view.findViewById(R.id.ll_xuanji)
        llJianjie=view.findViewById(R.id.ll_jianjie)
        mXuanjiView=view.findViewById(R.id.rv_xuanji)
        tvTotal=view.findViewById(R.id.tv_total)
        tvJianjie=view.findViewById(R.id.tv_jianjie)
        ivPic = view.findViewById(R.id.iv_pic)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTag = view.findViewById(R.id.tv_tag)
        tvIndex = view.findViewById(R.id.tv_index)
        tvDesc = view.findViewById(R.id.tv_dsec)

        // The initial state is the same as tapping the episode tab.
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        llXuanji?.visibility=View.VISIBLE
        llJianjie?.visibility=View.GONE
    }

    private fun initRecycleView(){
        // The grid has four columns.
        val mlayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        mlayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        mXuanjiView?.layoutManager=mlayoutManager
        xuanjiList= arrayListOf()
        // The empty list is replaced at once. It becomes null when playletData or officialVideos
        // is null, and the adapter receives that value.
        xuanjiList= playletData?.officialVideos
        var mAdapter= MhxqPlayletXuanJiAdapter2(xuanjiList)
        mAdapter.setUnlockNum(vipNum,playletData?.needVip)
        mXuanjiView?.adapter=mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->


            currentPosition = position
            var videoInfo=mAdapter.data.safeGet(position)
            var url=videoInfo?.m3u8url
            // 兼容官方跟自建集数混排逻辑
            if (CheckUtil.isUnlockVideo(position,vipNum, url,playletData?.needVip)){
                onClickUnlockListener?.invoke(currentPosition,videoInfo)
                dismissAllowingStateLoss()
            }else{
                // The honey-bean path runs only when unlockType is null or empty, or contains "1".
                // Otherwise tapping a locked episode does nothing.
                if (playletData?.unlockType.isNullOrEmpty() || playletData?.unlockType?.contains("1") == true){
                    //判断是否开启蜜豆
                    if((videoInfo?.mbNumber ?:0.0)>honeyBalanceNum){
                        onClickLockListener?.invoke(currentPosition,videoInfo)
                        dismissAllowingStateLoss()
                    }else{
                        tradeNumber= videoInfo?.mbNumber ?:0.0
                        // The dialog stays open here; it is dismissed only after
                        // getBuyPlayletUrlResult is delivered.
                        honeyBuyPlaylet()
                    }
                }
            }
        }

        playletData?.let {
            var total=it.officialVideos?.size?:0
            var buyNum=it.currentNum?.toInt()
            tvTotal?.text="选集(共"+total+"集)"


            // The cover path is appended to the prefix returned by LocalCacheUtil.getMhxqCdnUrl().
            val picUrl = LocalCacheUtil.getMhxqCdnUrl()+ it.cover
            val title = it.playletName
            val desc = it.synopsis
            // Only the first tag is shown, with a leading #.
            val tag = "#"+it.playletTags?.safeGet(0)?.tag
            ImageManager.getInstance().loadImgWithRadius(mContext, picUrl, ivPic, 6)
            tvTitle?.text = title
            tvTag?.text = tag
            tvDesc?.text = "” " + desc + " ”"
            tvIndex?.text = it.updateInfo

        }
    }

    /**
     * Nothing is loaded here, because initView already requests the wallet.
     */
    override fun initData() {

    }

    override fun initObserver(){
        mViewModel?.getWalletInfoResult?.observe(this) {
            honeyBalanceNum=it?.mbBalance?:0.0
        }

        mViewModel?.honeyBuyPlayletResult?.observe(this) {
            // The emitted value is not inspected; any emission starts the URL request for
            // currentPosition.
            getBuyPlayletUrlInfo()
        }

        mViewModel?.getBuyPlayletUrlResult?.observe(this) {
            // The VideoInfoModel from the URL response goes to the host together with the index,
            // and then the dialog closes.
            onClickBuyPlayletListener?.invoke(currentPosition,it)
            dismissAllowingStateLoss()
        }

    }

    override fun getLayoutId(): Int {
        return  R.layout.dialog_playlet_xuan_ji
    }

    override fun initAction() {

    }


}
