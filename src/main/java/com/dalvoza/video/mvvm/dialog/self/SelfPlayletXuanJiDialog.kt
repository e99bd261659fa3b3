/*
 * A bottom-sheet dialog that shows a playlet's episode grid and synopsis and sends each episode
 * tap to one of three listener callbacks. newInstance puts the model and start position into the
 * arguments, onCreate reads them back, and initView binds the views, builds the grid, wires the
 * two tabs and requests the wallet. A tap on an unlocked episode calls onClickUnlockListener. A
 * locked tap by a logged-in user either calls onClickLockListener or starts a purchase chain:
 * honeyBuyPlaylet, then honeyBuyPlayletResult, then getBuyPlayletUrlInfo, then
 * getBuyPlayletUrlResult, then onClickBuyPlayletListener. currentPosition, honeyBalanceNum and
 * tradeNumber carry state between the tap and the later observer callbacks.
 */
package com.dalvoza.video.mvvm.dialog.self

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.adapter.self.SelfPlayletXuanJiAdapter
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.model.GetBuyPlayletUrlReq
import com.dalvoza.video.mvvm.model.HoneyBuyPlayletReq
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.storage.UserInfoUtil
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.ToastUtils

class SelfPlayletXuanJiDialog : BaseMvvmBottomSheetDialog<MhxqSdkViewModel?>() {
    private var llXuanji: LinearLayout? = null
    private var llJianjie: LinearLayout? = null
    private var mXuanjiView: RecyclerView? = null
    private var tvTotal: TextView? = null
    private var tvJianjie: TextView? = null

    private var ivPic: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvTag: TextView? = null
    private var tvIndex: TextView? = null
    private var tvDesc: TextView? = null
    private var playletData: PlayletDetailByIdModel? = null
    /**
     * Zero-based episode index. It starts from the argument, each grid tap overwrites it, the
     * purchase requests send it plus one, and the final buy callback reports it.
     */
    private var currentPosition = 0

    private var xuanjiList: ArrayList<VideoInfoModel>? = null

    /**
     * 选择了未解锁且余额不足的集数
     */
    var onClickLockListener: ((position: Int, info: VideoInfoModel?) -> Unit)? = null

    /**
     * 选择了已解锁的集数
     */
    var onClickUnlockListener: ((position: Int, info: VideoInfoModel?) -> Unit)? = null

    /**
     * 购买了短剧后的点击
     */
    var onClickBuyPlayletListener: ((position: Int, info: VideoInfoModel?) -> Unit)? = null

    /**
     * 免费集数
     */
    private var vipNum = 1

    /**
     * 蜜宝余额
     */
    private var honeyBalanceNum = 0.0
    /**
     * Set from the tapped episode's price just before honeyBuyPlaylet copies it into the request.
     */
    private var tradeNumber = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // With no arguments or a missing key, playletData stays null and the grid adapter
            // receives a null list.
            playletData = bundle.getSerializable("playletData") as PlayletDetailByIdModel?
            currentPosition = bundle.getInt("currentPosition")
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_playlet_xuan_ji

    override fun initView(view: View) {
        // Defaults to 1 when the model or its field is null. It must be set before
        // initRecycleView, because both the adapter and the tap check read it.
        vipNum = playletData?.vipNum ?: 1
        initViewById(view)
        initRecycleView()
        initViewListener()
        // Only sends the request; the balance is stored when getWalletInfoResult emits in
        // initObserver.
        getWalletInfo()
    }

    /**
     * 获取钱包信息
     */
    private fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    /**
     * 购买短剧
     */
    private fun honeyBuyPlaylet() {
        val req = HoneyBuyPlayletReq().apply {
            playletId = playletData?.playletId
            // Episode numbers are one-based. Tapping the third cell (position 2) sends 3.
            playletNum = currentPosition + 1
            type = 7
            tradeNumber = this@SelfPlayletXuanJiDialog.tradeNumber
            tradeName = "蜜宝支付"
        }
        mViewModel?.honeyBuyPlaylet(req)
    }

    /**
     * 购买短剧后，获取视频信息
     */
    private fun getBuyPlayletUrlInfo() {
        val req = GetBuyPlayletUrlReq().apply {
            isShow = "1"
            playletId = playletData?.playletId
            num = currentPosition + 1
        }
        mViewModel?.getBuyPlayletUrl(req)
    }

