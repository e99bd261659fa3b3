/*
 * Shows a bottom-sheet purchase prompt for a paid episode, offering two lists of options: coin
 * packs and VIP plans. Data flows one way: initData asks the view model for both lists and the
 * wallet, and initObserver receives the results and fills the adapters and balance label. A click
 * on any item records its price in rechargeMoney and at once sends a recharge request. The
 * request's result is passed to AlipayUtil, which runs the payment. On success, AlipayUtil calls
 * back here, and the dialog invokes the host's callback and then dismisses itself.
 */
package com.dalvoza.video.mvvm.dialog.self

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.adapter.self.PlayletHoneyRechargeAdapter
import com.dalvoza.video.mvvm.adapter.self.PlayletVipRechargeAdapter
import com.dalvoza.video.mvvm.alipay.AlipayUtil
import com.dalvoza.video.mvvm.common.ItemSpacingDecoration
import com.dalvoza.video.mvvm.model.PlayletRechargeListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.DoubleCLickUtils
import com.dalvoza.video.utils.TextUtil

/**
 * The base class drives the lifecycle by calling getLayoutId, initView, initData, initAction and
 * initObserver, and supplies mViewModel and mContext.
 */
class PlayletRechargeDialog : BaseMvvmBottomSheetDialog<MhxqSdkViewModel>() {

    private var mHoneyRecyclerView: RecyclerView? = null

    private var mVipRecyclerView: RecyclerView? = null

    private var tvHoneyNum: TextView? = null
    private var tvTitle: TextView? = null
    private var tvHoneyBalance: TextView? = null

    private var vipAdapter: PlayletVipRechargeAdapter? = null

    private var honeyAdapter: PlayletHoneyRechargeAdapter? = null

    /**
     * Read from the arguments in onCreate and used only to show the episode's coin cost.
     */
    private var videoData: VideoInfoModel? = null

    private var ivClose: ImageView? = null
    /**
     * Both lists share this field, so it always holds the price of the most recent click,
     * whichever list it came from.
     */
    private var rechargeMoney: Double? = 0.0
    /**
     * Only VIP clicks set this value, and only vipRecharge sends it.
     */
    private var typeId: Int = 0

    /**
     * Both callbacks are set by the host. They run after a successful payment and before the
     * dialog dismisses.
     */
    var onHoneyRechargeSuccess: (() -> Unit)? = null
    var onVipRechargeSuccess: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(video: VideoInfoModel?): PlayletRechargeDialog {
            val dialog = PlayletRechargeDialog()
            val bundle = Bundle()
            bundle.putSerializable("videoData", video)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Casting to a nullable type means a missing key gives null instead of throwing.
            videoData = it.getSerializable("videoData") as VideoInfoModel?
        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_playlet_recharge
    }

    override fun initView(view: View) {
        initViewById(view)
        initHoneyRecycleView()
        initVipRecycleView()
        initViewListener()
    }


    private fun initViewById(view: View) {
        mHoneyRecyclerView = view.findViewById(R.id.rv_honey_charge)
        mVipRecyclerView = view.findViewById(R.id.rv_vip_charge)
        ivClose = view.findViewById(R.id.iv_close)
        tvHoneyNum = view.findViewById(R.id.tv_honey_num)
        tvTitle = view.findViewById(R.id.tv_title)
        tvHoneyBalance = view.findViewById(R.id.tv_honey_balance)

        val titleText = "本集是付费剧情，购买后可继续观看"
        // TextUtil colors the part of the title between offsets 3 and 7 with color_ec5c6b.
        val colorTitle = TextUtil.setTextColor(titleText,ColorUtils.getColor(R.color.color_ec5c6b),3,7)
        tvTitle?.text = colorTitle
        tvHoneyNum?.let {
            it.text =
                "本集需要消耗" + DataUtils.formatNumber(videoData?.mbNumber) + "金币，金币充足情况下观看付费剧集将扣除相应金币"
        }
    }

