/*
 * Shows a filterable list of realized star-push orders, with a summary line of counts and revenue
 * above it. A horizontal tab list sets orderStatus. Every fetch path goes through
 * getDataOrderList: tab click, pull-to-refresh, first resume and the login event. The view model
 * returns the result to the observer, which writes the summary text and fills the order adapter.
 * The first fetch waits until onResume sees a logged-in user, and a bus listener added in initView
 * and removed in onDestroy reruns that check after a successful login.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.star_push.StarPushOrderTabAdapter
import com.alralin.mvvm.adapter.star_push.StarPushRealizedOrderAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class StarPushRealizedDataOrderFragment :
    RefreshMvvmFragment<StarPushViewModel>() {
    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    private var rvTab: RecyclerView? = null

    private var rvOrder: RecyclerView? = null
    private var tvFilterContent: TextView? = null

    /**
     * Lets onResume fetch only once. It stays true while the user is not logged in, so the login
     * event can still trigger the first load.
     */
    private var isFirstRequestOrder = true
    private var tabAdapter: StarPushOrderTabAdapter? = null
    private var orderAdapter: StarPushRealizedOrderAdapter? = null

    private var allFooterView: View? = null

    private var orderStatus: Int? = null //订单状态（1-待核销,2-核销成功,3-核销失败,4-订单失败,5-在途中）

    private var oneself: Int? = null
    override fun initView(rootView: View?) {
        // function is already initialized here, because property initializers run at construction,
        // before initView is called.
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        initDataView(rootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()
    }

    private fun initDataView(rootView: View?) {
        rvTab = rootView?.findViewById(R.id.rv_tab)
        rvOrder = rootView?.findViewById(R.id.rv_order)
        tvFilterContent = rootView?.findViewById(R.id.tv_filter_content)
    }

    private fun getDataOrderList() {
        // A new request is built on each call, so it always carries the status of the currently
        // selected tab.
        val req = StarPushOrderReq()
        req.orderStatus = orderStatus
        req.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushRealizedOrder(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // The refresh indicator closes as soon as the request is sent, without waiting for the
        // result.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        val tabList: MutableList<String> = ArrayList()
        tabList.add("全部")
        tabList.add("等待核销")
        tabList.add("核销成功")
        tabList.add("核销失败")
        tabList.add("订单失败")
        tabList.add("在途中")
        tabAdapter = StarPushOrderTabAdapter(tabList)
        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvTab?.layoutManager = linearLayoutManager
        rvTab?.adapter = tabAdapter
        // Position 0 clears the filter, and positions 1 to 5 map straight to status codes 1 to 5
        // in the order listed on orderStatus. Selecting the third tab, for example, sets
        // orderStatus to 2 and refetches.
        tabAdapter?.setOnItemClickListener { _, _, position ->
            tabAdapter?.setSelectPosition(position)
            when (position) {
                0 -> orderStatus = null
                1 -> orderStatus = 1
                2 -> orderStatus = 2
                3 -> orderStatus = 3
                4 -> orderStatus = 4
                5 -> orderStatus = 5
            }
            getDataOrderList()
        }
    }

    private fun initOrderRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = linearLayoutManager
        orderAdapter = StarPushRealizedOrderAdapter(null)
        rvOrder?.adapter = orderAdapter

        // The footer is added once, so it stays below every list the observer sets later.
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.let { orderAdapter?.addFooterView(it) }
    }

    override fun initObserver() {
        // Missing counts fall back to 0, and the payment total goes through DataUtils.formatNumber
        // before the summary is written. The new order list then replaces the adapter contents.
        mViewModel?.getStarPushRealizedOrderResult?.observe(
            this
        ) { it ->
            tvFilterContent?.text = "当前筛选内容：订单${it?.orderCount ?: 0}个，已支付${it?.payCount ?: 0}个，未支付${it?.notPayCount ?: 0}个，流水${
                DataUtils.formatNumber(
                    it?.payMoney
                )
            }元"
            orderAdapter?.setList(it?.orderList)

            // Elvis binds tighter than <, so this reads (size ?: 0) < 1. A null or empty order
            // list gets a new EmptyDataView of the star-push order type as its empty view.
            if (orderAdapter?.data?.size ?: 0 < 1) {
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.starPushOrder)
                orderAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserInfoUtil.isMhxqLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getDataOrderList()
        }
    }

    private fun initViewListener() {}

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private val function = IBusListener { event ->
        if (event is LoginMhxqEvent && event.isSuccess) {
            // Calls onResume directly, so the first-load check reruns now that the user is logged
            // in. If an earlier fetch already cleared the flag, no second fetch happens.
            onResume()
        }
    }

    companion object {
        private const val TAG = "StarPushRealizedDataOrderFragment"

        @JvmStatic
        fun newInstance(): StarPushRealizedDataOrderFragment {
            // The bundle is left empty, and the fragment reads no arguments.
            val args = Bundle()
            val fragment = StarPushRealizedDataOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
