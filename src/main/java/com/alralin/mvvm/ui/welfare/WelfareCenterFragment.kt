/*
 * Shows the welfare center screen: a coin balance view and two task-list views, filled from
 * MyViewModel LiveData results observed in initObserver. Requests go out on resume, on
 * pull-to-refresh, after a successful sign-in and when a LoginEvent on the shared Bus reports
 * success; a failed LoginEvent clears and hides the task views instead. The latest task list is
 * kept in taskList so the sign-in dialog can later pick its sign-in and ad entries from it. The
 * bus listener is added in initView and removed in onDestroy, so the two calls must stay paired.
 */
package com.alralin.mvvm.ui.welfare

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.common.refresh.CustomRefreshLayout
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.common.utility.bus.event.WelfareCenterEvent
import com.alralin.mvvm.dialog.home.SignInDayDialog
import com.alralin.mvvm.model.request.OneKeyLoginReq
import com.alralin.mvvm.model.response.WelfareTaskModel
import com.alralin.mvvm.ui.my.view.WelfareCenterBalanceView
import com.alralin.mvvm.ui.my.view.WelfareTaskDeadlineView
import com.alralin.mvvm.ui.my.view.WelfareTaskNormalView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlin.jvm.JvmStatic

class WelfareCenterFragment : BaseMvvmFragment<MyViewModel>() {

    private val TAG =  "请求--WelfareCenterFragment---"

    private var layoutRefresh: CustomRefreshLayout? = null
    private var coinBalanceView: WelfareCenterBalanceView? = null
    private var taskDeadlineView: WelfareTaskDeadlineView? = null
    private var taskNormalView: WelfareTaskNormalView? = null

    /**
     * Copy of the most recent task-list result. showSignInDialog reads it, so before the first
     * result arrives the dialog gets null models.
     */
    private val taskList = ArrayList<WelfareTaskModel>()


    /**
     * Handles only LoginEvent; other event types fall through. Success reloads coins and tasks;
     * failure resets the balance view and both task views to null and hides the task views.
     */
    private val function: IBusListener = IBusListener { event ->
        if (event is LoginEvent){
            if (event.isSuccess){
                getCoinDetail()
                getTaskList()
            }else{
                coinBalanceView?.setCoinDetailInfo(null)
                taskNormalView?.visibility = View.GONE
                taskDeadlineView?.visibility = View.GONE
                taskDeadlineView?.setTaskList(null)
                taskNormalView?.setTaskList(null)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): WelfareCenterFragment {
            val fragment = WelfareCenterFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_welfare_center
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }

    }
    

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        initDataView(mRootView)
        initRefreshLayout()
        initViewListener()

    }
    