    private fun initHoneyRecycleView() {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Lets items move between the two columns to fill gaps when item heights differ.
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        mHoneyRecyclerView?.layoutManager = manager
        // 定义 spacing 大小
        val spacing = mContext.resources.getDimensionPixelSize(R.dimen.dp_3)
        mHoneyRecyclerView?.addItemDecoration(ItemSpacingDecoration(spacing))
        honeyAdapter = PlayletHoneyRechargeAdapter(null)
        mHoneyRecyclerView?.adapter = honeyAdapter
        // Each accepted click marks the item as checked, reads its price and sends a request right
        // away. There is no confirm step, and a fast double click is dropped.
        honeyAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            honeyAdapter?.setCheckedPosition(position)
            val rechargeModel = honeyAdapter?.data?.safeGet(position)
            // If no model is found at the position, rechargeMoney becomes null and the request is
            // still built with that value.
            rechargeMoney = rechargeModel?.money
            honeyRecharge()
        }
    }


    private fun initVipRecycleView() {
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS

        mVipRecyclerView?.layoutManager = manager
        val spacing = mContext.resources.getDimensionPixelSize(R.dimen.dp_3)
        mVipRecyclerView?.addItemDecoration(ItemSpacingDecoration(spacing))
        vipAdapter = PlayletVipRechargeAdapter(null)
        mVipRecyclerView?.adapter = vipAdapter
        // Unlike the coin list, this handler does not call setCheckedPosition.
        vipAdapter?.setOnItemClickListener { _, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            val rechargeModel = vipAdapter?.data?.safeGet(position)
            rechargeMoney = rechargeModel?.typePrice
            // A missing model or id sends typeId 0.
            typeId = rechargeModel?.id ?: 0
            vipRecharge()
        }
    }

    /**
     * All three requests start without waiting on each other. Each result is handled by its own
     * observer, so they can arrive in any order.
     */
    override fun initData() {
        getHoneyRechargeList()
        getVipRechargeList()
        getWalletInfo()

    }

    private fun  getWalletInfo(){
        mViewModel?.getWallet()
    }

    private fun getHoneyRechargeList() {
        val req = PlayletRechargeListReq()
        req.agentCode = LocalCacheUtil.configInfo?.agentCode
        req.tenantId = LocalCacheUtil.configInfo?.tenantId
        mViewModel?.getHoneyRechargeList(req)
    }

    private fun getVipRechargeList() {
        val req = PlayletRechargeListReq()
        req.agentCode = LocalCacheUtil.configInfo?.agentCode
        req.tenantId = LocalCacheUtil.configInfo?.tenantId
        mViewModel?.getVipRechargeList(req)
    }

    private fun honeyRecharge(){
        val rechargeReq = PlayletRechargeReq()
        rechargeReq.money = rechargeMoney
        rechargeReq.agentCode = LocalCacheUtil.configInfo?.agentCode
        // The same payType, platform and clientType values are used in both recharge requests.
        rechargeReq.payType = 2
        rechargeReq.platform = "sdk"
        rechargeReq.clientType = 2
        mViewModel?.honeyRecharge(rechargeReq)
    }
    private fun vipRecharge(){
        val rechargeReq = PlayletRechargeReq()
        rechargeReq.money = rechargeMoney
        rechargeReq.agentCode = LocalCacheUtil.configInfo?.agentCode
        rechargeReq.payType = 2
        // This is the only field that vipRecharge sets and honeyRecharge does not.
        rechargeReq.typeId = typeId
        rechargeReq.platform = "sdk"
        rechargeReq.clientType = 2
        mViewModel?.vipRecharge(rechargeReq)
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            // dismissAllowingStateLoss does not throw if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
        mViewModel?.run {
            getHoneyRechargeListResult.observe(this@PlayletRechargeDialog) {
                // Only models with status 0 are kept. For example, a list with statuses [0, 1, 0]
                // shows two items. A null result shows an empty list.
                val list = mutableListOf<PlayletRechargeModel>()
                it?.forEach { model ->
                    if (model.status == 0) {
                        list.add(model)
                    }
                }
                honeyAdapter?.setList(list)
            }

            getWalletInfoResult.observe(this@PlayletRechargeDialog) {
                // The balance is shown again each time getWalletInfoResult emits.
                tvHoneyBalance?.text = "当前账户余额：" + DataUtils.formatNumber(it?.mbBalance)
            }

            getVipRechargeListResult.observe(this@PlayletRechargeDialog) {
                val list = mutableListOf<PlayletRechargeModel>()
                it?.forEach { model ->
                    if (model.typeStatus == 0) {
                        list.add(model)
                    }
                }
                vipAdapter?.setList(list)
            }

            honeyRechargeResult.observe(this@PlayletRechargeDialog){
                // The payment task starts before the success callback is assigned.
                // AlipayUtil.alipayPaySuccess holds one callback, so whichever recharge result
                // arrived last decides which success callback runs.
                AlipayUtil.alipayPayTask(it,requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    onHoneyRechargeSuccess?.invoke()
                    dismissAllowingStateLoss()
                }
            }

            vipRechargeResult.observe(this@PlayletRechargeDialog){
                AlipayUtil.alipayPayTask(it,requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    onVipRechargeSuccess?.invoke()
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    private fun initViewListener() {

    }

}
