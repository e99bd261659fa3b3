/*
 * Shows a bottom sheet that offers ways to unlock a playlet episode and runs the chosen one. After
 * the views are built it requests the unlock configuration. The config observer keeps only open
 * entries and sorts them by type into a points list and a recharge list, and two tabs switch the
 * two-column grid between those lists. A click on a grid item stores that config in configModel
 * and, by its type, calls the ad callback or sends a points-unlock, recharge or full-purchase
 * request. Recharge and full-purchase results go to AlipayUtil, and payment success calls
 * onBuyAllListener and closes the dialog.
 */
package com.dalvoza.video.mvvm.dialog.self

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.dalvoza.video.R
import com.dalvoza.video.base.dialog.BaseMvvmBottomSheetDialog
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.PublicConstant
import com.dalvoza.video.mvvm.adapter.self.PlayletUnlockConfigAdapter
import com.dalvoza.video.mvvm.alipay.AlipayUtil
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.common.TabEntity
import com.dalvoza.video.mvvm.dialog.PlayeltRechargeDescDialog
import com.dalvoza.video.mvvm.model.PlayletDetailByIdModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel
import com.dalvoza.video.mvvm.model.TheatreVipPlayletConfigReq
import com.dalvoza.video.mvvm.model.TheatreVipPlayletUnlockReq
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.ColorUtils
import com.dalvoza.video.utils.DoubleCLickUtils
import com.dalvoza.video.utils.ToastUtils
import kotlin.jvm.JvmStatic

class MhxqSelfPlayletUnlockDialog : BaseMvvmBottomSheetDialog<MhxqSdkViewModel>() {

    /**
     * Both are read from the arguments in onCreate and may be null, in which case the playlet id
     * and episode number in every request are null too.
     */
    private var videoData: VideoInfoModel? = null
    private var playletData: PlayletDetailByIdModel? = null

    private var rvData: RecyclerView? = null
    private var dataAdapter: PlayletUnlockConfigAdapter? = null
    private var ivClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tabView: CommonTabLayout? = null
    private var tvRechargeAgreement: TextView? = null
    private var layoutAdUnlock: ConstraintLayout? = null
    private var layoutBuyPlaylet: ConstraintLayout? = null

    private var tvBuyPlayletPrice: TextView? = null
    private var tvBuyPlayletOldPrice: TextView? = null
    /**
     * Set by the grid click listener just before coinUnlock, vipRecharge or unlockAllVideo runs,
     * and those methods take the amount and type from it, so a request sent without a click would
     * carry nulls.
     */
    private var configModel: TheatrePlayletConfigModel? = null

    private var vipMoney: Double? = null

    /**
     * Tab position 0 shows coinConfigList and position 1 shows vipConfigList.
     */
    private val mTitles = arrayOf("积分解锁", "充值解锁")

    private val mTabEntities = ArrayList<CustomTabEntity>()

    /**
     * The host assigns these callbacks, and each one is invoked before the dialog dismisses
     * itself.
     */
    var onAdUnlockListener: (() -> Unit)? = null
    var onHoneyRechargeSuccess: (() -> Unit)? = null
    var onBuyAllListener: (() -> Unit)? = null
    var onVipRechargeSuccess: (() -> Unit)? = null
    var goRecharge: ((Boolean) -> Unit)? = null

    /**
     * Written by the tab listener as position + 1, so tab 0 gives 1 and tab 1 gives 2.
     */
    private var type: Int = 1
    /**
     * Both lists are filled only by the config observer, and the tab listener hands them to the
     * adapter.
     */
    private var coinConfigList = arrayListOf<TheatrePlayletConfigModel>()

    private var vipConfigList = arrayListOf<TheatrePlayletConfigModel>()


    private var payIntegral: String? = null

    companion object {
        @JvmStatic
        fun newInstance(video: VideoInfoModel?, playletInfo: PlayletDetailByIdModel?) =
            MhxqSelfPlayletUnlockDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("videoData", video)
                    putSerializable("playletInfo", playletInfo)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The safe casts give null, not an exception, when a key is missing or holds another
            // type.
            videoData = it.getSerializable("videoData") as? VideoInfoModel
            playletData = it.getSerializable("playletInfo") as? PlayletDetailByIdModel
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_mhxq_self_playlet_unlock
    }

    /**
     * The sheet takes the height of its content.
     */
    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(view: View) {
        initViewById(view)
        initTabView()
        initRecycleView()
        initViewListener()
        // Runs after initRecycleView so the config observer finds dataAdapter already created.
        getUnlockConfig()
    }

