/*
 * Shows a Douyin order list for the star-push data screen, filtered by Douyin account, theatre and
 * date. Three horizontal filter tabs open selection dialogs. Each dialog callback rewrites its tab
 * label, stores the chosen value and calls a setter that builds a StarPushDyOrderReq from all
 * three filter fields and asks StarPushViewModel for orders. The observer set up in initObserver
 * fills the summary line and the order list from the result. The first fetch waits until onResume
 * finds the user logged in, and a successful LoginMhxqEvent on the Bus calls onResume again to
 * trigger it.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.contants.PublicConstant
import com.alralin.mvvm.adapter.star_push.StarPushDataFilterTabAdapter
import com.alralin.mvvm.adapter.star_push.StarPushDouyinOrderAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.star.StarPushBindDouyinSelectDialog
import com.alralin.mvvm.dialog.star.StarPushDateSelectDialog
import com.alralin.mvvm.dialog.star.StarPushTheatreSelectDialog
import com.alralin.mvvm.model.request.StarPushDyOrderReq
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushDyOrderDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * @explain: 小程序转化小剧推手数据-抖音
 */
class StarPushNovelDataDouyinFragment : RefreshMvvmFragment<StarPushViewModel>() {

    private var rvTab: RecyclerView? = null
    private var rvOrder: RecyclerView? = null
    private var tabAdapter: StarPushDataFilterTabAdapter? = null
    private var orderAdapter: StarPushDouyinOrderAdapter? = null
    private var allFooterView: View? = null
    private var tvFilterContent: TextView? = null
    /**
     * Date filter sent with each request; null means no date filter, and it is changed only
     * through setSelectDate.
     */
    private var dateStr: String? = null
    private var orderStatus: Int? = null
    private var oneself: Int? = 0
    /**
     * Douyin account filter; null requests all accounts, which is also what happens after picking
     * an entry whose id contains "全部".
     */
    private var douyinId: String? = null
    /**
     * Holds the first selected theatre's name, not a separate id, and is sent as the request's
     * appid; null means all theatres.
     */
    private var appId: String? = null
    /**
     * Last theatre selection, handed back to the theatre dialog so it opens with the previous
     * choice.
     */
    private var tagList = ArrayList<StarPushTheatreModel>()
    /**
     * Date shown in the date dialog and on the tab. It starts as an empty string while dateStr
     * starts as null, and clearing the date sets both to null.
     */
    private var selectedDate: String? = ""
    private var appIdStr: String = ""
    /**
     * Stays true until the first order request runs in a logged-in onResume, so later resumes do
     * not fetch again.
     */
    private var isFirstRequestOrder = true

    companion object {
        private const val TAG = "StarPushNovelDataDouyinFragment"
        @JvmStatic
        fun newInstance(): StarPushNovelDataDouyinFragment {
            val args = Bundle()
            val fragment = StarPushNovelDataDouyinFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_douyin
    }

    override fun initView(mRootView: View?) {
        // Registered here and removed in onDestroy, so login events reach this fragment for its
        // whole lifetime.
        Bus.getInstance().addListener(function)
        mRefreshLayout?.setEnableRefresh(true)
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

    private fun initViewListener() {

    }

    /**
     * Reads the current douyinId, appId and dateStr fields at call time, so every trigger sends
     * the combined filter state. The result arrives through getStarPushDyOrderResult, not as a
     * return value.
     */
    private fun getStarPushOrder() {
        val request = StarPushDyOrderReq().apply {
            this.appid =  appId
            this.douyinId = this@StarPushNovelDataDouyinFragment.douyinId
            this.dateStr = this@StarPushNovelDataDouyinFragment.dateStr
            this.miniProgramType = 2
            this.agentCode = PublicConstant.mhxqAgentCode
        }
        mViewModel?.getStarPushDyOrder(request)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getStarPushOrder()
        // The refresh indicator closes right after the request is issued, not when the result is
        // observed.
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        // Tab positions 0, 1 and 2 are fixed, because the click handler and the dialog callbacks
        // address labels by these indexes.
        val dataList = ArrayList<String>()
        dataList.add("全部抖音号")
        dataList.add("全部剧场")
        dataList.add("选择日期")
        tabAdapter = StarPushDataFilterTabAdapter(dataList)
        val manager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = manager
        rvTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> showDouyinSelectDialog()
                1 -> showTheatreSelectDialog()
                2 -> showDateSelectDialog()
            }
        }
    }

