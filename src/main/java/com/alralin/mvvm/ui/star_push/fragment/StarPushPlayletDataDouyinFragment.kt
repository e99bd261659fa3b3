/*
 * Shows the Douyin order data for a star-push playlet screen, filtered by account, theatre and
 * date. A horizontal row of three filter tabs opens selection dialogs. Each choice updates a
 * filter field and its tab label, then calls getStarPushOrder, which builds a StarPushDyOrderReq
 * from appId, douyinId and dateStr and passes it to the view model. Results come back through
 * initObserver, which refreshes the summary line, the order list and the empty view. The first
 * load waits until onResume sees a logged-in user, and a bus listener re-runs onResume after a
 * successful login event.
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
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.alralin.mvvm.ui.star_push.activity.StarPushDyOrderDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * describe：明星推 - 短剧数据 - 抖音版
 */
class StarPushPlayletDataDouyinFragment : RefreshMvvmFragment<StarPushViewModel>() {
    /**
     * Rewritten with the order counts and revenue every time a result arrives.
     */
    private var tvFilterContent: TextView? = null

    private var rvTab: RecyclerView? = null
    /**
     * Slots 0, 1 and 2 of its data hold the account, theatre and date labels, and the dialogs
     * overwrite them by index, so they must stay in that order.
     */
    private var tabAdapter: StarPushDataFilterTabAdapter? = null

    private var rvOrder: RecyclerView? = null
    private var orderAdapter: StarPushDouyinOrderAdapter? = null
    private var allFooterView: View? = null

    /**
     * appId, douyinId and dateStr are the only filter values copied into the request; null is
     * stored when a "全部" option is chosen or the date is cleared.
     */
    private var appId: String? = null
    private var douyinId: String? = null
    private var dateStr: String? = null
    private var orderStatus: Int? = null
    private var oneself: Int? = 0
    /**
     * The last theatre selection, passed back into the theatre dialog each time it opens.
     */
    private var tagList = arrayListOf<StarPushTheatreModel>()
    /**
     * The date shown on tab 2 and handed to the date dialog; it becomes null after a clear.
     */
    private var selectedDate: String? = ""
    /**
     * Holds the selected theatre's name, which is what setAppId receives as the app id.
     */
    private var appIdStr = ""
    /**
     * Limits the automatic load from onResume to the first time a logged-in user is seen.
     */
    private var isFirstRequestOrder: Boolean = true

    /**
     * 监听登录结果
     */
    private val function = IBusListener { event ->
        if (event is LoginMhxqEvent) {
            // Only a successful login event calls onResume, so the first load that was deferred
            // for lack of login can run now.
            if (event.isSuccess) {
                onResume()
            }
        }
    }

