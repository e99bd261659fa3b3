/*
 * Shows the user's own sell orders as a paged list loaded through MyViewModel, and lets each row
 * be cancelled after a confirmation dialog. After the views are bound, initData asks for page 1,
 * pull-to-refresh goes back to page 1 and load-more moves forward one page; each of these calls
 * getOrderList. The getSellOrderListResult observer reads mPage to decide whether to replace or
 * append rows, so mPage must be set before each request is sent. A successful cancellation reloads
 * the list from page 1. The right-hand title text opens NewCroSellOrderDetailActivity.
 */
package com.alralin.mvvm.ui.order.crocodile

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.order.NewCroOrderMyEntrustAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.CancelDebrisReq
import com.alralin.mvvm.model.request.SellOrderListReq
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

class NewCroOrderMyEntrustActivity : BaseMvvmActivity<MyViewModel>() {
    /**
     * Current page number, shared by getOrderList and the list observer; the value 1 means the
     * next result replaces the whole list.
     */
    private var mPage = 1
    private var mPageSize = 20
    private var layoutRefresh: CustomRefreshLayout? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTitleRight:TextView?=null
    private var rvOrderList:RecyclerView ?=null
    private var tvTopTitle: TextView? = null
    private var orderAdapter:NewCroOrderMyEntrustAdapter?=null
    /**
     * initTitleView must run first because it looks up rvOrderList and layoutRefresh; if it ran
     * later, the safe calls in initRecycle and initRefreshLayout would silently do nothing on
     * null.
     */
    override fun initView() {
        initTitleView()
        initRecycle()
        initRefreshLayout()
        initViewListener()
    }
    private fun initTitleView() {
        layoutRefresh = findViewById(R.id.layout_refresh)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTitleRight = findViewById(R.id.tv_title_right)
        rvOrderList = findViewById(R.id.rv_order_list)
        tvTopTitle?.visibility = View.VISIBLE
        tvTitleRight?.visibility = View.VISIBLE
        tvTopTitle?.text="我的委托"
        tvTitleRight?.text="出售记录"
        // The top padding equals the status bar height, so the title row sits below the status bar
        // while isSetFitSystemWindow returns false.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        setStatusBar(false)
        ivBack?.setOnClickListener{finish()}
        tvTitleRight?.setOnClickListener { NewCroSellOrderDetailActivity.start(mContext) }
    }

    private fun initRecycle() {
        var manager= LinearLayoutManager(mContext)
        // The adapter starts with no data, and rows arrive only through the list observer.
        orderAdapter=NewCroOrderMyEntrustAdapter(null)
        rvOrderList?.layoutManager=manager
        rvOrderList?.adapter=orderAdapter
        // The row item may be null, so its id is passed on as a nullable Int.
        orderAdapter?.onCancelListener = {
            showTips(it?.id)
        }
    }
    /**
     * The dialog only warns; the captured id reaches the cancel request only when the right button
     * is clicked.
     */
    private fun showTips(id: Int?){
        var dialog = CommonNoticeDialog.newInstance()
        dialog?.setContent("取消出售手续费金币不可退还！")
        dialog?.setTitleVisible(true)
        dialog?.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog?.showNow(supportFragmentManager, "")
        dialog?.setOnClickRightBtn {
            cancelSellDebrisToUse(id)
        }
    }
    /**
     * The outcome comes back through the cancelBuyDebrisResult observer, not from this call.
     */
    private fun cancelSellDebrisToUse(id: Int?) {
        var req=CancelDebrisReq()
        req.id=id
        mViewModel?.cancelSellDebrisToUse(req)
    }
    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setEnableLoadMore(true)
        // finishRefresh runs right after the request is sent, so the spinner stops without waiting
        // for the data.
        layoutRefresh?.setOnRefreshListener  {
            mPage = 1
            getOrderList()
            layoutRefresh?.finishRefresh()
        }

        layoutRefresh?.setOnLoadMoreListener  {
            // The page is incremented before the request, so the observer sees mPage > 1 and
            // appends, e.g. going from page 1 to page 2 adds rows 21 to 40 at a page size of 20.
            mPage++
            getOrderList()
            layoutRefresh?.finishLoadMore()
        }
    }
    override fun initData() {
        mPage = 1
        getOrderList()
    }
    private fun getOrderList() {
        var req=SellOrderListReq()
        req.pageNum=mPage
        req.pageSize = mPageSize
        req.type=2
        mViewModel?.getSellMyOrderList(req)
    }

    override fun initObserver() {
        mViewModel?.getSellOrderListResult?.observe(this, Observer {
            // Example: the first load has mPage = 1 and setList replaces everything, while a later
            // load has mPage = 2 and addData appends; orEmpty keeps a null result from reaching
            // addData.
            if (mPage == 1) {
                orderAdapter?.setList(it)
            } else {
                orderAdapter?.addData(it.orEmpty())
            }
            // A non-empty page keeps load-more on; an empty page turns it off and either shows a
            // toast (pages after the first) or sets an empty view (page 1).
            if (it.orEmpty().isNotEmpty()) {
                layoutRefresh?.setEnableLoadMore(true)
            } else {
                if (mPage > 1) {
                    ToastUtils.normal("暂时没有更多了")
                } else if (mPage == 1) {
                    val view = EmptyDataView(mContext)
                    view.setEmptyType(EmptyDataView.noListData)
                    orderAdapter?.setEmptyView(view)
                }
                layoutRefresh?.setEnableLoadMore(false)
            }
        })
        mViewModel?.cancelBuyDebrisResult?.observe(this, Observer {
            if(it){
                ToastUtils.normal("成功取消")
                // initData resets mPage to 1 before fetching, so the adapter content is replaced
                // rather than appended to.
                initData()
            }else{
                ToastUtils.normal(it.toString())
            }
        })
    }


    private fun initViewListener() {


    }
    override fun getLayoutId(): Int {
        return R.layout.activity_new_crocodiler_my_entrust
    }


    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, NewCroOrderMyEntrustActivity::class.java)
            context.startActivity(starter)
        }

    }
}
