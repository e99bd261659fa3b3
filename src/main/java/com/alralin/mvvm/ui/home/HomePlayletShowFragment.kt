/*
 * Shows the playlet list in a vertical RecyclerView fed by HomeViewModel. The list is requested on
 * every resume and on every pull-to-refresh, and each observed result replaces the adapter's
 * contents through setList. Item taps are debounced; then they either broadcast a failed
 * LoginEvent when no user is logged in or open the detail screen with the tapped item's id.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.HomePlayletAdapter
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.JvmStatic

class HomePlayletShowFragment : RefreshMvvmFragment<HomeViewModel>() {

    private var rvPlaylet : RecyclerView? = null
    private var playletAdapter : HomePlayletAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(): HomePlayletShowFragment = HomePlayletShowFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }

    override fun getChildViewLayoutId() = R.layout.fragment_home_playlet_show

    override fun initView(mRootView: View) {
        initDataView(mRootView)
        initRecycleView()
    }

    private fun initDataView(mRootView : View?) {
        rvPlaylet = mRootView?.findViewById(R.id.rv_playlet)
    }

    private fun getPlayletList() {
        mViewModel?.getHomePlayletList()
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; rows arrive only through the getPlayletListResult
        // observer.
        playletAdapter = HomePlayletAdapter(null)
        rvPlaylet?.layoutManager = layoutManager
        rvPlaylet?.adapter = playletAdapter

        playletAdapter?.setOnItemClickListener { adapter, view, position ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) return@setOnItemClickListener

            if (UserInfoUtil.isNotLogin()) {
                // LoginEvent(false) goes out on the bus; HomeFragment's own listener ignores it
                // because it reacts only to successful logins.
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The id can be null, because the lookup chain uses safe calls on the adapter and
                // its data.
                HomePlayletDetailActivity.start(mContext,
                    playletAdapter?.data?.safeGet(position)?.id
                )
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getPlayletList()
        // finishRefresh runs as soon as the request call returns, without waiting for
        // getPlayletListResult, so the refresh indicator can stop before the list updates.
        finishRefresh()
    }

    override fun initObserver() {
        mViewModel?.run {
            getPlayletListResult.observe(this@HomePlayletShowFragment){
                playletAdapter?.setList(it)
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume brings the list up to date after the user returns from the
        // detail screen.
        getPlayletList()
    }

}
