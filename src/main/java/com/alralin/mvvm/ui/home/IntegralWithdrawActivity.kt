/*
 * Shows a points withdrawal screen with three parts: a fixed grid of cash amounts, a grid of VIP
 * exchange options built from server scores, and a horizontally auto-scrolling list of prize
 * winners. initData fires three view-model requests, and their results come back through the
 * LiveData observers in initObserver, which fill the adapters and the balance labels. The chosen
 * values live in the adapters (mCheckedMoney, mCheckedType) and in cashType, which the withdraw
 * method dialog sets. The submit buttons read these back to build ApplyWithdrawReq and
 * IntegralForVipReq. The prize scroll runs on a self-restarting countdown timer that is stopped in
 * onPause and started again in onRestart.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.CountryInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.business.adapter.CashObtainInfoAdapter
import com.alralin.business.adapter.ExchangeVipInfoAdapter
import com.alralin.business.adapter.WithdrawPrizeAdapter
import com.alralin.contants.H5Contants
import com.alralin.countdown.CustomCountDownTimer
import com.alralin.model.bean.respon.CashObtainInfo
import com.alralin.mvvm.dialog.CheckNoticeDialog
import com.alralin.mvvm.dialog.IntegralWithdrawMethodDialog
import com.alralin.mvvm.model.request.ApplyWithdrawReq
import com.alralin.mvvm.model.request.IntegralForVipConfigReq
import com.alralin.mvvm.model.request.IntegralForVipReq
import com.alralin.mvvm.model.response.IntegralForVipConfigBean
import com.alralin.mvvm.model.response.IntegralForVipConfigInfo
import com.alralin.mvvm.model.response.UserCashValueInfoBean
import com.alralin.mvvm.model.response.WithdrawPrizeBean
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.ToastUtil
import com.alralin.webview.WebActivity
import kotlinx.android.synthetic.main.activity_integral_withdraw.*

class IntegralWithdrawActivity : BaseMvvmActivity<MhxqViewModel>() {
    private var mCashObtainInfoAdapter: CashObtainInfoAdapter? = null
    private var exchangeVipInfoAdapter: ExchangeVipInfoAdapter? = null
    private var mCashObtainInfoList: ArrayList<CashObtainInfo>? = null
    private var exchangeVipInfoList: ArrayList<IntegralForVipConfigInfo>? = null
    var prizeAdapter: WithdrawPrizeAdapter? = null
    var prizeScrollCountDownTimer: CustomCountDownTimer? = null
    var prizeList: MutableList<WithdrawPrizeBean>? = mutableListOf()
    private var isShowPayDialog = false
    private var mAliName = ""
    private var mAliId = ""
    private var mWxOpenId = ""
    private var h5OpenId: String? = ""
    // Withdraw method chosen in the dialog: -1 means none yet, 1 is set by the Alipay callback and
    // 2 by the WeChat callback; tv_obtain refuses to submit while it is -1.
    private var cashType = -1
    private var scrollPosition = 1
    private val mainHandler = Handler(Looper.getMainLooper())
    // Length of one scroll step of the prize timer in milliseconds; each time it finishes, the
    // list moves 30 px.
    private var prizeScrollCountDownTime: Long = 1000

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // The intent is built even for a null context, but the safe call below then skips the
            // launch, so a null context does nothing.
            val intent = Intent(context, IntegralWithdrawActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_integral_withdraw
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        setFullScreen()
        // initDatas must run before initRecycleView, because the cash adapter takes
        // mCashObtainInfoList when it is created; exchangeVipInfoList is still null at that point
        // and is filled later by showVipConfigInfo.
        initDatas()
        initRecycleView()
        initViewListener()
        tv_cash_ali?.text = "提现方式>"
        tv_qq?.text = "123456789"
    }


    override fun initData() {
        getIntegralPrizeList()
        getWithdrawInfo()
        getIntegralForVipConfig()
    }

    override fun initObserver() {
        mViewModel?.apply {
            getCashInfoResult.observe(this@IntegralWithdrawActivity) {
                refreshData(it)
            }

            integralForVipConfigResult.observe(this@IntegralWithdrawActivity) {
                showVipConfigInfo(it)
            }

            integralPrizeResult.observe(this@IntegralWithdrawActivity) {
                // A null or empty result returns early, so the old list and the current visibility
                // of cl_draw stay as they were.
                if ((it?.size ?: 0) <= 0) return@observe
                prizeList?.clear()
                prizeList?.addAll(it)
                prizeAdapter?.setList(prizeList)
                cl_draw?.visibility = View.VISIBLE
                // Auto-scroll only starts with more than 6 winners, e.g. 7 items start the timer
                // and 6 do not; onRestart uses the same threshold.
                if ((prizeList?.size ?: 0) > 6) {
                    startPrizeScrollCountDownTime(prizeScrollCountDownTime)
                }
            }
        }
    }


    //  获取提现信息
    private fun getWithdrawInfo() {
        mViewModel?.getCashInfo()
    }

    //  获取提现中奖列表
    private fun getIntegralPrizeList() {
        mViewModel?.getPrizeList()
    }

    //  获取会员固定积分兑换列表
    private fun getIntegralForVipConfig() {
        mViewModel?.getIntegralForVipConfig(IntegralForVipConfigReq(1))
    }

    //  申请提现，携带oaid
    private fun applyWithdraw() {
        mViewModel?.applyWithdraw(ApplyWithdrawReq().apply {
            cashType = this@IntegralWithdrawActivity.cashType
            oaid = LocalCacheUtil.getOaid()
            // The selected amount string becomes the request amount, e.g. "0.3" gives 0.3; with no
            // adapter or no selection the amount is null.
            amount = mCashObtainInfoAdapter?.mCheckedMoney?.toDouble()
        })

    }

    //  积分进行会员兑换
    private fun integralForVip() {
        mViewModel?.integralForVip(IntegralForVipReq().apply {
            tenantId = 1
            type = exchangeVipInfoAdapter?.mCheckedType
        })
    }

    private fun initRecycleView() {
        val lm = LinearLayoutManager(this)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        rv_draw_prize?.layoutManager = lm
        prizeAdapter = WithdrawPrizeAdapter(null)
        rv_draw_prize?.adapter = prizeAdapter

        rv_vip_list?.layoutManager = GridLayoutManager(this, 3)
        exchangeVipInfoAdapter = ExchangeVipInfoAdapter().apply {
            setList(exchangeVipInfoList)
            rv_vip_list?.adapter = this
            setOnItemClickListener { a, _, p ->
                exchangeVipInfoAdapter?.apply {
                    // safeGet is given the clicked position and its result's type is stored as the
                    // selection; the full redraw below lets every cell update against the new
                    // mCheckedType.
                    mCheckedType = data.safeGet(p)?.type
                }
                a.notifyDataSetChanged()
            }
        }

        rlv_money_list?.layoutManager = GridLayoutManager(this, 3)
        mCashObtainInfoAdapter = CashObtainInfoAdapter().apply {
            setList(mCashObtainInfoList)
            rlv_money_list?.adapter = this
            setOnItemClickListener { a, _, p ->
                if (p < (mCashObtainInfoList?.size ?: 0)) {
                    mCashObtainInfoAdapter?.apply {
                        mCheckedMoney = data?.get(p)?.money.toString()
                    }
                    a.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initViewListener() {
        tv_cash_his.setOnClickListener { startActivity(Intent(this, ObtainCashListActivity::class.java)) }
        iv_left_icon.setOnClickListener {
            finish()
        }
        tv_go_draw?.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java).apply {
                // The session id is appended directly after URL_DRAW, followed by a fixed query
                // suffix, and the result is passed to WebActivity under the key "data".
                putExtra("data", H5Contants.URL_DRAW + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true")
            }
            startActivity(intent)
        }

        tv_cash_ali.setOnClickListener {
            // Besides opening the dialog now, this arms refreshData to open it once more on the
            // next cash-info result, which then clears the flag.
            isShowPayDialog = true
            showCashDialog(true)
        }

        tv_obtain?.setOnClickListener {
            // Checks run in a fixed order: a repeat tap within 1000 ms, then the chosen amount,
            // then the withdraw method, then whether a SIM card is present; the first check that
            // fails stops the submit.
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            if (mCashObtainInfoAdapter?.mCheckedMoney?.isEmpty() == true) {
                ToastUtil.showToast(this,"请选择提现金额～")
                return@setOnClickListener
            }
            if (cashType == -1) {
                ToastUtil.showToast(this,"请选择提现方式～")
                return@setOnClickListener
            }
            if (CountryInfoUtil.isHasSimCard(mContext)) {
                applyWithdraw()
                goActivityAdd()
            } else {
                // Without a SIM card no withdraw request is sent, and a notice dialog opens
                // instead, created with the argument 3.
                CheckNoticeDialog.newInstance().showNoticeDialog(mContext, 3)
            }

        }


        tv_exchange?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it, 1000)) return@setOnClickListener
            // -1 is the "nothing chosen" value compared here; the item click handler replaces it
            // with the type of the tapped option.
            if (exchangeVipInfoAdapter?.mCheckedType == -1) {
                ToastUtil.showToast(this,"请选择兑换会员类型～")
                return@setOnClickListener
            }
            integralForVip()
        }

        tv_copy?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, tv_qq?.text?.toString())
        }

    }

    private fun goActivityAdd() {

    }

    private fun startPrizeScrollCountDownTime(millisecond: Long) {
        if (millisecond <= 0) {
            return
        }
        // Both the duration and the tick interval are the same value here (1000 ms), so onTick
        // does no work and all movement happens in onFinish.
        prizeScrollCountDownTimer = object : CustomCountDownTimer(millisecond, 1000) {

            override fun onFinish() {
                // The timer restarts itself before it scrolls, which makes it repeat until onPause
                // stops it.
                prizeScrollCountDownTimer?.start()

                // While the list can still move right, it shifts by 30 px; at the end, the winners
                // are appended again so the scroll can keep going, which makes the adapter list
                // grow each round.
                if (rv_draw_prize?.canScrollHorizontally(30) == true) {
                    rv_draw_prize?.scrollBy(30, 0)
                } else {
                    prizeAdapter?.addData(prizeList!!)
                }

            }

            override fun onTick(millisUntilFinished: Long) {
            }

        }
        prizeScrollCountDownTimer?.start()

    }

    override fun onPause() {
        super.onPause()
        prizeScrollCountDownTimer?.stop()
    }

    override fun onRestart() {
        super.onRestart()
        getWithdrawInfo()
        // Resetting the adapter to prizeList drops the copies that scrolling appended, before the
        // timer starts again.
        prizeAdapter?.setList(prizeList)
        prizeAdapter?.notifyDataSetChanged()
        if ((prizeList?.size ?: 0) > 6) {
            prizeScrollCountDownTimer?.start()
        }

    }


    private fun showVipConfigInfo(data: IntegralForVipConfigBean?) {
        // A new list is built on every result, and an option is added only when its score is above
        // zero; e.g. vipSevenScore 0 and vipMonthScore 500 give only the month entry, with type 3
        // and integralNumber 500. A null bean gives an empty list.
        exchangeVipInfoList = ArrayList()
        val mIntegralForVipConfigInfo = IntegralForVipConfigInfo().apply {
            type = 1
            typeName = "7天"
            integralNumber = data?.vipSevenScore
        }

        if ((data?.vipSevenScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo)
        }

        val mIntegralForVipConfigInfo2 = IntegralForVipConfigInfo().apply {
            type = 2
            typeName = "15天"
            integralNumber = data?.vipFifteenScore
        }

        if ((data?.vipFifteenScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo2)
        }

        val mIntegralForVipConfigInfo3 = IntegralForVipConfigInfo().apply {
            type = 3
            typeName = "月会员"
            integralNumber = data?.vipMonthScore
        }

        if ((data?.vipMonthScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo3)
        }

        val mIntegralForVipConfigInfo4 = IntegralForVipConfigInfo().apply {
            type = 4
            typeName = "季度会员"
            integralNumber = data?.vipQuarterScore
        }

        if ((data?.vipQuarterScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo4)
        }

        val mIntegralForVipConfigInfo5 = IntegralForVipConfigInfo().apply {
            type = 5
            typeName = "半年会员"
            integralNumber = data?.vipHalfYearScore
        }

        if ((data?.vipHalfYearScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo5)
        }

        val mIntegralForVipConfigInfo6 = IntegralForVipConfigInfo().apply {
            type = 6
            typeName = "年度会员"
            integralNumber = data?.vipYearScore
        }

        if ((data?.vipYearScore ?: 0) > 0) {
            exchangeVipInfoList?.add(mIntegralForVipConfigInfo6)
        }

        exchangeVipInfoAdapter?.setList(exchangeVipInfoList)

    }

    private fun refreshData(data: UserCashValueInfoBean?) {
        // The server flag removes the "0.3" entry at index 0, where initDatas puts it. The extra
        // presence check stops a later refresh from removing "5", which would by then be at index
        // 0.
        if (data?.hasWithdrawalAmount_0_3 == 1 && isHasWithdrawalAmount_0_3()) {
            mCashObtainInfoAdapter?.removeAt(0)
        }
        h5OpenId = data?.h5OpenId
        tv_goods_integral_history.text = data?.totalWithdrawalAmount.toString()
        tv_goods_integral.text = DataUtils.formatNumber(data?.integral.toString())
        data?.integral?.toFloat()?.run {
            // Points are shown as yuan at 10000 points per yuan with one decimal, e.g. 25000
            // becomes "≈2.5元"; the rounding and decimal mark follow the default locale.
            tv_goods_integral_trans.text = "≈" + String.format("%.1f", this / 10000.0) + "元"
        }
        if (isShowPayDialog) {
            isShowPayDialog = false
            showCashDialog(true)
        }
    }

    private fun isHasWithdrawalAmount_0_3(): Boolean {
        mCashObtainInfoAdapter?.data?.run {
            for (item in this) {
                // This compares the amount string exactly, so "0.30" would not match.
                if (item.money.equals("0.3"))
                    return true
            }
        }
        return false
    }


    //  显示提现支付方式
    private fun showCashDialog(hideWx: Boolean) {
        IntegralWithdrawMethodDialog.newInstance().apply {
            // showNow adds the dialog at once, and the two callbacks are assigned right after that
            // on the same instance; each callback only updates the label and cashType.
            showNow(supportFragmentManager, "")

            onSelectWithdrawAlipay = { name, acc ->
                this@IntegralWithdrawActivity.tv_cash_ali?.text = "提现支付宝>"
                this@IntegralWithdrawActivity.cashType = 1
            }

            onSelectWithdrawWx = {
                this@IntegralWithdrawActivity.tv_cash_ali?.text = "提现微信>"
                this@IntegralWithdrawActivity.cashType = 2
            }
        }
    }

    private fun initDatas() {
        // Amounts are kept as strings, in the order shown in the grid; "0.3" has to stay first,
        // because refreshData removes it by index.
        mCashObtainInfoList = ArrayList()

        val mCashObtainInfo = CashObtainInfo().apply {
            money = "0.3"
            moneyDes = "新人专享"
        }
        mCashObtainInfoList?.add(mCashObtainInfo)

        val mCashObtainInfo2 = CashObtainInfo().apply {
            money = "5"
            moneyDes = "无门槛"
        }
        mCashObtainInfoList?.add(mCashObtainInfo2)

        val mCashObtainInfo10 = CashObtainInfo().apply {
            money = "10"
            moneyDes = "无门槛"
        }
        mCashObtainInfoList?.add(mCashObtainInfo10)

        val mCashObtainInfo20 = CashObtainInfo().apply {
            money = "20"
            moneyDes = "无门槛"
        }
        mCashObtainInfoList?.add(mCashObtainInfo20)

        val mCashObtainInfo50 = CashObtainInfo().apply {
            money = "50"
            moneyDes = "无门槛"
        }
        mCashObtainInfoList?.add(mCashObtainInfo50)

        val mCashObtainInfo200 = CashObtainInfo().apply {
            money = "200"
            moneyDes = "无门槛"
        }
        mCashObtainInfoList?.add(mCashObtainInfo200)
    }

}
