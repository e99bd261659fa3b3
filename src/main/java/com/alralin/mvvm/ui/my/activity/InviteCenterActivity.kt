/*
 * Shows the user's invite records as a paged, pull-to-refresh list filtered by a membership rank,
 * with a count per rank at the top, and lets the user give debris to a listed invitee. initView
 * finds the views, wires the adapters and registers a bus listener that onDestroy removes. The
 * rank dropdown, refresh, load-more and onResume all set the shared pageNum and qmRank before
 * calling getInviteInfo. initObserver then writes the result into the count views and the list,
 * replacing it on page 1 and appending on later pages.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.dalvoza.video.utils.DoubleCLickUtils
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DebrisGiveEvent
import com.alralin.mvvm.adapter.my.MyInviteLogAdapter
import com.alralin.mvvm.adapter.my.QmRankCheckAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.DebrisSendReq
import com.alralin.mvvm.model.request.InviteLogReq
import com.alralin.mvvm.model.response.MyInviteLogModel
import com.alralin.mvvm.model.response.QmRankCheckBean
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.calrolix.lib_core.util.ToastUtils
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * @desc  我的邀请
 */
class InviteCenterActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * The second launcher also passes an id extra, which initView reads and later sends with each
     * give request.
     */
    companion object{
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    InviteCenterActivity::class.java
                )
            )
        }

        @JvmStatic
        fun start(context: Context, id:Int?) {
            context.startActivity(
                Intent(
                    context,
                    InviteCenterActivity::class.java
                ).apply {
                    putExtra("id",id)
                }
            )
        }
    }

    override fun getLayoutId(): Int  = R.layout.activity_invite_center

    override fun isSetFitSystemWindow(): Boolean = false

    override fun isShowTitleBar(): Boolean  = false

    /**
     * Reacts only to a DebrisGiveEvent whose isSuccess is true, and closes this screen then.
     */
    private val function : IBusListener = IBusListener { event ->
        if(event is DebrisGiveEvent){
            if(event?.isSuccess == true) {
                finish()
            }
        }
    }

    override fun initView() {
        Bus.getInstance().addListener(function)
        // getIntExtra falls back to 0 when no extra was put, so a launch through start(context)
        // leaves id at 0 rather than null.
        id = intent?.getIntExtra("id",0)
        initTitleView()
        initDataView()
        initRefreshLayout()
        initRecycle()
        initRecycleCheckData()
        initViewListener()
    }

    override fun initData() {
    }

    private fun getInviteInfo(){
            // The request copies the current page and rank, and the observer reads pageNum again
            // when the result arrives to choose between replacing and appending.
            mViewModel?.getMyInviteLog(InviteLogReq().apply {
                this.pageNum = this@InviteCenterActivity.pageNum
                this.qmRank = this@InviteCenterActivity.qmRank
            })
    }

    private var ivBack: ImageView? = null
    private var ivTitleRight: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopTitle: TextView? = null

    private fun initTitleView(){
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        ivTitleRight = findViewById(R.id.iv_title_right)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "我邀请的人"
        setStatusBar(false)
        // The title bar is padded down by the status bar height because this activity turns off
        // fit-system-window.
        layoutTopTitle?.setPadding(0,getStatusBarHeight(),0,0)
        ivBack?.setOnClickListener { finish() }
    }


    private var pageNum = 1
    /**
     * Rank codes used here are 1, 2, 3 and 0, matching the options built in getCheckList; 1 is the
     * default filter.
     */
    private var qmRank = 1
    private var tvQmRank1Count: TextView? = null
    private var tvQmRank2Count: TextView? = null
    private var tvQmRank3Count: TextView? = null
    private var tvQmRank4Count: TextView? = null
    private var btnCheckQmRank: LinearLayout? = null
    private var tvCheckQmRankName: TextView? = null
    private var ivArrow: ImageView? = null
    private var rvData: RecyclerView? = null
    private var rvCheckData: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null

    private fun initDataView(){
        tvQmRank1Count = findViewById(R.id.tv_qmRank1_count)
        tvQmRank2Count = findViewById(R.id.tv_qmRank2_count)
        tvQmRank3Count = findViewById(R.id.tv_qmRank3_count)
        tvQmRank4Count = findViewById(R.id.tv_qmRank4_count)
        btnCheckQmRank = findViewById(R.id.layout_check_qmRank)
        tvCheckQmRankName = findViewById(R.id.tv_check_qmRank)
        ivArrow = findViewById(R.id.iv_arrow)
        rvCheckData = findViewById(R.id.rv_check_data)
        rvData = findViewById(R.id.rv_data)
        layoutRefresh = findViewById(R.id.layout_refresh)
    }

    private var checkAdapter: QmRankCheckAdapter? = null
    private var id :Int?= null
    private fun initRecycleCheckData(){
        checkAdapter = QmRankCheckAdapter(null)
        val manager  = LinearLayoutManager(mContext)
        rvCheckData?.layoutManager = manager
        rvCheckData?.adapter = checkAdapter
        // Picking an option switches the filter, falling back to rank 1 when no bean is found,
        // closes the dropdown and reloads from page 1.
        checkAdapter?.setOnItemClickListener { _, _,  position ->
           val bean = checkAdapter?.data?.safeGet(position)
            qmRank = bean?.qmRank?:1
            tvCheckQmRankName?.text = bean?.name
            setCheckViewStatus(false)
            pageNum = 1
            getInviteInfo()
        }
    }

    private fun initRefreshLayout(){
        layoutRefresh?.apply {
            setRefreshFooter(ClassicsFooter(this@InviteCenterActivity))
            setOnRefreshListener{
                setCheckViewStatus(false)
                pageNum = 1
                getInviteInfo()
                // finishRefresh runs right after the request is issued, so the spinner stops
                // without waiting for the data.
                finishRefresh()
            }
            setOnLoadMoreListener {
                setCheckViewStatus(false)
                // The page is raised before the request, so for example page 2 is fetched and the
                // observer appends its rows.
                pageNum ++
                getInviteInfo()
                finishLoadMore()
            }
        }
    }

    private var dataAdapter: MyInviteLogAdapter? = null
    private fun initRecycle(){
        dataAdapter = MyInviteLogAdapter(null)
        val manager  = LinearLayoutManager(mContext)
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter
        dataAdapter!!.setOnItemClickListener { _, view,  position ->
            if (DoubleCLickUtils.isFastDoubleClick(view, 200L)) return@setOnItemClickListener
            // Clicks go on only when id is null or nonzero; with the default 0 from start(context)
            // item clicks do nothing.
            if ( id == null || id != 0){
                val item = dataAdapter!!.data.safeGet(position)
                item?.let {
                   showTips(item)
                }?:ToastUtils.show("碎片不可赠送")
            }

        }
    }

    private fun showTips(item:MyInviteLogModel?){
        // Asks for confirmation with the invitee's nickname; only the right button goes on to send
        // the debris.
        val dialog = CommonNoticeDialog.newInstance()
        dialog.setContent("赠送后不可撤销，确定要赠送碎片给${item?.nickName}吗？")
        dialog.setTitleVisible(true)
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        dialog.showNow(supportFragmentManager,"")
        dialog.setOnClickRightBtn {
            sendDebrisToUse(item?.userId)
        }
    }

    private fun sendDebrisToUse(userID: String?){
        try {
            val req = DebrisSendReq().apply {
                this.id = this@InviteCenterActivity.id
                // parseInt throws on a null or non-numeric userId, and the catch below turns that
                // into a failure toast without any request.
                this.userId = Integer.parseInt(userID)
            }
            mViewModel?.sendDebrisToUser(req)
        }catch (e:Exception){
            ToastUtils.show("赠送失败")
        }
    }

    private var isShowCheckView = false
    private fun initViewListener(){
        btnCheckQmRank?.setOnClickListener {
            setCheckViewStatus(!isShowCheckView)
        }
    }

    /**
     * Keeps the flag and the arrow icon in step with the dropdown; the option list is rebuilt on
     * each open so it never offers the rank already selected.
     */
    private fun setCheckViewStatus(isShow:Boolean){
        isShowCheckView = isShow
        if (isShow){
            ivArrow?.setImageResource(R.drawable.ic_invite_arrow_white_up)
            checkAdapter?.setList(getCheckList(qmRank))
            rvCheckData?.visibility = View.VISIBLE
        }else{
            ivArrow?.setImageResource(R.drawable.ic_invite_arrow_white_down)
            rvCheckData?.visibility =View.GONE
        }
    }

    override  fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume, so the observer replaces the list instead
        // of appending.
        pageNum = 1
        getInviteInfo()
    }

    override fun onPause() {
        super.onPause()
        // Closes the dropdown when the screen leaves the foreground, so it comes back closed.
        setCheckViewStatus(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    override fun initObserver() {
        mViewModel?.apply {
            getInviteLogResult.observe(this@InviteCenterActivity){
                tvQmRank1Count?.text = it?.qmRank1Count
                tvQmRank2Count?.text = it?.qmRank2Count
                tvQmRank3Count?.text = it?.qmRank3Count
                // The fourth count view takes qmRank0Count, in line with rank 0 being listed last
                // in getCheckList.
                tvQmRank4Count?.text = it?.qmRank0Count
                val dataList = it?.recordList?.list?: ArrayList()
                if (pageNum == 1){
                    dataAdapter?.setList(dataList)
                }else{
                    dataAdapter?.addData(dataList)
                }
                // Load-more stays on only while the last response had rows; an empty page turns it
                // off until a later response brings rows again.
                if (dataList.size > 0){
                    layoutRefresh?.setEnableLoadMore(true)
                }else{
                    layoutRefresh?.setEnableLoadMore(false)
                }

                // The empty placeholder is attached only when the adapter holds no rows after the
                // update.
                if((dataAdapter?.data?.size?:0) < 1){
                    val  view = EmptyDataView(mContext)
                    view.setEmptyType(EmptyDataView.noListData)
                    dataAdapter?.setEmptyView(view)
                }

            }
            // Only shows a toast; closing the screen after a successful give is left to the bus
            // listener.
            sendDebrisResult.observe(this@InviteCenterActivity){
                if (it){
                    ToastUtils.show("赠送成功")
                }else{
                    ToastUtils.show("赠送失败")
                }
            }
        }
    }
    /**
     * 获取下拉列表集合
     */
    private fun getCheckList(currentQmRank:Int):MutableList<QmRankCheckBean>{
        // Lists every rank except the current one in the fixed order 1, 2, 3, 0; for example
        // currentQmRank 2 gives ranks 1, 3 and 0.
        val list = mutableListOf<QmRankCheckBean>()
        if (currentQmRank != 1){ list.add(QmRankCheckBean(1,"王者会员"))  }
        if (currentQmRank != 2){ list.add(QmRankCheckBean(2,"钻石会员"))  }
        if (currentQmRank != 3){ list.add(QmRankCheckBean(3,"黄金会员"))  }
        if (currentQmRank != 0){ list.add(QmRankCheckBean(0,"普通会员"))  }
        return list
    }


}
