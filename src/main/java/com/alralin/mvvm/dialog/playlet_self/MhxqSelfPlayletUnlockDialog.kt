/*
 * Presents a bottom sheet of ways to unlock an episode of a playlet. Two tabs split the server's
 * unlock options into a points list and a recharge list, shown in a two-column grid. When the view
 * is set up, the sheet requests the option config; the observer files each option by its type
 * code, and a tap routes by that code to the ad-unlock callback, a points confirmation, a VIP
 * recharge or a full-series recharge. Payment responses go to AlipayUtil, whose success callback
 * notifies onBuyAllListener and closes the sheet.
 */
package com.alralin.mvvm.dialog.playlet_self

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.playlet.PlayletUnlockConfigAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.request.TheatreVipPlayletConfigReq
import com.alralin.mvvm.model.request.TheatreVipPlayletUnlockReq
import com.alralin.mvvm.model.response.PlayletDetailByIdModel
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel
import com.alralin.view.TabEntity

class MhxqSelfPlayletUnlockDialog : BaseMvvmBottomSheetDialog<PlayletViewModel>() {

    companion object {
        @JvmStatic
        fun newInstance(video: VideoInfoModel?, playletInfo: PlayletDetailByIdModel?): MhxqSelfPlayletUnlockDialog {
            val fragment = MhxqSelfPlayletUnlockDialog()
            val bundle = Bundle()
            bundle.putSerializable("videoData", video)
            bundle.putSerializable("playletInfo", playletInfo)
            fragment.arguments = bundle
            return fragment
        }
    }


    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    /**
     * Receives true when the buy-playlet area is tapped and false from onDestroy, so on that path
     * the host sees true and then false.
     */
    var goRecharge: ((status: Boolean) -> Unit)? = null
    private var tvRechargeAgreement: TextView? = null
    private var layoutAdUnlock: ConstraintLayout? = null
    private var layoutBuyPlaylet: ConstraintLayout? = null
    private var tvBuyPlayletPrice: TextView? = null
    private var tvBuyPlayletOldPrice: TextView? = null
    private var tabView: CommonTabLayout? = null
    private var rvData: RecyclerView? = null

    /**
     * 播放视频信息实体
     */
    private var videoData: VideoInfoModel? = null

    /**
     * 短剧信息
     */
    private var playletData: PlayletDetailByIdModel? = null

    private var vipMoney: Double? = null

    private var dataAdapter: PlayletUnlockConfigAdapter? = null

    /**
     * The option last tapped in the grid. coinUnlock, vipRecharge and unlockAllVideo read its
     * amount and type, so it must be set before any of them runs.
     */
    private var configModel: TheatrePlayletConfigModel? = null

    private var payIntegral: String? = null

    /**
     * 广告解锁
     */
    var onAdUnlockListener: (() -> Unit)? = null

    /**
     * 购买全集
     */
    var onBuyAllListener: (() -> Unit)? = null

    /**
     * vip充值成功
     */
    var onVipRechargeSuccess: (() -> Unit)? = null

    /**
     * 蜂蜜充值成功
     */
    var onHoneyRechargeSuccess: (() -> Unit)? = null


    /**
     * The order follows the tab positions: position 0 means type 1 and the points list, position 1
     * means type 2 and the recharge list.
     */
    private val mTitles = arrayOf("积分解锁", "充值解锁")
    private val mTabEntities = ArrayList<CustomTabEntity>()

    //1 积分解锁 2 充值解锁
    private var type: Int = 1

    /**
     * Filled by the config observer. The points tab shows coinConfigList and the recharge tab
     * shows vipConfigList, and an open type-1 option goes into both.
     */
    private var coinConfigList = ArrayList<TheatrePlayletConfigModel>()
    private var vipConfigList = ArrayList<TheatrePlayletConfigModel>()


    /**
     * WRAP_CONTENT lets the sheet take the height of its content instead of a fixed size.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = R.layout.dialog_mhxq_self_playlet_unlock


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? casts give null for a missing value or one of the wrong type instead of
        // throwing, so later code handles both models as nullable.
        arguments?.let {
            videoData = it.getSerializable("videoData") as? VideoInfoModel
            playletData = it.getSerializable("playletInfo") as? PlayletDetailByIdModel
        }

    }


    /**
     * The views must be found first because each later step uses those fields. The config request
     * goes out last, after the adapter that its result fills has been created.
     */
    override fun initView(view: View) {
        initViewById(view)
        initTabView()
        initRecycleView()
        initViewListener()
        getUnlockConfig()
    }

