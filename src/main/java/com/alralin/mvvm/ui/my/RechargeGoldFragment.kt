/*
 * Shows gold recharge packages in a two-column grid and starts an Alipay payment as soon as one is
 * tapped. onResume requests the package list only while the adapter is empty, and the list
 * observer keeps rows whose status is 0. A tap stores the package's money in rechargeMoney and
 * sends the recharge request; its result opens Alipay and sets a success hook that shows a toast
 * and asks for the wallet. The wallet result saves the balance and then calls rechargeGoldSuccess.
 * A Bus listener is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.my.RechargeGoldAdapter
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class RechargeGoldFragment : BaseMvvmFragment<MyViewModel>() {
    private var goldAdapter: RechargeGoldAdapter? = null
    /**
     * Money of the package tapped last, sent as the recharge amount; it stays null when no model
     * exists at the tapped position.
     */
    private var rechargeMoney: Double? = 0.0
    /**
     * Set by the owner of this fragment; it runs on every wallet result, after the balance has
     * been saved.
     */
    var rechargeGoldSuccess: (() -> Unit)? = null

    companion object {

        private const val TAG = "RechargeVipFragment"

        @JvmStatic
        fun newInstance() : RechargeGoldFragment {
            val fragment = RechargeGoldFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(mRootView: View) {

        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initGoldRecycle(mRootView)
        initViewListener()
    }

    /**
     * Public so a host can refresh the wallet; the result comes back through the
     * getWalletInfoResult observer.
     */
    fun getWalletInfo() {
        mViewModel?.getWallet()
    }

    private fun getHoneyRechargeList() {
        val request = PlayletRechargeListReq()
        request.agentCode = ""
        request.tenantId = "1"
        mViewModel?.getHoneyRechargeList(request)
    }

    private fun honeyRecharge() {
        val request = PlayletRechargeReq()
        request.money = rechargeMoney
        request.agentCode = ""
        request.payType = 2   // 2 支付宝
        request.platform = "app"
        request.clientType = 2
        mViewModel?.honeyRecharge(request)
    }
    
    /**
     * One tap both selects a package and starts payment, with no confirm step; the fast
     * double-click check stops a repeated tap from sending a second recharge request.
     */
    private fun initGoldRecycle(mRootView: View) {
        goldAdapter = RechargeGoldAdapter(null)
        val manager = GridLayoutManager(mContext, 2)
        view?.findViewById<RecyclerView>(R.id.rv_gold)?.layoutManager = manager
        view?.findViewById<RecyclerView>(R.id.rv_gold)?.adapter = goldAdapter
        goldAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener
            goldAdapter?.setSelectPosition(position)
            val model = goldAdapter?.data?.safeGet(position)
            rechargeMoney = model?.money
            honeyRecharge()
        }
    }

    private fun initViewListener() {
        // 充值记录
        TextUtil.setTextViewUnderLine(view?.findViewById<TextView>(R.id.tv_recharge_log))
        view?.findViewById<TextView>(R.id.tv_recharge_log)?.setOnClickListener {
            RechargeLogActivity.start(mContext, 2)
        }
    }

    override fun onResume() {
        super.onResume()
        // Elvis binds before <, so this reads (size ?: 0) < 1; a null adapter or an empty list
        // triggers a fetch, and a list that is already loaded is not fetched again on resume.
        if (goldAdapter?.data?.size ?: 0 < 1) {
            getHoneyRechargeList()
        }
    }

    override fun initObserver() {

        // Only rows with status 0 are shown; for example, statuses [0, 1, 0] give two packages,
        // and a null result clears the grid.
        mViewModel?.getHoneyRechargeListResult?.observe(this) { rows ->
            val goodsList = arrayListOf<PlayletRechargeModel>()
            rows?.forEach {
                if (it.status == 0) {
                    goodsList.add(it)
                }
            }
            goldAdapter?.setList(goodsList)
        }

        // AlipayUtil keeps a single success hook, so each new recharge result replaces the earlier
        // one.
        mViewModel?.honeyRechargeResult?.observe(this) { payModel ->
            AlipayUtil.alipayPayTask(payModel, requireActivity())
            AlipayUtil.alipayPaySuccess = {
                ToastUtils.normal("充值成功")
                getWalletInfo()
            }
        }

        // A missing wallet or balance is saved as 0.0.
        mViewModel?.getWalletInfoResult?.observe(this) {
            UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
            rechargeGoldSuccess?.invoke()
        }
    }

    /**
     * Kept in a field so that the same instance given to addListener can be removed in onDestroy.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                if (event.isSuccess) {
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initHeaderViewById(headView: View) {
    }

    override fun getLayoutRes(): Int = R.layout.fragment_recharge_gold
}
