/*
 * Shows the wallet balance and a two-column list of recharge options, and starts an Alipay payment
 * when an option is tapped. Every onResume asks MhxqSdkViewModel again for the wallet and the
 * option list, and the LiveData observers then fill the balance text and the adapter. A tap stores
 * the option's money and sends a recharge request. Its result is handed to AlipayUtil, whose
 * success callback reloads the balance.
 */
package com.dalvoza.video.mvvm.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dalvoza.video.R
import com.dalvoza.video.base.activity.BaseMvvmActivity
import com.dalvoza.video.extension.safeGet
import com.dalvoza.video.mvvm.adapter.self.HoneyRechargeAdapter
import com.dalvoza.video.mvvm.alipay.AlipayUtil
import com.dalvoza.video.mvvm.common.EmptyDataView
import com.dalvoza.video.mvvm.model.PlayletRechargeListReq
import com.dalvoza.video.mvvm.model.PlayletRechargeModel
import com.dalvoza.video.mvvm.model.PlayletRechargeReq
import com.dalvoza.video.mvvm.viewmodel.MhxqSdkViewModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.utils.DataUtils
import com.dalvoza.video.utils.DoubleCLickUtils
import com.dalvoza.video.utils.ToastUtils

/**
 * 充值页面
 */
class RechargeActivity : BaseMvvmActivity<MhxqSdkViewModel>() {

    private var rechargeAdapter: HoneyRechargeAdapter? = null
    private val ivGold: ImageView by lazy { findViewById(R.id.iv_gold) }
    private val tvGold: TextView by lazy { findViewById(R.id.tv_gold) }
    private val tvGoldCount: TextView by lazy { findViewById(R.id.tv_gold_count) }
    private val tvGoldLog: TextView by lazy { findViewById(R.id.tv_gold_log) }
    private val rvRecharge: RecyclerView by lazy { findViewById(R.id.rv_recharge) }

    /**
     * Holds the amount of the last tapped option, which honeyRecharge sends as money. It is null
     * if that option had no money value.
     */
    private var rechargeMoney: Double? = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun initView() {
        setTitle("充值")
        initRecycle()
    }

    /**
     * The result arrives through getWalletInfoResult, which initObserver observes.
     */
    internal fun getWalletInfo() {
        mViewModel?.getWallet()
    }


    /**
     * 查询充值列表
     */
    private fun getHoneyRechargeList() {
        val playletCommonBodyBean = PlayletRechargeListReq()
        playletCommonBodyBean.agentCode = LocalCacheUtil.configInfo.agentCode
        playletCommonBodyBean.tenantId = LocalCacheUtil.configInfo.tenantId
        mViewModel?.getHoneyRechargeList(playletCommonBodyBean)
    }

    /**
     * 蜜豆充值
     */
    private fun honeyRecharge() {
        val playletRechargeBean = PlayletRechargeReq()
        playletRechargeBean.money = rechargeMoney
        playletRechargeBean.agentCode = LocalCacheUtil.configInfo.agentCode
        playletRechargeBean.payType = 2//支付宝
        playletRechargeBean.platform = "sdk"
        mViewModel?.honeyRecharge(playletRechargeBean)
    }

    /**
     * 初始化列表
     */
    private fun initRecycle() {
        rechargeAdapter = HoneyRechargeAdapter(null)
        rvRecharge.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                // Lets the layout move items between the two columns to close gaps left by uneven
                // item heights.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
        rvRecharge.adapter = rechargeAdapter
        /**
         * 充值列表点击
         */
        rechargeAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            // Marks the item as chosen, then reads its money and requests the recharge at once.
            // There is no separate confirm step.
            rechargeAdapter?.setCheckedPosition(position)
            val model = rechargeAdapter?.data?.safeGet(position)
            rechargeMoney = model?.money
            honeyRecharge()
        }
    }

    override fun initData() {
        tvGoldLog.setOnClickListener {
            TradeLogActivity.start(mContext)
        }
    }

    /**
     * Fetching again here keeps the balance and the options current after the user returns from
     * other screens, such as the trade log.
     */
    override fun onResume() {
        super.onResume()
        getWalletInfo()
        getHoneyRechargeList()
    }

    override fun initObserver() {
        mViewModel?.run {
            /**
             * 获取钱包信息成功
             */
            getWalletInfoResult.observe(this@RechargeActivity) { walletInfoResultBean ->
                tvGoldCount.text = DataUtils.formatNumber(walletInfoResultBean?.mbBalance)
            }
            /**
             * 获取充值列表成功
             */
            getHoneyRechargeListResult.observe(this@RechargeActivity) { list ->
                val showList = mutableListOf<PlayletRechargeModel>()
                // Only options with status 0 are shown. For example, statuses 0, 1, 0 yield two
                // cards.
                list?.forEach { item ->
                    if (item.status == 0) {
                        showList.add(item)
                    }
                }
                rechargeAdapter?.setList(showList)
                // Elvis binds before the comparison, so a null adapter or null data counts as size
                // 0 and shows the empty view.
                if (rechargeAdapter?.data?.size ?: 0 < 1) {
                    //没有数据
                    rechargeAdapter?.setEmptyView(EmptyDataView(mContext).also {
                        it.setEmptyType(EmptyDataView.RechargeMbConfig)
                    })
                }
            }
            /**
             * 充值返回成功
             */
            honeyRechargeResult.observe(this@RechargeActivity) {
                // The success callback is reassigned on every result, so only the latest
                // assignment runs. It shows a toast and reloads the balance.
                AlipayUtil.alipayPayTask(it, mContext)
                AlipayUtil.alipayPaySuccess = {
                    ToastUtils.normal("充值成功")
                    getWalletInfo()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }
}