    private fun initViewListener() {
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

    private fun initViewById(root: View) {
        llXuanji = root.findViewById(R.id.ll_xuanji)
        llJianjie = root.findViewById(R.id.ll_jianjie)
        mXuanjiView = root.findViewById(R.id.rv_xuanji)
        tvTotal = root.findViewById(R.id.tv_total)
        tvJianjie = root.findViewById(R.id.tv_jianjie)
        ivPic = root.findViewById(R.id.iv_fengmian)
        tvTitle = root.findViewById(R.id.tv_title)
        tvTag = root.findViewById(R.id.tv_tag)
        tvIndex = root.findViewById(R.id.tv_index)
        tvDesc = root.findViewById(R.id.tv_dsec)

        // The starting state matches the episode tab being selected: the episode list is visible
        // and the synopsis is hidden.
        tvTotal?.setTextColor(ColorUtils.getColor(R.color.tv_white))
        tvJianjie?.setTextColor(ColorUtils.getColor(R.color.tv_white_3))
        llXuanji?.visibility = View.VISIBLE
        llJianjie?.visibility = View.GONE
    }

    private fun initRecycleView() {
        val mLayoutManager = GridLayoutManager(mContext, 4)
        mXuanjiView?.layoutManager = mLayoutManager
        xuanjiList = ArrayList()
        xuanjiList = playletData?.officialVideos
        val mAdapter = SelfPlayletXuanJiAdapter(xuanjiList)
        mAdapter.setUnlockNum(vipNum)
        mXuanjiView?.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int ->
            currentPosition = position
            val info = mAdapter.data.safeGet(position)
            if (CheckIsUnlockUtil.isUnlock(
                    position,
                    vipNum,
                    info?.m3u8url,
                )
            ) {
                onClickUnlockListener?.invoke(position, info)
                dismissAllowingStateLoss()
            } else {
                // 判断是否登录
                if (!UserInfoUtil.isLogin()) {
                    ToastUtils.normal("请先登录")
                    return@setOnItemClickListener
                }
                // Compares price with the cached balance. For example, price 5.0 with balance 8.0
                // starts a purchase, while price 10.0 hands off to onClickLockListener and closes.
                // A missing price counts as 0.0.
                if ((info?.mbNumber ?: 0.0) <= honeyBalanceNum) {
                    tradeNumber = info?.mbNumber ?: 0.0
                    // The dialog stays open during the purchase and is dismissed only when
                    // getBuyPlayletUrlResult emits.
                    honeyBuyPlaylet()
                } else {
                    onClickLockListener?.invoke(position, info)
                    dismissAllowingStateLoss()
                }
            }
        }

        playletData?.apply {
            val count = officialVideos?.size ?: 0
            tvTotal?.text = "选集(共${count}集)"
            // Builds the full image address by prefixing the cached CDN base to the relative cover
            // path.
            val cover = LocalCacheUtil.cdnUrl + cover
            val name = playletName
            // Only the first tag is shown.
            val tag = "#${playletTags?.safeGet(0)?.tag}"
            val desc = synopsis
            ImageManager.getInstance().loadImgWithRadius(mContext, cover, ivPic, 6)
            tvTitle?.text = name
            tvTag?.text = tag
            // Wraps the synopsis in quote marks, with a space on each side.
            tvDesc?.text = "”" + " $desc " + "”"
            tvIndex?.text = updateInfo
        }
    }

    override fun initData() {
    }

    override fun initAction() {
    }

    override fun initObserver() {
        mViewModel?.apply {
            getWalletInfoResult.observe(this@SelfPlayletXuanJiDialog) {
                // A null result resets the balance to 0.0, which blocks every priced episode.
                honeyBalanceNum = it?.mbBalance ?: 0.0
            }

            honeyBuyPlayletResult.observe(this@SelfPlayletXuanJiDialog) {
                // The purchase result value is not inspected; any emission triggers the video-info
                // request.
                getBuyPlayletUrlInfo()
            }

            getBuyPlayletUrlResult.observe(this@SelfPlayletXuanJiDialog) {
                // Reports the position stored at tap time together with the returned video info,
                // then closes.
                onClickBuyPlayletListener?.invoke(currentPosition, it)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            currentPosition: Int,
            playletData: PlayletDetailByIdModel?,
        ): SelfPlayletXuanJiDialog {
            val selfPlayletXuanJiDialog = SelfPlayletXuanJiDialog()
            val bundle = Bundle()
            // Keys must match those read in onCreate; the model travels as Serializable.
            bundle.putSerializable("playletData", playletData)
            bundle.putInt("currentPosition", currentPosition)
            selfPlayletXuanJiDialog.arguments = bundle
            return selfPlayletXuanJiDialog
        }
    }
}
