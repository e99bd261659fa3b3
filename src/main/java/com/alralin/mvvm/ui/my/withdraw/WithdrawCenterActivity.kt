/*
 * Shows the wallet balance and a paged list of balance-detail records, with buttons that open the
 * withdraw screen and the full detail screen. initView finds the views and wires the refresh,
 * load-more and click listeners. onResume and pull-to-refresh set pageNum back to 1 and ask
 * WithdrawViewModel for the wallet info and the first page, while load-more raises pageNum and
 * asks for the next page. Results come back through the LiveData observed in initObserver, which
 * reads pageNum to decide whether to replace or append the list, so pageNum is state shared
 * between the request side and the observer.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.MyBalanceDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.ui.my.activity.BalanceDetailActivity
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/*
* Tips: 提现位置
* */
class WithdrawCenterActivity : BaseMvvmActivity<WithdrawViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var ivTitleRight: ImageView? = null
    private var tvBalance: TextView? = null
    private var btnWithdraw: TextView? = null   // 立即提现
    private var btnBalanceDetail: TextView? = null  // 余额明细
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private var dataAdapter: MyBalanceDetailAdapter? = null // 列表适配器
    /**
     * Read by the observer when a result arrives, not when it was requested, so its value at that
     * moment decides the outcome: 1 replaces the adapter list, anything higher appends.
     */
    private var pageNum = 1 // 页数
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, WithdrawCenterActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_center
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * initDataView has to run before initRefreshLayout and initRecycle, because it assigns
     * layoutRefresh and rvData; called earlier, their null-safe calls would silently do nothing.
     */
    override fun initView() {
        initTitleView() // 顶部标题
        initDataView()
        initRefreshLayout()
        initRecycle() // 列表
        initViewListener()
    }

    /**
     * Left empty because loading happens in onResume, which also covers the first display.
     */
    override fun initData() {
    }

    /*
    * Tips: 刷新钱包信息
    * */
    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    /*
    * tips: 获取余额明细
    * */
    private fun getBalanceDetail() {
        val params = PageListReq()
        params.pageNum = pageNum
        // Each request carries the current pageNum and a fixed size of 30.
        params.pageSize = 30
        mViewModel?.getMyBalanceDetail(params)
    }

    override fun initObserver() {
        mViewModel?.apply {
            // 钱包信息
            mViewModel?.getWalletDetailResult?.observe(this@WithdrawCenterActivity, Observer {
                // toPlainString gives the amount without exponent notation before it is formatted
                // for display.
                tvBalance?.text = DataUtils.formatNumber(it?.balance?.toPlainString())
            })
            // 余额明细
            this.getMyBalanceDetailResult?.observe(this@WithdrawCenterActivity, Observer {
                // A missing response or list counts as an empty list, so an empty page-1 result
                // still clears the old rows.
                val list = it?.list ?: mutableListOf()
                if (pageNum == 1) {
                    dataAdapter?.setList(list)
                } else {
                    dataAdapter?.addData(list)
                }
                // 处理相关ui
                if (list.size > 0) layoutRefresh?.setEnableLoadMore(true)
                else layoutRefresh?.setEnableLoadMore(false)
                // 无数据
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val getEmptyView = EmptyDataView(mContext).apply {
                        this.setEmptyType(EmptyDataView.noListData)
                    }
                    dataAdapter?.setEmptyView(getEmptyView)
                }
            })
        }
    }
    /*
    * Tips: 顶部标题栏相关
    * */
    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        ivTitleRight = this.findViewById(R.id.iv_title_right)

        this.setStatusBar(false)
        // Pads the title bar by the status bar height so its contents sit below the status bar
        // area.
        layoutTopTitle?.setPadding(0, this.getStatusBarHeight(), 0, 0)
        // 返回按钮
        ivBack?.setOnClickListener {
            this.finish()
        }
        ivTitleRight?.setOnClickListener {  }
    }

    /*
    * Tips: 数据相关
    * */
    private fun initDataView() {
        // 金额/立即提现/更多明细
        tvBalance = findViewById(R.id.tv_balance)
        btnWithdraw = findViewById(R.id.tv_withdraw)
        btnBalanceDetail = findViewById(R.id.tv_more_detail)

        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)

        // Tips: 余额明细加下划线
        TextUtil.setTextViewUnderLine(btnBalanceDetail)
    }

    /*
    * Tips: 刷新控件
    * */
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1 // 因为：页数变了，则重新请求接口
            getWalletInfo() // 刷新金额
            getBalanceDetail()
            // Called right after the requests are issued rather than from the observer, so the
            // refresh indicator does not wait for the data.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            // Raised before the request so that the observer sees a value above 1 and appends. For
            // example, going from 1 to 2 asks for page 2.
            pageNum += 1
            getBalanceDetail()
            layoutRefresh?.finishLoadMore()
        }
    }
    /*
    * Tips: 初始化列表相关
    * */
    private fun initRecycle() {
        // Starts with no data. Rows arrive only through the balance-detail observer.
        dataAdapter = MyBalanceDetailAdapter(null)

        val layoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
    }

    private fun initViewListener() {
        // 立即提现
        btnWithdraw?.setOnClickListener {
            // tips：防止快速点击
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            WithdrawActivity.start(mContext)
        }
        // 余额明细
        btnBalanceDetail?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            BalanceDetailActivity.start(mContext)
        }
    }
    // 生命周期中执行请求
    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the withdraw or detail screen, so the
        // balance reflects a withdrawal made there. The list restarts from page 1 so the observer
        // replaces it instead of appending.
        pageNum = 1
        getWalletInfo()
        getBalanceDetail()
    }
}
