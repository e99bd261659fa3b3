/*
 * Shows the wallet balance and a paged list of wallet flow entries in a pull-to-refresh
 * RecyclerView. onResume and pull-down both reset pageNum to 1 and request the wallet info and the
 * first page. Pull-up increments pageNum and requests the next page. When a page arrives,
 * initObserver reads pageNum again to decide whether the adapter's list is replaced or appended
 * to, so pageNum must be set before each request is sent.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.NewMyBalanceDetailAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.WalletFlowListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.ShapeUtils
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewWithdrawDetailActivity : BaseMvvmActivity<MyViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null
    private var layout: LinearLayout? = null
    private var tvBalance: TextView? = null
    private var rvData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var dataAdapter: NewMyBalanceDetailAdapter? = null
    /**
     * Page index sent in the next flow-list request. It starts at 1, grows only through pull-up,
     * and is reset to 1 on every reload. The observer compares it with 1 to choose between
     * replacing and appending.
     */
    private var pageNum = 1


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NewWithdrawDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_withdraw_detail
    }

    override fun initData() {
    }

    override fun initView() {
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
        initViewListener()
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun getBalanceDetail() {
        // The page index is copied from pageNum when the request is built, and flowType is fixed
        // at 1 for every request from this screen.
        val walletFlowList = WalletFlowListReq()
        walletFlowList.pageIndex = pageNum
        //流水类型
        walletFlowList.flowType = 1
        mViewModel?.getWallerFlowList(walletFlowList)
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "结算明细"

        setStatusBar(false)
        // setStatusBar(false) is called and isSetFitSystemWindow returns false, so the title bar
        // is padded down by the status bar height to keep its content below the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        ivBack?.setOnClickListener {
            finish()
        }

    }

    private fun initDataView() {
        layout = findViewById(R.id.layout)
        tvBalance = findViewById(R.id.tv_balance)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)

        layout?.background = ShapeUtils.commonShape(mContext.resources.getColor(R.color.text_black), 6F)
    }

    private fun initRefreshLayout() {
        val header13 = ClassicsFooter(this)
        layoutRefresh?.setRefreshFooter(header13)

        // 下拉刷新的监听
        layoutRefresh?.setOnRefreshListener {
            pageNum = 1
            getWalletInfo()
            getBalanceDetail()
            // finishRefresh runs right after the requests are issued, so the refresh indicator
            // stops without waiting for the results.
            layoutRefresh?.finishRefresh()
        }
        //上拉加载的监听
        layoutRefresh?.setOnLoadMoreListener {
            // pageNum is advanced before the request is sent, so a page that comes back empty
            // still leaves pageNum at the higher value. For example, two pulls from page 1 ask for
            // page 3.
            pageNum++
            getBalanceDetail()
            layoutRefresh?.finishLoadMore()
        }
    }


    private fun initRecycle() {
        // The adapter starts with no data; rows arrive only through setList or addData in the
        // flow-list observer.
        dataAdapter = NewMyBalanceDetailAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        rvData?.layoutManager = linearLayoutManager
        rvData?.adapter = dataAdapter
    }

    /**
     * Reloads from page 1, so the list is replaced rather than appended to.
     */
    override fun onResume() {
        super.onResume()
        pageNum = 1
        getWalletInfo()
        getBalanceDetail()
    }
    override fun initObserver() {

        mViewModel?.run {
            getWalletDetailResult.observe(this@NewWithdrawDetailActivity, {
                tvBalance?.text = "${it.getAllBalance()} 元"
            })

            getWalletFlowListResult.observe(this@NewWithdrawDetailActivity, {
                // A null result is treated the same as an empty page.
                val list = it ?: emptyList()
                if (pageNum == 1) {
                    dataAdapter?.setList(list)
                } else {
                    dataAdapter?.addData(list)
                }

                // Load-more stays enabled while pages return rows, and an empty page turns it off
                // until a later non-empty result turns it back on. For example, if page 3 is empty
                // after pages 1 and 2, the toast shows, the list is kept and load-more is switched
                // off. An empty page 1 shows no toast.
                if (list.isNotEmpty()) {
                    layoutRefresh?.setEnableLoadMore(true)
                } else {
                    if (pageNum > 1) {
                        ToastUtils.normal("暂时没有更多数据了")
                    }
                    layoutRefresh?.setEnableLoadMore(false)
                }

                // The empty view is attached only when the adapter holds no rows after this page
                // has been applied, for example when page 1 returns nothing.
                if ((dataAdapter?.data?.size ?: 0) < 1) {
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.noListData)
                    dataAdapter?.setEmptyView(emptyDataView)
                }

            })

        }
    }

    private fun initViewListener() {

    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

}