    /**
     * 一键登录
     */
    private fun oneKeyLogin(token: String?) {
        val oneKeyLoginReq = OneKeyLoginReq()
        oneKeyLoginReq.oaid = LocalCacheUtil.getOaid()
        oneKeyLoginReq.token = token
        mViewModel?.oneKeyLogin(oneKeyLoginReq)
    }


    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }


    /**
     * 获取福利中心金币详情
     */
    private fun getCoinDetail() {
        mViewModel?.welfareCenterCoinDetail()
    }


    /**
     * 获取福利中心任务列表
     */
    private fun getTaskList() {
        mViewModel?.getWelfareTaskList()
    }


    /**
     * 签到
     */
    private fun signInToday() {
        mViewModel?.welfareTaskSignIn()
    }


    private fun initDataView(mRootView: View?) {
        layoutRefresh = mRootView?.findViewById(R.id.layout_refresh)

        coinBalanceView = mRootView?.findViewById(R.id.view_coin_balance)
        taskDeadlineView = mRootView?.findViewById(R.id.view_task_deadline)
        taskNormalView = mRootView?.findViewById(R.id.view_task_normal)

        // Top padding of the status bar height keeps the refresh layout's content below the status
        // bar.
        layoutRefresh?.setPadding(0,getStatusBarHeight(),0,0)

    }


    private fun initRefreshLayout() {
        layoutRefresh?.setRefreshFooter(ClassicsFooter(mContext))
        // Load-more is turned off, so the footer and its listener only close any load-more state;
        // pull-to-refresh is the only path that fetches data here.
        layoutRefresh?.setEnableLoadMore(false)
        layoutRefresh?.setOnRefreshListener {
            getCoinDetail()
            getTaskList()
            // finishRefresh runs right after the requests are issued, so the spinner stops without
            // waiting for results; the observers update the views when data arrives.
            layoutRefresh?.finishRefresh()
        }
        layoutRefresh?.setOnLoadMoreListener {
            layoutRefresh?.finishLoadMore()
        }
    }

    private fun initViewListener(){
        taskNormalView?.onClickSignInListener = {
            signInToday()
        }
        taskNormalView?.onClickSignInNoticeListener = {
            showSignInDialog(false)
        }
        // The look and buy actions only send WelfareCenterEvent(true) on the Bus and leave the
        // response to whichever listener handles that event.
        taskNormalView?.onClickLookPlayletListener = {
            Bus.getInstance().sendEvent(WelfareCenterEvent(true))
        }
        taskNormalView?.onClickBuyPlayletListener = {
            Bus.getInstance().sendEvent(WelfareCenterEvent(true))
        }
    }


    override fun initObserver() {

        mViewModel?.getWelfareCoinDetailResult?.observe(this, Observer {
           coinBalanceView?.setCoinDetailInfo(it)
        })

        // Replaces the cached list, then splits tasks by isLimitedTime: 1 goes to the deadline
        // view, anything else to the normal view. Example: tasks with isLimitedTime 1, 0, 0 give
        // one deadline task and two normal tasks, and the deadline view is shown. An empty result
        // hides the deadline view, but the normal view is still made visible.
        mViewModel?.getWelfareTaskListResult?.observe(this, Observer {
            taskList.clear()
            taskList.addAll(it)

            val limitedTimeTaskList = ArrayList<WelfareTaskModel>()
            val normalTaskList = ArrayList<WelfareTaskModel>()

            it.forEach {
                if (it.isLimitedTime == 1){
                    //限时福利任务
                    limitedTimeTaskList.add(it)
                }else{
                    //通常福利任务(签到模块也在改列表中展示)
                    normalTaskList.add(it)
                }
            }

            taskDeadlineView?.setTaskList(limitedTimeTaskList)
            taskNormalView?.setTaskList(normalTaskList)

            taskNormalView?.visibility = View.VISIBLE
            taskDeadlineView?.visibility = if (limitedTimeTaskList.size > 0) View.VISIBLE else View.GONE

        })

        // After a sign-in succeeds the dialog opens with the bumped day, then coins and tasks are
        // fetched again so the views catch up.
        mViewModel?.signInResult?.observe(this, Observer {

            showSignInDialog(true)
            getCoinDetail()
            getTaskList()
        })


    }

    /**
     * Takes the task with type 4 as the sign-in model and type 6 as the ad model from taskList.
     * With duplicates the last match wins; a missing type passes null to the dialog.
     */
    private fun showSignInDialog(isSignIn: Boolean) {
        var signInModel: WelfareTaskModel? = null
        var signAdModel: WelfareTaskModel? = null
        taskList.forEach {
            when(it.type){
                4 -> {
                    signInModel = it
                }
                6 -> {
                    signAdModel = it
                }
            }
        }
        // Only after a sign-in: signInDay is raised on the cached model before the refetched list
        // arrives, so day 2 shows as 3. The change sits on the object inside taskList until the
        // next list result replaces it.
        if (isSignIn && signInModel != null) {
            signInModel?.signInDay?.let { day->
                signInModel?.signInDay = day + 1
            }
        }
        SignInDayDialog.newInstance(signInModel, signAdModel).showNow(this.childFragmentManager,"")
    }

    
    /**
     * Coin detail is fetched only when logged in, while the task list is fetched on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (!UserInfoUtil.isNotLogin()){
            getCoinDetail()
        }
        getTaskList()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters the listener added in initView so the Bus stops calling into this destroyed
        // fragment.
        Bus.getInstance().removeListener(function)
    }


    /**
     * 保存登录返回的用户信息
     */
    private fun handleLoginInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleLoginInfo(data)
        }
    }


    /**
     * 保存获取用户信息返回的用户信息
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

}