    private fun initOrderRecycleView() {
        val manager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = manager
        orderAdapter = StarPushDouyinOrderAdapter(null)
        rvOrder?.adapter = orderAdapter
        // Opens the order detail screen for the tapped item's douYinId.
        orderAdapter?.onClickVideoListener = { model ->
            StarPushDyOrderDetailActivity.start(mContext, model?.douYinId)
        }
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.let {
            orderAdapter?.addFooterView(it)
        }
    }

    override fun initObserver() {
        // A null result or null count prints as "null" in the summary through Kotlin string
        // templates. Example: orderCount 5, payCount 3 and notPayCount 2 give "订单5个，已支付3个，未支付2个",
        // followed by the formatted payMoney.
        mViewModel?.getStarPushDyOrderResult?.observe(this) {
            tvFilterContent?.text = "当前筛选内容：订单${it?.orderCount}个，" +
                    "已支付${it?.payCount}个，" +
                    "未支付${it?.notPayCount}个，" +
                    "流水${DataUtils.formatNumber(it?.payMoney)}元"
            orderAdapter?.setList(it?.videoList)
            // The empty view is attached only when the new list has no items.
            if ((orderAdapter?.data?.size ?: 0) < 1) {
                val emptyDataView = EmptyDataView(mContext)
                emptyDataView.setEmptyType(EmptyDataView.starPushOrderDouyin)
                orderAdapter?.setEmptyView(emptyDataView)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (UserInfoUtil.isMhxqLogin()) {
            // If the user is not logged in yet, the flag stays true, so the login event's call to
            // onResume can still do the first fetch.
            if (isFirstRequestOrder) {
                isFirstRequestOrder = false
                getStarPushOrder()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    private val function = IBusListener { busEvent -> //登录
        if (busEvent is LoginMhxqEvent && busEvent.isSuccess) {
            // Reusing onResume means a successful login fetches orders only if no fetch has
            // happened before.
            onResume()
            return@IBusListener
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Each of these setters stores one filter and immediately fetches again with all current
     * filters.
     */
    fun setDouyinId(douyinId: String?) {
        this.douyinId = douyinId
        getStarPushOrder()
    }

    fun setAppId(appid: String?) {
        this.appId = appid
        getStarPushOrder()
    }

    fun setSelectDate(dateStr: String?) {
        this.dateStr = dateStr
        getStarPushOrder()
    }

    private fun showDouyinSelectDialog() {
        // The current douyinId is passed in so the dialog can mark it. The listener is attached
        // after showNow, and only the first selected entry is used.
        val dialog = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectDouyinListener = {
            if (it.size > 0) {
                var bindDouyinModel = it.safeGet(0)?.dyDouyinId
                douyinId = bindDouyinModel
                // Example: picking an entry whose dyDouyinId contains "全部" sets the tab back to
                // "全部抖音号" and sends douyinId as null. Any other id is shown on the tab and sent
                // unchanged.
                if (douyinId?.contains("全部") == true) {
                    bindDouyinModel = "全部抖音号"
                }
                tabAdapter?.data?.set(0, bindDouyinModel)
                tabAdapter?.notifyDataSetChanged()
                if (douyinId?.contains("全部") == true) {
                    setDouyinId(null)
                } else {
                    setDouyinId(douyinId)
                }
            }
        }
    }

    private fun showTheatreSelectDialog() {
        val dialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.dataDouyin)
        dialog.showNow(childFragmentManager, "")
        dialog.onSelectTheatreListener = {
            if (it.size > 0) {
                // The whole selection is kept for the next time the dialog opens, while only the
                // first entry's name drives the label and the filter.
                tagList = it as ArrayList<StarPushTheatreModel>
                appIdStr = it.safeGet(0)?.name.orEmpty()
                var title = appIdStr
                if (appIdStr.contains("全部")) {
                   title = "全部剧场"
                }
                tabAdapter?.data?.set(1, title)
                tabAdapter?.notifyDataSetChanged()
                // A name containing "全部" clears the theatre filter; otherwise the name itself
                // becomes the appid.
                if (appIdStr.contains("全部")) {
                    setAppId(null)
                } else {
                    setAppId(appIdStr)
                }
            }
        }
    }

    private fun showDateSelectDialog() {
        val dialog = StarPushDateSelectDialog.newInstance(selectedDate)
        dialog.showNow(childFragmentManager, "")
        // Both branches end in setSelectDate, so clearing the date also triggers a new request,
        // sent without a date filter.
        dialog.onSelectDateListener = {
            if (it.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = it
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            setSelectDate(selectedDate)
        }
    }
}
