/*
 * Shows a list of orders that can be filtered by status, with a summary line of counts and
 * turnover above it. A horizontal tab row sets orderStatus, and getDataOrderList sends it to the
 * view model. The observer in initObserver then fills both the summary text and the order list
 * from the result. Pull-to-refresh, tab clicks and the first resume after login all go through
 * that one request method, so each reload uses the current filter. A bus listener is added in
 * initView and removed in onDestroy; when a login event reports success, it re-runs the resume
 * check.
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
import com.alralin.mvvm.adapter.star_push.StarPushOrderAdapter
import com.alralin.mvvm.adapter.star_push.StarPushOrderTabAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushPlayletDataOrderFragment :RefreshMvvmFragment<StarPushViewModel>() {

    private var rvTab: RecyclerView? = null
    private var tabAdapter: StarPushOrderTabAdapter? = null

    private var rvOrder: RecyclerView? = null
    private var orderAdapter: StarPushOrderAdapter? = null

    private var tvFilterContent:TextView? = null
    private var allFooterView: View? = null

    // 0 即将到账，1 已到账，2 已失效，null 全部
    private var orderStatus: Int? = null

    private var oneself: Int? = null

    /**
     * Set to false on the first resume that happens while logged in, so the automatic load runs
     * once per fragment instance; later reloads come only from refresh or tab clicks.
     */
    private var isFirstRequestOrder = true

    companion object {
        private const val TAG = "StarPushPlayletDataOrderFragment"

        @JvmStatic
        fun newInstance(): StarPushPlayletDataOrderFragment {
            // The bundle stays empty because the fragment reads no arguments.
            val args = Bundle()
            val fragment = StarPushPlayletDataOrderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    override fun initView(mRootView: View?) {
        // The listener added here is removed in onDestroy, so registration and removal are paired
        // over the fragment's lifetime.
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        initDataView(mRootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rvTab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }

    private fun getDataOrderList(){
        // A new request is built on each call from the current orderStatus. The result is not
        // returned here; it arrives through getStarPushDataOrderListResult and is handled in
        // initObserver.
        val req = StarPushOrderReq()
        req.orderStatus = orderStatus
        req.miniProgramType = 1
        req.agentCode = PublicConstant.mhxqAgentCode
        mViewModel?.getStarPushDataOrderList(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // finishRefresh runs as soon as the request has been issued, not from the observer.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        // The tab order must match the when block below: position 0 clears the filter and
        // positions 1 to 3 map to status 0 to 2. For example, tapping position 2 sets orderStatus
        // to 1 and reloads.
        val list: ArrayList<String> = ArrayList();
        list.add("全部")
        list.add("即将到账")
        list.add("已到账")
        list.add("已失效")
        tabAdapter = StarPushOrderTabAdapter(list)
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = manager
        rvTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelectPosition(position)
            when (position) {
                0 -> orderStatus = null
                1 -> orderStatus = 0
                2 -> orderStatus = 1
                3 -> orderStatus = 2
            }
            getDataOrderList()
        }
    }

    private fun initOrderRecycleView() {
        val llManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = llManager
        orderAdapter = StarPushOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
        // The footer is inflated without a parent and attached once, when the adapter is created.
        allFooterView = View.inflate(mContext,R.layout.item_star_push_all_playlet_footer_view,null)
        allFooterView?.let { orderAdapter?.addFooterView(it) }
    }

    override fun initObserver() {
        mViewModel?.getStarPushDataOrderListResult?.observe(this){
            tvFilterContent?.apply {
                // Each count falls back to 0 when the result or its field is null, so the summary
                // line is always filled.
                val orderCount = it?.orderCount ?: 0
                val payCount = it?.payCount ?: 0
                val notPayCount = it?.notPayCount ?: 0
                val payStreamWater = DataUtils.formatNumber(it?.payMoney)
                setText("当前筛选内容：订单${orderCount}个，已支付${payCount}个，未支付${notPayCount}个，流水${payStreamWater}元")
            }
            orderAdapter?.setList(it?.orderList)
            // Counts what the adapter holds after setList. When it holds nothing, a new empty view
            // of the order type is built and set, on every empty result.
            val size = orderAdapter?.data?.size ?: 0
            if(size < 1){
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.starPushOrder)
                orderAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A resume while logged out does nothing and leaves the flag set, so the first load waits
        // for the first resume that happens after login.
        if (UserInfoUtil.isMhxqLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getDataOrderList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance()
            .removeListener(function)
    }

    private val function = IBusListener { event ->
        if (event is LoginMhxqEvent) {
            val isSuccess = (event as LoginMhxqEvent).isSuccess
            if(isSuccess){
                // Calls onResume directly to reuse its login and first-load check; if the first
                // load already ran, no request is made.
                onResume()
            }
        }
    }

    private fun initViewListener() {

    }

}