    companion object {
        private const val TAG = "StarPushPlayletDataDouyinFragment"

        @JvmStatic
        fun newInstance(): StarPushPlayletDataDouyinFragment {
            val fragment = StarPushPlayletDataDouyinFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_star_push_data_douyin
    }

    override fun initView(mRootView: View?) {
        // Registered here and removed in onDestroy, so the listener lives with the fragment rather
        // than with its view.
        Bus.getInstance().addListener(function)

        mRefreshLayout?.setEnableRefresh(true)
        initDataView(mRootView)
        initTabRecycleView()
        initOrderRecycleView()
        initViewListener()
    }

    private fun initViewListener() {
    }

    private fun initDataView(mRootView: View?) {
        rvTab = mRootView?.findViewById(R.id.rv_tab)
        rvOrder = mRootView?.findViewById(R.id.rv_order)
        tvFilterContent = mRootView?.findViewById(R.id.tv_filter_content)
    }

    private fun getStarPushOrder() {
        val req = StarPushDyOrderReq().apply {
            this.appid = this@StarPushPlayletDataDouyinFragment.appId
            this.douyinId = this@StarPushPlayletDataDouyinFragment.douyinId
            this.dateStr = this@StarPushPlayletDataDouyinFragment.dateStr
            // miniProgramType is always 1 and agentCode comes from PublicConstant. The three
            // filter fields are sent as they are, with null values included.
            this.miniProgramType = 1
            this.agentCode = PublicConstant.mhxqAgentCode
        }
        mViewModel?.getStarPushDyOrder(req)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The refresh indicator is closed right after the request is sent; it does not wait for
        // the result.
        getStarPushOrder()
        mRefreshLayout?.finishRefresh()
    }

    private fun initTabRecycleView() {
        // Default labels. The position of each one decides which dialog the click handler below
        // opens.
        val list = arrayListOf("全部抖音号", "全部剧场", "选择日期")
        tabAdapter = StarPushDataFilterTabAdapter(list)
        var manager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvTab?.layoutManager = manager
        rvTab?.adapter = tabAdapter
        tabAdapter?.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    showDouyinSelectDialog()
                }

                1 -> {
                    showTheatreSelectDialog()
                }

                2 -> {
                    showDateSelectDialog()
                }
            }
        }
    }

    private fun initOrderRecycleView() {
        var manager = LinearLayoutManager(mContext)
        rvOrder?.layoutManager = manager
        // Created with no data; the observer fills the list.
        orderAdapter = StarPushDouyinOrderAdapter(null).apply {
            rvOrder?.adapter = this
            // Tapping a video opens its detail page using that item's douYinId.
            onClickVideoListener = {
                StarPushDyOrderDetailActivity.start(mContext, it?.douYinId)
            }
        }

        /** 脚布局 */
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        allFooterView?.let {
            // The footer is added once, at setup, and stays below every later list.
            orderAdapter?.addFooterView(it)
        }
    }

    /**
     * Each setter stores its value and fetches right away, so changing one filter re-queries with
     * the other two unchanged.
     */
    fun setDouyinId(douyinId: String?) {
        this.douyinId = douyinId
        getStarPushOrder()
    }

    /**
     * The argument is named douyinId but is stored as appId.
     */
    fun setAppId(douyinId: String?) {
        this.appId = douyinId
        getStarPushOrder()
    }

    fun setSelectDate(date: String?) {
        this.dateStr = date
        getStarPushOrder()
    }

    /**
     * 订单查询回调
     */
    override fun initObserver() {
        // Bound to the fragment's lifecycle, so results are delivered only while it is active.
        mViewModel?.getStarPushDyOrderResult?.observe(this) { model ->
            tvFilterContent?.text = "当前筛选内容：订单${model?.orderCount}个，已支付${model?.payCount}个，未支付${model?.notPayCount}个，流水${DataUtils.formatNumber(model?.payMoney)}元"
            orderAdapter?.setList(model?.videoList)

            // The empty view is installed only when the newly set list has no items.
            if ((orderAdapter?.data?.size ?: 0) < 1) {
                val emptyView = EmptyDataView(mContext).apply {
                    setEmptyType(EmptyDataView.starPushOrderDouyin)
                }
                orderAdapter?.setEmptyView(emptyView)
            }
        }
    }

    /**
     * 选择抖音号
     */
    private fun showDouyinSelectDialog() {
        val selectDouyinList = StarPushBindDouyinSelectDialog.newInstance(douyinId)
        selectDouyinList.showNow(childFragmentManager, "")

        selectDouyinList.onSelectDouyinListener = { selectList: List<StarPushBindDouyinModel> ->
            if (selectList.size > 0) {
                val selectedDouyin = selectList.safeGet(0)
                douyinId = selectedDouyin?.dyDouyinId
                var text = douyinId
                // For example, picking an entry whose id contains "全部" sets the tab to "全部抖音号" and
                // calls setDouyinId(null), so douyinId ends up null. If the id is null, text is
                // null, and slot 0 and the filter are both set to null.
                if (text?.contains("全部") == true) {
                    text = "全部抖音号"
                }
                tabAdapter?.data?.set(0, text)
                tabAdapter?.notifyDataSetChanged()

                if (text?.contains("全部") == true) {
                    setDouyinId(null)
                } else {
                    setDouyinId(douyinId)
                }
            }
        }
    }

    /**
     * 选择剧场
     */
    private fun showTheatreSelectDialog() {
        val theatreSelectDialog = StarPushTheatreSelectDialog.newInstance(tagList, StarPushTheatreSelectDialog.dataDouyin)
        theatreSelectDialog.showNow(childFragmentManager, "")

        theatreSelectDialog.onSelectTheatreListener = { theatreList: ArrayList<StarPushTheatreModel> ->
            if (theatreList.size > 0) {
                tagList = theatreList
                val selectedTheatre = theatreList.safeGet(0)

                appIdStr = selectedTheatre?.name ?: ""
                var text = appIdStr
                // A theatre name containing "全部" resets the label to "全部剧场" and clears the app-id
                // filter. Any other name is sent as the app id.
                if (text.contains("全部")) {
                    text = "全部剧场"
                }
                tabAdapter?.data?.set(1, text)
                tabAdapter?.notifyDataSetChanged()

                if (text.contains("全部")) {
                    setAppId(null)
                } else {
                    setAppId(appIdStr)
                }
            }
        }
    }

    /**
     * 选择日期
     */
    private fun showDateSelectDialog() {
        val selectDate = StarPushDateSelectDialog.newInstance(selectedDate)
        selectDate.showNow(childFragmentManager, "")
        selectDate.onSelectDateListener = { date: String ->
            if (date.isEmpty()) {
                selectedDate = null
                tabAdapter?.data?.set(2, "选择日期")
                tabAdapter?.notifyDataSetChanged()
            } else {
                selectedDate = date
                tabAdapter?.data?.set(2, selectedDate)
                tabAdapter?.notifyDataSetChanged()
            }
            setSelectDate(selectedDate)
        }
    }

    override fun onResume() {
        super.onResume()
        // Both checks must pass. A user who is not logged in keeps the flag true, so a later
        // resume or login event can still trigger the first load.
        if (UserInfoUtil.isMhxqLogin() && isFirstRequestOrder) {
            isFirstRequestOrder = false
            getStarPushOrder()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so that the bus stops calling into a destroyed
        // fragment.
        Bus.getInstance().removeListener(function)
    }
}
