/*
 * Shows a paged, sortable list of sell orders next to the user's coin balance, and opens dialogs
 * for buying a listed order or putting items up for sale. initView binds the views and wires the
 * listeners, and each onResume calls refresh, which asks MyViewModel for the wallet, the order
 * list and the sale rate. The observers in initObserver store those results in fields and feed the
 * adapter. The sort headers, pull-to-refresh and load-more all reuse getOrderDetail with the
 * shared mPage, orderBy and isAsc. The list observer reads mPage to choose between replacing and
 * appending, so mPage must be set before each request.
 */
package com.alralin.mvvm.ui.order.crocodile

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.order.NewCroOrderCenterAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.dialog.order.NewBuyDebrisDialog
import com.alralin.mvvm.dialog.order.NewCroSellDebrisDialog
import com.alralin.mvvm.model.request.SellOrderListReq
import com.alralin.mvvm.model.response.MyWalletInfoModel
import com.alralin.mvvm.model.response.SellRateModel
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.UIUtils
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewCroOrderCenterActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var ivRight: ImageView? = null

    private var tvBalance: TextView? = null
    private var tvCoinRule: TextView? = null
    private var tvSell: TextView? = null
    private var tvMySell: TextView? = null

    private var rvOrderList: RecyclerView? = null

    private var tvComprehensive: TextView? = null
    private var tvPrice: TextView? = null
    private var tvTime: TextView? = null
    private var ivComprehensive: ImageView? = null
    private var ivPrice: ImageView? = null
    private var ivTime: ImageView? = null
    private var conComprehensive: ConstraintLayout? = null
    private var conTime: ConstraintLayout? = null
    private var conPrice: ConstraintLayout? = null

    /**
     * Filled only by the observers. The sell button needs sellRateModel to be non-null and the
     * wallet to report unsold debris before it opens the sell dialog.
     */
    private var myWalletInfoModel: MyWalletInfoModel? =null
    private var sellRateModel: SellRateModel? =null

    //当前页数
    private var mPage = 1
    /**
     * Sent unchanged as the page size of every list request.
     */
    private var mPageSize = 20
    /**
     * Default sort is by createTime descending until a sort header is tapped; both the
     * comprehensive and the time header sort by createTime.
     */
    private var orderBy = "createTime"
    private var isAsc = false
    /**
     * The formatted balance string passed to the buy dialog; it stays "0" until the first wallet
     * result arrives.
     */
    private var mBalance: String? = "0"

    //价格点击事件统计
    private var tagPrice = 0
    //时间点击事件统计
    private var tagTime = 0
    //综合点击事件统计
    private var tagAll = 0

    private var orderAdapter: NewCroOrderCenterAdapter? = null

    companion object {
        /**
         * Opens the screen with no extras; the constructor of Intent needs an Activity context or
         * a caller that can start activities.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewCroOrderCenterActivity::class.java).apply {}
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_order_center
    }

    override fun initObserver() {
        mViewModel?.apply {
            // Only cached here; the sell button checks it later.
            getSellRateInfoResult.observe(this@NewCroOrderCenterActivity) {
                sellRateModel =it
            }

            getWalletDetailResult.observe(this@NewCroOrderCenterActivity) {
                myWalletInfoModel = it
                // The same formatted coin value is kept in mBalance so the buy dialog gets the
                // text the user sees.
                tvBalance?.text =  DataUtils.formatNumber(it?.coin) + " 金币"
                mBalance = DataUtils.formatNumber(it?.coin)
            }

            // mPage is read when the result arrives, so page 1 replaces the list and any later
            // page appends to it.
            getSellOrderListResult.observe(this@NewCroOrderCenterActivity) {
                if (mPage == 1) {
                    orderAdapter?.setList(it)
                } else {
                    orderAdapter?.addData(it.orEmpty())
                }
                // An empty page 1 shows the no-data view, while an empty later page shows a toast;
                // both cases turn off load-more until a non-empty result turns it back on.
                if (it.orEmpty().size > 0) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    if (mPage > 1) {
                        ToastUtils.normal("暂时没有更多了")
                    } else {
                        orderAdapter?.setEmptyView(EmptyDataView(mContext).apply {
                            setEmptyType(EmptyDataView.noListData)
                        })
                    }
                    layoutRefresh?.setEnableLoadMore(false)
                }
            }
        }
    }

    override fun initData() {

    }

    /**
     * initTitleView must run first, because initRecycle and initRefreshLayout use rvOrderList and
     * layoutRefresh, which it binds.
     */
    override fun initView() {
        initTitleView()
        initRecycle()
        initRefreshLayout()
        initViewListener()
    }

    private fun initViewListener() {


    }

    /**
     * 获取出售费率
     */
    private fun getOrderSaleRate() {
        mViewModel?.getOrderSaleRate()
    }

    /**
     * 钱包信息
     */
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    /**
     * With isSearch the adapter is cleared before the request, so after a sort change the old
     * order is not shown while the new one loads. The request takes the current page, page size
     * and sort fields, with type fixed at 2.
     */
    private fun getOrderDetail(isSearch: Boolean) {
        if (isSearch) {
            orderAdapter?.setList(null)
        }
        val sellOrderListReq = SellOrderListReq()
        sellOrderListReq.pageNum = mPage
        sellOrderListReq.pageSize  = mPageSize
        sellOrderListReq.orderBy =orderBy
        sellOrderListReq.isAsc =isAsc
        sellOrderListReq.type =2
        mViewModel?.getSellOrderList(sellOrderListReq, isSearch)
    }
    
    /**
     * Binds every view this screen uses and attaches the click listeners for the title bar, the
     * balance row, the sell buttons and the sort headers.
     */
    private fun initTitleView () {
        layoutRefresh = findViewById(R.id.layout_refresh)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        ivRight = findViewById(R.id.iv_top_right)
        tvTopTitle = findViewById(R.id.tv_top_title)

        tvBalance = findViewById(R.id.tv_balance)
        tvCoinRule = findViewById(R.id.tv_coin_rule)
        tvSell = findViewById(R.id.tv_sell)
        tvMySell = findViewById(R.id.tv_my_sell)
        rvOrderList = findViewById(R.id.rv_order_list)

        tvComprehensive = findViewById(R.id.tv_comprehensive)
        tvPrice = findViewById(R.id.tv_price)
        tvTime = findViewById(R.id.tv_time)
        ivComprehensive = findViewById(R.id.iv_comprehensive)
        ivPrice = findViewById(R.id.iv_price)
        ivTime = findViewById(R.id.iv_time)
        conComprehensive = findViewById(R.id.con_comprehensive)
        conTime = findViewById(R.id.con_time)
        conPrice = findViewById(R.id.con_price)

        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "交易中心"
        // Pushes the title row below the status bar, since this screen turns off fitting system
        // windows in isSetFitSystemWindow.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        ivBack?.setOnClickListener {
            finish()
        }

        ivRight?.visibility = View.VISIBLE
        ivRight?.setOnClickListener {
            //规则
            RuleDialog.newInstance(
                "功能介绍",
                getString(R.string.crocodile_order_rule)
            ).showNow(supportFragmentManager, "")
        }

        tvBalance?.setOnClickListener {
            // Each handler returns early on a fast second tap, so one tap opens at most one screen
            // or dialog.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //充值金币
            RechargeCoinActivity.start(mContext)
        }

        tvCoinRule?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //成交记录
            NewCroBuyOrderDetailActivity.start(mContext)
        }

        tvSell?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            // A null wallet counts as zero debris. If either check fails, the sale rate is
            // requested again so a later tap can pass, and a toast is shown.
            if (sellRateModel!=null&&((myWalletInfoModel?.unSaleCrocodileDebris?:0) > 0)) {
                //挂单出售
                val dialog = NewCroSellDebrisDialog.newInstance(myWalletInfoModel, sellRateModel)
                dialog.showNow(supportFragmentManager, "")
                // The listener is set after showNow and sends the user to their entrusted orders
                // once a sale succeeds.
                dialog.onSellSuccessListener = {
                    //出售成功，跳转到我的委托
                    NewCroOrderMyEntrustActivity.start(mContext)
                }
            }else{
                getOrderSaleRate()
                ToastUtils.normal("暂时没有可以出售的")
            }

        }

        tvMySell?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            //我的委托
            NewCroOrderMyEntrustActivity.start(mContext)
        }

        conComprehensive?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            setSelect(0)
        }

        conPrice?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            setSelect(1)
        }

        conTime?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            setSelect(2)
        }


    }

    /**
     * Resets to the first page and reloads the wallet, the list and the sale rate; onResume calls
     * it with false, and setSelect with true to clear the list first.
     */
    private fun  refresh(isSearch: Boolean){
        mPage = 1
        getWalletInfo()
        getOrderDetail(isSearch)
        getOrderSaleRate()
    }

    /**
     * type 0 is comprehensive, 1 is price and 2 is time. Each tap raises that header's own
     * counter: an odd count sorts ascending and an even count descending. For example, the first
     * tap on price gives tagPrice 1, which means ascending unitPrice; a second tap gives 2, which
     * means descending. The other two headers get their default icon back but keep their counters,
     * so returning to one continues from its earlier count.
     */
    private fun setSelect(type: Int) {
        when(type) {
            0 -> {
                tagAll++
                orderBy ="createTime"
                tvComprehensive?.text ="综合"
                if (tagAll % 2 == 0) {
                    isAsc =false
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_desc)
                    ivComprehensive?.background =drawableok
                } else {
                    isAsc =true
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_asc)
                    ivComprehensive?.background =drawableok
                }
                tvPrice?.text ="价格"
                val drawableokdefault = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivPrice?.background =drawableokdefault
                tvTime?.text ="时间"
                val drawableokdefaultTime = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivTime?.background =drawableokdefaultTime
            }
            1 -> {
                tagPrice++
                orderBy ="unitPrice"
                tvPrice?.text ="价格"
                if (tagPrice % 2 == 0) {
                    isAsc =false
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_desc)
                    ivPrice?.background =drawableok
                } else {
                    isAsc =true
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_asc)
                    ivPrice?.background =drawableok
                }
                tvTime?.text ="时间"
                val drawableokdefaultTime = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivTime?.background =drawableokdefaultTime
                tvComprehensive?.text ="综合"
                val drawableokdefault = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivComprehensive?.background =drawableokdefault
            }
            2 -> {
                tagTime++
                orderBy ="createTime"
                tvTime?.text ="时间"
                if (tagTime % 2 == 0) {
                    isAsc =false
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_desc)
                    ivTime?.background =drawableok
                } else {
                    isAsc =true
                    val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_asc)
                    ivTime?.background =drawableok
                }

                tvPrice?.text ="价格"
                val drawableokdefaultTime = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivPrice?.background =drawableokdefaultTime
                tvComprehensive?.text ="综合"
                val drawableok = ContextCompat.getDrawable(UIUtils.getContext(), R.drawable.ic_order_default)
                ivComprehensive?.background =drawableok
            }
            else -> {

            }
        }

        // Runs for any type, even one outside 0 to 2 that left the sort unchanged.
        refresh(true)


    }


    /**
     * The adapter starts with no data and is filled by the list observer.
     */
    private fun initRecycle () {
        val layoutManager = LinearLayoutManager(mContext)
        orderAdapter  = NewCroOrderCenterAdapter(null)
        rvOrderList?.layoutManager = layoutManager
        rvOrderList?.adapter = orderAdapter
        orderAdapter?.setOnItemClickListener { adapter, view, position ->
            val dialog = NewBuyDebrisDialog.newInstance(orderAdapter?.data?.safeGet(position), mBalance)
            dialog.showNow(supportFragmentManager, "")
            // On a successful buy, the dialog is only dismissed here; the list and the balance
            // reload through onResume or a pull-to-refresh.
            dialog.onBuySuccessListener = {
                dialog?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The callbacks call finishRefresh and finishLoadMore right after sending the request, not
     * when its result arrives.
     */
    private fun initRefreshLayout () {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this));
        layoutRefresh?.setEnableLoadMore(true)
        // Pull-to-refresh reloads the wallet and page 1 without clearing the list, and unlike
        // refresh it does not fetch the sale rate again.
        layoutRefresh?.setOnRefreshListener {
            mPage = 1
            getWalletInfo()
            getOrderDetail(false)
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener {
            // mPage is raised before the request, so after pages 1 and 2 the next pull asks for
            // page 3. An empty page 3 leaves mPage at 3 and turns load-more off through the
            // observer.
            mPage++
            getOrderDetail(false)
            layoutRefresh?.finishLoadMore()
        }
    }

    /**
     * Reloads every time the screen comes back to the front, for example after recharging or
     * closing another screen, starting again at page 1 without clearing the list.
     */
    override fun onResume() {
        super.onResume()
        refresh(false)
    }

    /**
     * Lets the layout draw under the status bar, which the title padding set in initTitleView
     * makes up for.
     */
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The base title bar is hidden because this layout supplies its own title row.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

}