    /**
     * The result comes back through getMhxqTheatreVipPlayletConfigResult in initObserver.
     * playletId is null if no playlet model was passed.
     */
    private fun getUnlockConfig() {
        val mhxqTheatrePlayletConfigReq = TheatreVipPlayletConfigReq()
        mhxqTheatrePlayletConfigReq.agentCode = PublicConstant.mhxqAgentCode
        mhxqTheatrePlayletConfigReq.playletId = playletData?.playletId
        mViewModel?.getMhxqTheatreVipPlayletConfig(mhxqTheatrePlayletConfigReq)

    }

    override fun initAction() {

    }


    private fun initViewById(view: View) {
        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvRechargeAgreement = view.findViewById(R.id.tv_recharge_agreement)
        layoutAdUnlock = view.findViewById(R.id.layout_ad_unlock)
        layoutBuyPlaylet = view.findViewById(R.id.layout_buy_playlet)
        tvBuyPlayletPrice = view.findViewById(R.id.tv_current_price)
        tvBuyPlayletOldPrice = view.findViewById(R.id.tv_old_price)
        tabView = view.findViewById(R.id.promotion_tab)
        rvData = view.findViewById(R.id.rv_honey_charge)
    }

    private fun initTabView() {
        // Clearing first means a repeated call does not add the titles twice.
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0))
        }
        tabView?.setTabData(mTabEntities)
        tabView?.currentTab = 0
        tabView?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Maps the tab position to the unlock type, so 0 gives 1 and 1 gives 2. The
                // adapter gets the same value and the matching list is swapped in.
                type = position + 1
                if (position == 0) {
                    tabView?.indicatorColor = (ColorUtils.parseColors("#FFA858"))
                    dataAdapter?.setUnlockType(1)
                    dataAdapter?.setList(coinConfigList)
                } else {
                    tabView?.indicatorColor = (ColorUtils.parseColors("#FF5859"))
                    dataAdapter?.setUnlockType(2)
                    dataAdapter?.setList(vipConfigList)
                }
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    private fun initRecycleView() {
        dataAdapter = PlayletUnlockConfigAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // Fast repeat taps are ignored. The tapped option is then routed by its type code; a null
        // option or a code outside 1 to 7 matches no branch and does nothing.
        dataAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            configModel = dataAdapter?.data?.safeGet(position)
            when (configModel?.type) {
                // Type 1 acts like the ad-unlock area: it fires the callback and closes the sheet.
                1 -> {
                    onAdUnlockListener?.invoke()
                    dismissAllowingStateLoss()
                }

                2, 3, 4 -> {
                    showCoinUnlockNoticeDialog()
                }

                5, 6 -> {
                    vipRecharge()

                }

                7 -> {
                    unlockAllVideo()
                }
            }
        }
    }

    /**
     * Only the right button triggers coinUnlock, so cancelling leaves the sheet open with nothing
     * sent. The listener is attached after showNow has shown the notice.
     */
    private fun showCoinUnlockNoticeDialog() {
        val commonNoticeDialog = CommonNoticeDialog.newInstance();
        commonNoticeDialog.setContent("确定要使用积分进行解锁吗？");
        commonNoticeDialog.setTitleVisible(true);
        commonNoticeDialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        commonNoticeDialog.showNow(parentFragmentManager, "");
        commonNoticeDialog.setOnClickRightBtn {
            coinUnlock()
        }
    }

    private fun initViewListener() {
        layoutAdUnlock?.setOnClickListener {
            onAdUnlockListener?.invoke()
            dismissAllowingStateLoss()
        }

        // goRecharge is told first, then onBuyAllListener, and only then is the sheet dismissed.
        layoutBuyPlaylet?.setOnClickListener {
            goRecharge?.invoke(true)
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * The agreement text is built here and not in initView, apart from the config request.
     */
    override fun initData() {
        setRechargeAgreement()
    }


    /**
     * 积分解锁
     */
    private fun coinUnlock() {
        // Spends the tapped option's amount as payIntegral for the current episode. The reply
        // arrives on mhxqTheatreVipPlayletUnlockResult.
        val req = TheatreVipPlayletUnlockReq()
        req.agentCode = PublicConstant.mhxqAgentCode
        req.clientType = 2
        req.platform = "ylde"
        req.customNum = (UserInfoUtil.getUserId())
        req.playletId = (playletData?.playletId)
        req.playletNum = (videoData?.num)
        req.payIntegral = (configModel?.amount)
        req.type = (configModel?.type)
        mViewModel?.mhxqTheatreVipPlayletUnlock(req)
    }


    /**
     * vip解锁
     */
    private fun vipRecharge() {
        // Unlike unlockAllVideo, this request carries no playlet or episode, only the option's
        // amount and its type as typeId. The reply is handed to Alipay.
        val req = PlayletRechargeReq()
        req.money = (configModel?.amount)
        req.agentCode = PublicConstant.mhxqAgentCode
        req.payType = 2
        req.typeId = (configModel?.type)
        req.platform = "ylde"
        req.clientType = 2
        mViewModel?.mhxqTheatreVipPlayletVipRecharge(req)
    }


    /**
     * Sets isPayFull to 1 and includes the playlet, the episode and the user id. The reply arrives
     * on honeyRechargeResult and is paid through Alipay.
     */
    private fun unlockAllVideo() {
        val recharge = PlayletRechargeReq()
        recharge.agentCode = PublicConstant.mhxqAgentCode
        recharge.clientType = 2
        recharge.payType = 2
        recharge.platform = "ylde"
        recharge.isPayFull = 1
        recharge.playletId = playletData?.playletId
        recharge.playletNum = videoData?.num
        recharge.money = configModel?.amount
        recharge.istributorsId = UserInfoUtil.getUserId()
        mViewModel?.mhxqHoneyRecharge(recharge)
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getMhxqTheatreVipPlayletConfigResult.observe(this) { list ->
                if (list != null) {
                    // Only options with ifOpen true are kept. For example, open types [1, 2, 5, 7]
                    // give coin [1, 2] and vip [1, 5, 7], and after reversing, coin [2, 1] and vip
                    // [7, 5, 1].
                    for (config in list) {
                        when (config.type) {
                            2, 3, 4 -> {
                                if (config.ifOpen == true) {
                                    coinConfigList.add(config)
                                }
                            }

                            5, 6, 7 -> {
                                if (config.ifOpen == true) {
                                    vipConfigList.add(config)
                                }
                            }

                            1 -> {
                                if (config.ifOpen == true) {
                                    coinConfigList.add(config)
                                    vipConfigList.add(config)
                                }
                            }
                        }

                    }
                }
                // Reversing flips the order the server sent. It also runs when the list is null,
                // and then it has no effect.
                coinConfigList.reverse()
                vipConfigList.reverse()

                // Only the points list is shown at first, since tab 0 is selected. The empty view
                // is added only when that list has no items.
                dataAdapter?.setList(coinConfigList)
                var size = dataAdapter?.data?.size ?: 0
                if (size < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.noListData3)
                    dataAdapter?.setEmptyView(emptyView)
                }
            }


            // A points unlock succeeded, so the host is told through onBuyAllListener and the
            // sheet closes.
            it.mhxqTheatreVipPlayletUnlockResult.observe(this) {
                ToastUtils.normal("解锁成功")
                onBuyAllListener?.invoke()
                dismissAllowingStateLoss()
            }

            it.mhxqTheatreVipPlayletVipUnlockResult.observe(this) {
                // Starts the Alipay payment for the VIP recharge. When AlipayUtil reports success,
                // the host is notified and the sheet closes.
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    onBuyAllListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }


            // The full-series recharge is paid the same way as the VIP recharge.
            it.honeyRechargeResult.observe(this) {
                AlipayUtil.alipayPayTask(it, requireActivity())
                AlipayUtil.alipayPaySuccess = {
                    onBuyAllListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    /**
     * 设置充值协议
     */
    private fun setRechargeAgreement() {
        val text = "点击充值代表您已阅读并同意" + "《充值协议》"
        // The span indices come from the same literal, so the span covers exactly the bracketed
        // title. Here the 13-character prefix gives a span from 13 to 19, which is 6 characters.
        val startIndex = text.indexOf("《充值协议》")
        val spannableString: SpannableStringBuilder = SpannableStringBuilder(text)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                // Shown on childFragmentManager, so the agreement dialog belongs to this sheet.
                PlayeltRechargeDescDialog.newInstance().showNow(childFragmentManager, "")
            }

            override fun updateDrawState(ds: TextPaint) {
                // Replaces the default link styling with grey text, a white background and no
                // underline.
                ds.color = ColorUtils.parseColors("#AAAAAA")
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                ds.isUnderlineText = false
            }
        }, startIndex, startIndex + "《充值协议》".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for the ClickableSpan to get taps; without it the agreement
        // text would not respond.
        tvRechargeAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvRechargeAgreement?.text = spannableString
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whatever way the sheet was closed, telling the host false.
        goRecharge?.invoke(false)
    }

}
