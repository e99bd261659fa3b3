/*
 * Shows a pull-to-refresh order list with a row of horizontal status tabs and a summary line above
 * it, backed by StarPushViewModel. initView sets things up in order: it registers the bus
 * listener, turns on refresh, looks up the views, then builds the tabs and the order list. Tab
 * taps and refreshes update orderStatus and call getDataOrderList, while the
 * getStarPushDataOrderListResult observer fills the summary text and the adapter. The first
 * getDataOrderList call waits until UserInfoUtil reports a login, either on resume or when a
 * successful LoginMhxqEvent arrives on the Bus.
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
import com.alralin.mvvm.adapter.star_push.StarPushOrderAdapter
import com.alralin.mvvm.adapter.star_push.StarPushOrderTabAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.StarPushOrderReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

class StarPushNovelDataOrderFragment : RefreshMvvmFragment<StarPushViewModel>() {
    private var rvTab: RecyclerView? = null
    private var allFooterView: View? = null
    private var rvOrder: RecyclerView? = null
    private var orderAdapter: StarPushOrderAdapter? = null
    private var tabAdapter: StarPushOrderTabAdapter? = null
    private var tvFilterContent: TextView? = null
    private var orderStatus: Int? = null //0:即将到账 1:已到账 2:已失效
    /**
     * Lets onResume make the first getDataOrderList call only once per fragment instance, and only
     * after a login is seen.
     */
    private var isFirstRequestOrder = true
    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_order
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
        // Must run before the two list setups, which read rvTab and rvOrder; with a null root
        // every view stays null and the later ?. calls do nothing.
        initDataView(mRootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()
    }

    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rv_tab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }


    private fun getDataOrderList() {
        // Each call builds a new request from the current orderStatus, so the "all" tab passes
        // null.
        val orderReq = StarPushOrderReq()
        orderReq.orderStatus = orderStatus
        orderReq.miniProgramType = 2
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getDataOrderList()
        // The refresh indicator is closed right after the call, without waiting for the observer.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        val dataList = mutableListOf<String>()
        dataList.add("全部")
        dataList.add("即将到账")
        dataList.add("已到账")
        dataList.add("已失效")
        tabAdapter = StarPushOrderTabAdapter(dataList)
        val tabLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = tabLayoutManager
        rvTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            tabAdapter?.setSelectPosition(position)
            // Tab positions sit one above the status codes, with position 0 meaning no filter; for
            // example, tapping tab 2 ("已到账") sets orderStatus to 1.
            when (position) {
                0 -> {
                    orderStatus = null
                }
                1 -> {
                    orderStatus = 0
                }
                2 -> {
                    orderStatus = 1
                }
                3 -> {
                    orderStatus = 2
                }
            }
            getDataOrderList()
        }
    }

    private fun initOrderRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = linearLayoutManager
        // The adapter starts with null data, so the size check below sees 0 and installs the empty
        // view at once.
        orderAdapter = StarPushOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
        // The footer is inflated with no parent and is attached only through the adapter.
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.let { orderAdapter?.addFooterView(it) }
        if ((orderAdapter?.data?.size ?: 0) < 1) {
            val emptyDataView = EmptyDataView(mContext)
            emptyDataView.setEmptyType(EmptyDataView.starPushOrder)
            orderAdapter?.setEmptyView(emptyDataView)
        }

    }

    override fun initObserver() {
        mViewModel?.getStarPushDataOrderListResult?.observe(this, {
            // Each count falls back to 0 when the result or that field is null; payMoney is passed
            // to DataUtils.formatNumber even when null.
            tvFilterContent?.text =
                "当前筛选内容：订单${it?.orderCount ?: 0}个，已支付${it?.payCount ?: 0}个，未支付${it?.notPayCount ?: 0}个，流水${DataUtils.formatNumber(it?.payMoney)}元"
            orderAdapter?.setList(it?.orderList)
            // Checked again after every result, so an empty order list still shows the empty view.
            if ((orderAdapter?.data?.size ?: 0) < 1) {
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.starPushOrder)
                orderAdapter?.setEmptyView(emptyDataView)
            }

        })
    }

    /**
     * Set up when the fragment is constructed, so it already exists when initView registers it;
     * onDestroy removes this same instance.
     */
    private val function = IBusListener { busMessage ->
        if (busMessage is LoginMhxqEvent) {
            if (busMessage.isSuccess) {
                // Calls onResume directly, so the login check and the first request run without
                // waiting for a lifecycle resume.
                onResume()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserInfoUtil.isMhxqLogin()) {
            if (isFirstRequestOrder) {
                isFirstRequestOrder = false
                getDataOrderList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the addListener call in initView, so the listener does not outlive the fragment.
        Bus.getInstance().removeListener(function)
    }

    private fun initViewListener() {}

    companion object {
        private const val TAG = "StarPushNovelDataOrderFragment"

        @JvmStatic
        fun newInstance(): StarPushNovelDataOrderFragment {
            val fragment = StarPushNovelDataOrderFragment()
            val args = Bundle()
            // The arguments Bundle is empty; newInstance only sets a non-null arguments object.
            fragment.arguments = args
            return fragment
        }
    }
}
