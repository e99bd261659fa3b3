/*
 * Shows the user's reward log as a vertical list in a full-screen page without a title bar.
 * initView sets up the header padding, the back button and an empty RewardLogAdapter. initData
 * asks WithdrawViewModel for the log. The rewardLogResult observer pushes each result into the
 * adapter.
 */
package com.alralin.mvvm.ui.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.RewardLogAdapter
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

class RewardLogActivity: BaseMvvmActivity<WithdrawViewModel>() {
    /**
     * Created in initView; the observer reaches it through a safe call, so a result that arrives
     * while it is null is dropped.
     */
    private var logAdapter: RewardLogAdapter ?= null
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RewardLogActivity::class.java)
            context.startActivity(intent)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_reward_log
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // With system-window fitting turned off, the top bar is padded by the status bar height so
        // its content sits below the status bar.
        findViewById<ConstraintLayout>(R.id.layout_top_view)?.setPadding(0,getStatusBarHeight(),0,0)
        setLeftImage(com.calrolix.lib_core.R.drawable.arrow_left_white)
        setStatusBar(false)
        initLogRecycleView()
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
    }

    private fun initLogRecycleView() {
        // Starts with no rows; data arrives only through setList in the observer.
        logAdapter = RewardLogAdapter(null)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_reward_list)?.layoutManager = manager
        findViewById<RecyclerView>(R.id.rv_reward_list)?.adapter = logAdapter
    }

    private fun getRewardLog() {
        mViewModel?.getRewardLog()
    }
    override fun initData() {
        getRewardLog()
    }

    override fun initObserver() {
        // Each emitted list replaces the adapter's whole contents, so the screen shows the latest
        // response and not an accumulation.
        mViewModel?.rewardLogResult?.observe(this) {
            logAdapter?.setList(it)
        }
    }
}
