/*
 * Shows the actors registered for one playlet, with a name search, three sort tabs and a like
 * button on each row. initView reads the playlet id from the arguments, then looks up the views,
 * builds the tabs and sets up the list, in that order. Each trigger rebuilds the request from the
 * shared fields id, sort and searchName and asks HomeViewModel for the list: a keyboard action, a
 * tab change, a resume, or the result of a like. initObserver feeds each list result into the
 * adapter. A like made while logged out sends a LoginEvent instead of a request.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.RegisterActorAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.view.TabEntity

class PlayletRegisteredActorFragment : BaseMvvmFragment<HomeViewModel>() {

    /**
     * Playlet id from the arguments, sent as preparePlayletId on every list request.
     */
    private var id : String? = null
    private var etSearchKeyword : AppCompatEditText? = null
    private var actorTab : CommonTabLayout? = null
    private val mTitles = arrayOf("支持", "最新", "热门")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private var rvRegisterActor : RecyclerView? = null
    private var actorAdapter : RegisterActorAdapter? = null
    /**
     * A null value means no name filter; it is set from the trimmed keyword box.
     */
    private var searchName : String? = null
    /**
     * Starts at "3" to match the initial tab index 2. Tab positions 0, 1 and 2 map to "1", "2" and
     * "3".
     */
    private var sort = "3"
    /**
     * Set by the row click callback just before actorLike reads it.
     */
    private var likeActorId :String? = null
    private var likeActorPosition : Int = 0
    private var tvName : TextView? = null

    companion object {
        @JvmStatic
        fun newInstance(id: String?) = PlayletRegisteredActorFragment().apply {
            arguments = Bundle().apply {
                putString("id", id)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_playlet_registered_actor
    }

    override fun initView(mRootView: View?) {
        arguments?.let {
            id =  it.getString("id")
        }

        // Views must be looked up first, because initLayoutSearch and initRecycle use actorTab and
        // rvRegisterActor.
        initDataView(mRootView)
        initLayoutSearch()
        initRecycle()
    }

    /**
     * A new request is built on each call, so every trigger uses the latest sort and search. The
     * result comes back through getPlayletActorListResult.
     */
    private fun getPlayletActor(){
        val req = PlayletInfoReq()
        req.preparePlayletId = id
        req.sort = sort
        req.name = searchName

        mViewModel?.getPlayletActorList(req)
    }

    /**
     * The result comes back through playletActorLikeResult, whose observer fetches the list again.
     */
    private fun actorLike(){
        val req = PlayletInfoReq(likeActorId)
        mViewModel?.playletActorLike(req)
    }

    private fun initDataView(mRootView: View?) {
        etSearchKeyword = mRootView?.findViewById(R.id.et_search_keyword)
        actorTab = mRootView?.findViewById(R.id.actor_tab)
        rvRegisterActor = mRootView?.findViewById(R.id.rv_register_actor)

        // Returning false leaves the default editor-action handling in place.
        etSearchKeyword?.setOnEditorActionListener { _, actionId, _ ->
            LogUtil.e("请求--键盘按键=="+actionId);
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_GO
                || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
                || actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
                // Whitespace-only input counts as empty and clears the filter. For example, "  abc
                // " becomes "abc", and "   " becomes null.
                if (!TextUtils.isEmpty(etSearchKeyword?.text?.trim().toString())) {
                    searchName = etSearchKeyword?.text?.trim().toString()
                } else {
                    searchName = null
                }
                getPlayletActor()
                hideKeyboard()
            }
            false
        }
    }

    private fun initLayoutSearch() {
        // Cleared first so that a repeated call does not add the three tabs twice.
        mTabEntities.clear()
        for (element in mTitles) {
            mTabEntities.add(TabEntity(element, 0, 0))
        }
        actorTab?.setTabData(mTabEntities)
        // Selects the third tab to match the default sort "3".
        actorTab?.currentTab = 2
        actorTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                actorTab?.currentTab = position

                when (position) {
                    0 -> {
                        sort = "1"
                    }

                    1 -> {
                        sort = "2"
                    }

                    2 -> {
                        sort = "3"
                    }
                }

                // Old rows are emptied before the fetch, so rows in the previous order are not
                // shown while the request is pending.
                actorAdapter?.data?.clear()
                actorAdapter?.notifyDataSetChanged()
                getPlayletActor()
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun initRecycle() {
        val mUserGift = LinearLayoutManager(mContext)

        // Starts with no data; the list observer fills it.
        actorAdapter = RegisterActorAdapter(null)
        rvRegisterActor?.layoutManager = mUserGift
        rvRegisterActor?.adapter = actorAdapter

        // The callback receives the row model and its position i.
        actorAdapter?.onClickLikeListener = { model, i ->
            if (UserInfoUtil.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                likeActorId = model?.id
                likeActorPosition = i
                actorLike()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getPlayletActorListResult.observe(this) { list ->
                val emptyList = list ?: listOf()

                actorAdapter?.setList(emptyList)
                val actorSize = actorAdapter?.data?.size ?: 0
                // An empty view is only attached when no rows were set.
                if (actorSize < 1) {
                    val emptyView = EmptyDataView(mContext)
                    emptyView.setEmptyType(EmptyDataView.noListData)
                    actorAdapter?.setEmptyView(emptyView)
                }
            }

            // Any like result reloads the whole list with the current sort and search.
            it.playletActorLikeResult.observe(this) {
                getPlayletActor()
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Fetching in onResume also covers the first display and any return to this screen.
     */
    override fun onResume() {
        super.onResume()
        getPlayletActor()
    }
}