    private fun getUnlockConfig(){
        val unlockConfig = TheatreVipPlayletConfigReq()
        // The agent code here comes from LocalCacheUtil, while the unlock and recharge requests
        // take it from PublicConstant.mhxqAgentCode.
        unlockConfig.agentCode = LocalCacheUtil.configInfo.agentCode
        unlockConfig.playletId = playletData?.playletId
        mViewModel?.getMhxqTheatreVipPlayletConfig(unlockConfig)

    }

    private fun initViewById(view: View) {
        ivClose = view.findViewById<ImageView>(R.id.iv_close)
        tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvRechargeAgreement = view.findViewById<TextView>(R.id.tv_recharge_agreement)
        layoutAdUnlock = view.findViewById<ConstraintLayout>(R.id.layout_ad_unlock)
        layoutBuyPlaylet = view.findViewById<ConstraintLayout>(R.id.layout_buy_playlet)

        tvBuyPlayletPrice = view.findViewById<TextView>(R.id.tv_price)
        tvBuyPlayletOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
        tabView = view.findViewById<CommonTabLayout>(R.id.promotion_tab)
        rvData = view.findViewById<RecyclerView>(R.id.rv_honey_charge)

    }

    private fun initTabView(){
        mTabEntities.clear()
        for (title in mTitles) {
            mTabEntities.add(TabEntity(title, 0, 0));
        }
        tabView?.setTabData(mTabEntities)
        // Tab 0 is selected first, which matches the observer showing coinConfigList first.
        tabView?.currentTab = 0

        tabView?.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                type = position+1
                if(position == 0){
                    tabView?.setIndicatorColor(ColorUtils.parseColors("#FFA858"))
                    // The adapter receives the same list objects the observer filled, together
                    // with the unlock type of the tab.
                    dataAdapter?.setUnlockType(1)
                    dataAdapter?.setList(coinConfigList)
                }else{
                    tabView?.setIndicatorColor(ColorUtils.parseColors("#FF5859"))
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
        // Items are shown in two columns.
        val manager = GridLayoutManager(mContext, 2)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        dataAdapter?.setOnItemClickListener{ adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            // Position is read against the list now in the adapter, which depends on the selected
            // tab.
            configModel = dataAdapter?.data?.safeGet(position)

            //配置类型:1=看广告解锁,2~4=积分解锁,5、6=充值解锁,7=全集购买
            when(configModel?.type){
                1->{
                    onAdUnlockListener?.invoke()
                    dismissAllowingStateLoss()
                }
                2, 3->{
                    coinUnlock()
                }
                4-> {
                    coinUnlock()
                }
                5,6->{
                    vipRecharge()
                }
                7->{
                    unlockAllVideo()
                }
            }
        }
    }


    private fun initViewListener() {

        // The ad row does the same as a type 1 grid item.
        layoutAdUnlock?.setOnClickListener {
            onAdUnlockListener?.invoke()
            dismissAllowingStateLoss()
        }

        layoutBuyPlaylet?.setOnClickListener {
            // onDestroy later calls goRecharge(false), so on this path the host receives true and
            // then false.
            goRecharge?.invoke(true)
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }

        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

    }


    override fun initData() {
        setRechargeAgreement()
    }

    private fun coinUnlock(){
        // The points unlock sends the chosen config's amount and type with the playlet and
        // episode, and mhxqTheatreVipPlayletUnlockResult receives the reply.
        val req = TheatreVipPlayletUnlockReq()
        req.agentCode = PublicConstant.mhxqAgentCode
        req.clientType = 2
        req.platform = PublicConstant.mhxqSdkPlatform
        req.customNum = PublicConstant.mhxqIdentification
        req.playletId = playletData?.playletId
        req.playletNum = videoData?.num
        req.payIntegral = configModel?.amount
        req.type = configModel?.type

        mViewModel?.mhxqTheatreVipPlayletUnlock(req)
    }

    private fun vipRecharge(){

        // The amount of the chosen config becomes money and its type becomes typeId, and the
        // response is handed to Alipay by the observer of mhxqTheatreVipPlayletVipUnlockResult.
        val req = PlayletRechargeReq()
        req.money = configModel?.amount
        req.agentCode = PublicConstant.mhxqAgentCode
        req.payType = 2
        req.typeId = configModel?.type
        req.platform = PublicConstant.mhxqSdkPlatform
        req.clientType = 2
        mViewModel?.mhxqTheatreVipPlayletVipRecharge(req)
    }

    private fun unlockAllVideo() { //蜂蜜解锁全部视频
        // The full purchase sets isPayFull to 1 and takes money from the chosen config, and
        // honeyRechargeResult receives the response.
        val req = PlayletRechargeReq()
        req.agentCode = PublicConstant.mhxqAgentCode
        req.clientType = 2
        req.payType = 2
        req.platform = PublicConstant.mhxqSdkPlatform
        req.isPayFull = 1 //解锁全部
        req.playletId = playletData?.playletId
        req.playletNum = videoData?.num
        req.money = configModel?.amount
        req.istributorsId = PublicConstant.mhxqIdentification
        mViewModel?.mhxqHoneyRecharge(req)
    }


    override fun initObserver() {

        mViewModel?.getMhxqTheatreVipPlayletConfigResult?.observe(this) {
            // Only configs with ifOpen equal to true are kept, and types outside 1 to 7 are
            // dropped. For example, open types [1, 2, 5] give coin [1, 2] and vip [1, 5], because
            // type 1 goes into both lists.
            it?.forEach { config ->
                when (config.type) {
                    6->{
                        if(config.ifOpen == true){
                            vipConfigList.add(config)
                        }
                    }
                    5->{
                        if(config.ifOpen == true){
                            vipConfigList.add(config)
                        }
                    }
                    7->{
                        if(config.ifOpen == true){
                            vipConfigList.add(config)
                        }
                    }
                    4->{
                        if(config.ifOpen == true){
                            coinConfigList.add(config)
                        }
                    }
                    3->{
                        if(config.ifOpen == true){
                            coinConfigList.add(config)
                        }
                    }
                    2->{
                        if(config.ifOpen == true){
                            coinConfigList.add(config)
                        }
                    }
                    1->{
                        if(config.ifOpen == true){
                            vipConfigList.add(config)
                            coinConfigList.add(config)
                        }
                    }

                }
            }
            // Reversing turns the order of arrival around, so the example above shows coin [2, 1]
            // and vip [5, 1].
            coinConfigList.reverse()
            vipConfigList.reverse()
            dataAdapter?.setList(coinConfigList)
            // The empty view is added only when the coin list is empty, since that list is the one
            // shown.
            if ((dataAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext)
                emptyView.setEmptyType(EmptyDataView.NoListData3)
                dataAdapter?.setEmptyView(emptyView)
            }
        }

        mViewModel?.mhxqTheatreVipPlayletUnlockResult?.observe(this) {
            // A points unlock needs no payment step, so success calls the callback and closes the
            // dialog at once.
            ToastUtils.normal("解锁成功")
            onBuyAllListener?.invoke()
            dismissAllowingStateLoss()
        }

        mViewModel?.mhxqTheatreVipPlayletVipUnlockResult?.observe(this) {
            // The payment task starts first and the success hook is assigned next, and each
            // assignment replaces the earlier hook on AlipayUtil.
            AlipayUtil.alipayPayTask(it, requireActivity())
            AlipayUtil.alipayPaySuccess = {
                onBuyAllListener?.invoke()

                dismissAllowingStateLoss()
            }
        }

        mViewModel?.honeyRechargeResult?.observe(this) {
            // Full purchase uses the same Alipay flow and success handling as recharge.
            AlipayUtil.alipayPayTask(it, requireActivity())
            AlipayUtil.alipayPaySuccess = {
                onBuyAllListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setRechargeAgreement() {
        val desc = "点击充值代表您已阅读并同意《充值协议》"
        // indexOf finds where the bracketed agreement title starts, and the clickable span begins
        // there.
        val spanStart = desc.indexOf("《充值协议》")
        val spStr = SpannableStringBuilder(desc)
        val agreementSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val dialog = PlayeltRechargeDescDialog.newInstance()
                // The child fragment manager ties the agreement dialog to this dialog.
                dialog.showNow(childFragmentManager, "")
            }

            override fun updateDrawState(ds: TextPaint) {
                // These settings replace the default link colour and underline on the clickable
                // title.
                ds.color = ColorUtils.parseColors("#AAAAAA")
                ds.bgColor = ColorUtils.parseColors("#FFFFFF")
                ds.isUnderlineText = false
            }
        }
        // Adding 6 covers the six characters of the bracketed title, so the span ends at the end
        // of the string.
        spStr.setSpan(agreementSpan, spanStart, spanStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for taps to reach the ClickableSpan.
        tvRechargeAgreement?.movementMethod = LinkMovementMethod.getInstance()
        tvRechargeAgreement?.text = spStr

    }

    override fun onDestroy() {
        super.onDestroy()
        // The host gets false here whenever the dialog is destroyed, whatever path closed it.
        goRecharge?.invoke(false)
    }

    override fun initAction() {

    }
}
