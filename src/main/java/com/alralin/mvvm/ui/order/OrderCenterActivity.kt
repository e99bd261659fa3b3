package com.alralin.mvvm.ui.order

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.refresh.RefreshMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.ToastUtils
import com.alralin.alipay.AlipayUtil
import com.alralin.mvvm.adapter.my.MyOrderAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.RefundApplyDialog
import com.alralin.mvvm.model.request.OrderCopyrightPayReq
import com.alralin.mvvm.model.request.OrderListReq
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 订单中心列表
 */
class OrderCenterActivity : RefreshMvvmActivity<OrderViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            var intent = Intent(context, OrderCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var orderAdapter: MyOrderAdapter? = null
    /**
     * Current page, starting at 1; it is read both when a request is built and when its result
     * arrives.
     */
    var pageNum = 1

    private var orderId: Int? = null

    override fun initView() {
        // Pads the title bar by the status-bar height, since isSetFitSystemWindow returns false.
        mClBaseTitleLayout?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        setTitleBgColor(ColorUtils.getColor(com.belretix.ylde.R.color.color_11191f))
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setTitleTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
        setTitle("订单中心")
        mRefreshLayout?.setEnableRefresh(true)
        mRefreshLayout?.setEnableLoadMore(true)
        initOrderRecycleView()
    }

    private fun initOrderRecycleView() {
        orderAdapter = MyOrderAdapter(null)
        var layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(com.belretix.ylde.R.id.rv_order_list)?.layoutManager =
            layoutManager
        findViewById<RecyclerView>(com.belretix.ylde.R.id.rv_order_list)?.adapter = orderAdapter
        // safeGet guards against a stale position, and only items whose type is 3 open the detail
        // screen.
        orderAdapter?.setOnItemClickListener { adapter, view, position ->
            orderAdapter?.data?.safeGet(position)?.let { item ->
                if (item.type == 3) OrderDetailActivity.start(mContext, item)
            }
        }
        // After a successful refund, pageNum returns to 1, so the reloaded page replaces the whole
        // list.
        orderAdapter?.onClickRefundListener = { item ->
            RefundApplyDialog.newInstance(item?.orderId).run {
                showNow(supportFragmentManager, "")
                setOnRefundApplySuccess {
                    pageNum = 1
                    getOrderListData()
                }
            }
        }
        orderAdapter?.onClickProgressListener = {  }
        orderAdapter?.onClickPayListener = { item ->
            orderId = item?.orderId
            copyrightPay()
        }
    }


    private fun getOrderListData() {
        mViewModel?.getOrderList(OrderListReq().apply {
            pageNum = this@OrderCenterActivity.pageNum
        })
    }

    private fun copyrightPay() {
        mViewModel?.copyrightOrderPay(OrderCopyrightPayReq().apply {
            payType = 1
            clientType = 2
            id = orderId
        })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        getOrderListData()
        // The refresh indicator stops as soon as the request is sent, not when data arrives.
        mRefreshLayout?.finishRefresh()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // Advances the page before requesting it; for example, with page 2 loaded, this fetches
        // page 3, which is then appended.
        pageNum++
        getOrderListData()
        mRefreshLayout?.finishLoadMore()
    }

    override fun isSetFitSystemWindow() = false

    override fun initData() {
        getOrderListData()
    }

    override fun getChildViewLayoutId(): Int = com.belretix.ylde.R.layout.activity_order_center

    override fun initObserver() {
        mViewModel?.apply {

            getOrderListResult.observe(this@OrderCenterActivity) {
                // A null response counts as an empty page.
                var list = it?.list ?: ArrayList()
                // Page 1 replaces the adapter data, and any later page is appended.
                if (pageNum == 1) {
                    orderAdapter?.setList(list)
                } else {
                    orderAdapter?.addData(list)
                }
                // An empty page turns off load-more, and any non-empty page turns it back on.
                if (list.size > 0) {
                    mRefreshLayout?.setEnableLoadMore(true)
                } else {
                    mRefreshLayout?.setEnableLoadMore(false)
                }
                // The empty view is set only when the adapter holds no items after this update.
                if ((orderAdapter?.data?.size ?: 0) < 1) {
                    orderAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                        setEmptyType(EmptyDataView.orderCenter)
                    })
                }
            }

            copyrightOrderPayResult.observe(this@OrderCenterActivity) {
                AlipayUtil.alipayPayTask(it, this@OrderCenterActivity)
                // The success toast is tied to the callback that AlipayUtil invokes, and it is
                // reassigned on each payment result.
                AlipayUtil.alipayPaySuccess = {
                    ToastUtils.normal("支付成功")
                }
            }

        }
    }

}
