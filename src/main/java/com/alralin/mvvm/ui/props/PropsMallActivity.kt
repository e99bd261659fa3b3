/*
 * Shows a pull-to-refresh list of props loaded through MyViewModel, and tapping a row opens that
 * prop's detail screen. initView registers a bus listener and then sets up the title bar, refresh
 * layout and list, all of which must exist before initData requests the list. initObserver pushes
 * each result from getPropListResult into the adapter. The bus listener closes this screen when an
 * ExitActEvent names this class; it is added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.props

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.ExitActEvent
import com.alralin.mvvm.adapter.my.PropMallAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 *
 * Description: 道具商城
 *
 */

class PropsMallActivity:BaseMvvmActivity<MyViewModel>() {

    private var layoutRefresh:CustomRefreshLayout? = null
    private var rv:RecyclerView? = null
    private var propMallAdapter:PropMallAdapter? = null

    private var ivBack:ImageView? = null
    private var ivTitleTopRight:ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var tvTopLeft: TextView? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_prop_mall
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    /**
     * The event's className is compared with this class's fully qualified name, so an ExitActEvent
     * meant for another screen is ignored.
     */
    private val function = IBusListener { event ->
        if (event is ExitActEvent) {
            if (event.className == this.javaClass.name) {
                this.finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context){
            // The Intent carries no extras, so the screen needs nothing from the caller.
            val intent = Intent(context, PropsMallActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // The listener refers to this activity until onDestroy removes it, so the two calls must
        // stay paired.
        Bus.getInstance().addListener(function)
        initTitleView()
        initRefreshLayout()
        initRv()
    }

    override fun initData() {
        getPropMallList()
    }

    override fun initObserver() {
        mViewModel.getPropListResult.observe(this){
            // Each emission replaces the whole list, and a null result is passed on to setNewData
            // as null.
            propMallAdapter?.setNewData(it?.toMutableList())
        }
    }

    private  fun initTitleView(){
        setStatusBar(false)
        ivTitleTopRight = findViewById(R.id.iv_top_right)
        tvTopLeft = findViewById(R.id.tv_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        layoutTopTitle = findViewById(R.id.layout_top_title)
        // Top padding equal to the status bar height keeps the title row below the status bar,
        // because isSetFitSystemWindow returns false.
        layoutTopTitle?.setPadding(
            0,
            getStatusBarHeight(),
            0,
            0
        )


        tvTopLeft?.visibility = View.VISIBLE
        tvTopLeft?.text = "道具商城"
        ivTitleTopRight?.visibility = View.VISIBLE
        ivBack?.setOnClickListener {
            finish()
        }
        ivTitleTopRight?.setOnClickListener {
            val str = getString(R.string.prop_rule)
            // showNow commits the dialog at once, with an empty tag.
            RuleDialog.newInstance(title = "功能介绍",content = str)
                .showNow(supportFragmentManager, "")
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun initRefreshLayout(){
        layoutRefresh = findViewById(R.id.layout_refresh)
        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        layoutRefresh?.setOnRefreshListener {
            getPropMallList()
            // finishRefresh runs right after the request is started, so the refresh indicator
            // stops before the new data arrives, not when it arrives.
            layoutRefresh?.finishRefresh()
        }

    }


    private fun initRv(){
        rv = findViewById(R.id.rv_playlet)
        // The adapter starts with no data and is filled later by the observer.
        propMallAdapter = PropMallAdapter(null,2)
        rv?.adapter = propMallAdapter
        rv?.layoutManager = LinearLayoutManager(mContext)

        val emptyDataView = EmptyDataView(mContext)
        emptyDataView.setEmptyType(EmptyDataView.noListData)
        // This view shows whenever the adapter holds no items, for example before the first result
        // or after an empty one.
        propMallAdapter?.setEmptyView(emptyDataView)

        propMallAdapter?.setOnItemClickListener { adapter, view, position ->
            propMallAdapter?.data?.safeGet(position)?.let {
                PropsDetailActivity.start(mContext, it.id)
            }
        }
    }

    /**
     * This is the one request path, shared by initData and pull-to-refresh.
     */
    private fun getPropMallList(){
        mViewModel.getPropList()
    }

}
