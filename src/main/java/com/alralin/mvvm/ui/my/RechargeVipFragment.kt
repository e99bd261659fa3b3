/*
 * A fragment screen that lists VIP recharge plans, shows six default privilege entries and up to
 * three recommended playlets, and starts an Alipay payment when a plan is tapped. initView builds
 * the three lists once. onResume requests plan and recommendation data only while the matching
 * adapter is empty, and initObserver turns each view-model result into adapter contents. A plan
 * tap stores its id and price in typeId and rechargeMoney, which vipRecharge then sends. On
 * payment success the VIP status is saved and rechargeVipSuccess is called.
 */
package com.alralin.mvvm.ui.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.alipay.AlipayUtil
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.my.GuessYouLikeAdapter
import com.alralin.mvvm.adapter.my.RechargeVipAdapter
import com.alralin.mvvm.adapter.my.VipPrivilegeAdapter
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.request.PlayletRechargeListReq
import com.alralin.mvvm.model.request.PlayletRechargeReq
import com.alralin.mvvm.model.response.PlayletRechargeModel
import com.alralin.mvvm.model.response.VipPrivilegeBean
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class RechargeVipFragment : BaseMvvmFragment<MyViewModel>() {
    private var vipAdapter: RechargeVipAdapter? = null
    private var guessAdapter: GuessYouLikeAdapter? = null
    private var vipPrivilegeAdapter: VipPrivilegeAdapter? = null
    /**
     * typeId and rechargeMoney hold the last tapped plan and are read by vipRecharge; they start
     * as 0 and 0.0 before any tap.
     */
    private var typeId = 0
    private var rechargeMoney: Double? = 0.0
    /**
     * Set by the host and invoked only from the Alipay success handler in initObserver.
     */
    var rechargeVipSuccess: (() -> Unit)? = null
    override fun initView(mRootView: View) {
        // Registered here and removed in onDestroy, so these two calls must stay paired.
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initVipRecycle(mRootView)
        initPrivilegeRecycle(mRootView)
        initGuessRecycle(mRootView)
        initViewListener()
    }

    private fun getVipRechargeList() {
        val reqModel = PlayletRechargeListReq()
        reqModel.agentCode = ""
        reqModel.tenantId = "1"
        mViewModel?.getVipRechargeList(reqModel)
    }

    private fun vipRecharge() {
        val reqModel = PlayletRechargeReq()
        reqModel.money = rechargeMoney
        reqModel.agentCode = ""
        reqModel.payType = 2
        reqModel.typeId = typeId
        reqModel.platform = "app"
        reqModel.clientType = 2
        mViewModel?.vipRecharge(reqModel)
    }

    private fun getPlayletRandom() {
        val reqModel = PlayletRandomReq()
        reqModel.tenantId = 1
        reqModel.appid = "h5"
        mViewModel?.getPlayletRandom(reqModel)
    }


    private fun initVipRecycle(mRootView: View) {
        vipAdapter = RechargeVipAdapter(null)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.rv_vip)?.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_vip)?.adapter = vipAdapter
        // Tapping a plan places the order right away; there is no separate confirm step.
        vipAdapter?.setOnItemClickListener { adapter, view, i ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnItemClickListener
            }
            vipAdapter?.setSelectPosition(i)
            // If the tapped item cannot be read, typeId falls back to 0 while rechargeMoney
            // becomes null.
            typeId = (vipAdapter?.data?.safeGet(i)?.id) ?: 0
            rechargeMoney = vipAdapter?.data?.safeGet(i)?.typePrice
            vipRecharge()
        }
    }

    private fun initPrivilegeRecycle(mRootView: View) {
        vipPrivilegeAdapter = VipPrivilegeAdapter(null)
        // Three columns, so the six entries below lay out as two rows.
        val manager = GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_vip_privilege)?.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_vip_privilege)?.adapter = vipPrivilegeAdapter
        val list = mutableListOf<VipPrivilegeBean>()
        list.add(VipPrivilegeBean())
        list.add(VipPrivilegeBean())
        list.add(VipPrivilegeBean())
        list.add(VipPrivilegeBean())
        list.add(VipPrivilegeBean())
        list.add(VipPrivilegeBean())
        vipPrivilegeAdapter?.setList(list)
    }

    private fun initGuessRecycle(mRootView: View) {
        guessAdapter = GuessYouLikeAdapter(null)
        val manager = GridLayoutManager(mContext, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_guess)?.layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_guess)?.adapter = guessAdapter
        // Opens the playlet for the tapped card by its playletId.
        guessAdapter?.setOnItemClickListener { adapter, view, i ->
            MhxqLookPlayletActivity2.start(mContext, guessAdapter?.data?.safeGet(i)?.playletId)
        }

    }

    override fun onResume() {
        super.onResume()
        // Loads only while the list is empty, so returning to this screen does not refetch data
        // already shown.
        if ((vipAdapter?.data?.size ?: 0) < 1) {
            getVipRechargeList()
        }
        if ((guessAdapter?.data?.size ?: 0) < 1) {
            getPlayletRandom()
        }

    }

    override fun initObserver() {
        mViewModel?.apply {
            // A null result leaves an empty list in the adapter.
            getVipRechargeListResult.observe(this@RechargeVipFragment) {
                val list = mutableListOf<PlayletRechargeModel>()
                it?.forEach { item ->
                    if (item.typeStatus == 0) {
                        list.add(item)
                    }
                }
                vipAdapter?.setList(list)

            }

            vipRechargeResult.observe(this@RechargeVipFragment) {
                AlipayUtil.alipayPayTask(it, requireActivity())
                // The success handler is stored on AlipayUtil and replaced with this one on every
                // recharge result.
                AlipayUtil.alipayPaySuccess = {
                    ToastUtils.normal("充值成功")
                    UserInfoUtil.setVipStatus("1")
                    rechargeVipSuccess?.invoke()
                }
            }

            getHomePlayletRandomResult.observe(this@RechargeVipFragment) {
                val list = it ?: mutableListOf()
                // Caps the grid at three cards: 2 items show both, 3 show all three, and 5 show
                // only the first three through subList(0, 3).
                if (list.size < 4) {
                    guessAdapter?.setList(list)
                } else {
                    guessAdapter?.setList(list.subList(0, 3))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in initView so the bus no longer holds this fragment.
        Bus.getInstance().removeListener(function)
    }

    /**
     * 初始化头布局UI
     */
    private fun initHeaderViewById(headView: View) {
    }

    /**
     * 初始化监听
     */
    private fun initViewListener() {
    }


    companion object {
        private const val TAG = "RechargeVipFragment"

        @JvmStatic
        fun newInstance(): RechargeVipFragment {
            // Arguments are an empty Bundle, so the screen needs no parameters.
            return RechargeVipFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Reacts only to LoginEvent; any other event matches no branch and does nothing.
     */
    private val function = IBusListener { event ->
        when (event) {
            is LoginEvent -> {
                val isSuccess = event.isSuccess
            }
        }
    }

    /**
     * Supplies the layout that holds rv_vip, rv_vip_privilege and rv_guess.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_recharge_vip

    }
}
