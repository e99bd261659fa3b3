/*
 * Shows the user's owned props in a pull-to-refresh list. initView builds the title bar, refresh
 * layout and list, and initObserver fills the adapter from the view model's getPropMyResult.
 * onResume asks the view model to load the list each time the screen comes to the foreground, and
 * pull-to-refresh requests the same load. A null or empty result shows the empty view instead.
 * Both the empty view's button and the right-hand title text open PropsMallActivity.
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
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.PropMallAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout

class MyPropsActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * All views are nullable and looked up by id in the init methods, so every later access uses
     * safe calls.
     */
    private var ivTitleTopRight: ImageView? = null
    private var ivBack: ImageView? = null
    private var tvTopLeft: TextView? = null
    private var tvTopRight: TextView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var emptyLayout: EmptyDataView? = null
    private var rv: RecyclerView? = null
    private var layoutRefresh: CustomRefreshLayout? = null
    private var propMallAdapter: PropMallAdapter? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MyPropsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_props
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun initView() {
        initTitleView()
        initRefreshLayout()
        initRv()
    }

    override fun initObserver() {
        mViewModel.getPropMyResult.observe(this) { result ->
            if (!result.isNullOrEmpty()) {
                emptyLayout?.visibility = View.GONE
                propMallAdapter?.setNewData(result.toMutableList())
            } else {
                emptyLayout?.visibility = View.VISIBLE
            }
        }
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Views are looked up first. The title bar is then padded by the status bar height so it
        // sits below the status bar.
        ivTitleTopRight = findViewById(R.id.iv_top_right) as ImageView?
        emptyLayout = findViewById(R.id.emptyLayout) as EmptyDataView?
        tvTopLeft = findViewById(R.id.tv_top_title) as TextView?
        ivBack = findViewById(R.id.iv_page_back) as ImageView?
        tvTopRight = findViewById(R.id.tv_title_right) as TextView?
        layoutTopTitle = findViewById(R.id.layout_top_title) as ConstraintLayout?

        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        //初始化标题
        tvTopLeft?.visibility = View.VISIBLE
        tvTopLeft?.text = "我的道具"
        tvTopRight?.visibility = View.VISIBLE
        tvTopRight?.text = "道具商城"

        ivTitleTopRight?.visibility = View.VISIBLE

        tvTopRight?.setOnClickListener {
            PropsMallActivity.start(mContext)
        }

        ivBack?.setOnClickListener {
            finish()
        }

        // Configures the empty view's look and makes its bottom button lead to the mall, the same
        // target as the right title text.
        emptyLayout?.setEmptyType(EmptyDataView.noListData4)
        emptyLayout?.onClickBottomBtn = {
            PropsMallActivity.start(mContext)
        }
        emptyLayout?.setButContent("前往购买")

        ivTitleTopRight?.setOnClickListener {
            RuleDialog.newInstance("功能介绍", getString(R.string.prop_rule)).showNow(supportFragmentManager, "")
        }
    }

    private fun initRefreshLayout() {
        layoutRefresh = findViewById(R.id.layout_refresh) as CustomRefreshLayout?

        layoutRefresh?.setRefreshFooter(ClassicsFooter(this))
        // finishRefresh runs right after the load is requested, not when data arrives. The new
        // list reaches the screen only through the observer in initObserver.
        layoutRefresh?.setOnRefreshListener { refreshLayout: RefreshLayout ->
            getPropMyList()
            layoutRefresh?.finishRefresh()
        }
    }

    private fun initRv() {
        rv = findViewById(R.id.rv_playlet) as RecyclerView?
        propMallAdapter = PropMallAdapter(null, 1)
        rv?.adapter = propMallAdapter
        rv?.layoutManager = LinearLayoutManager(mContext)
    }

    private fun getPropMyList(){
        mViewModel.getMyPropList()
    }

    /**
     * Loading here refreshes the list on first show and again after returning from another screen,
     * such as PropsMallActivity.
     */
    override fun onResume() {
        super.onResume()
        getPropMyList()
    }
}
