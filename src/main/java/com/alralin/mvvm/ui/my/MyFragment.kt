/*
 * Shows the user's profile page: login state, avatar and name, VIP status, coin balance, a
 * withdraw entry, and two horizontal drama lists (watch history and collected). On each resume it
 * repaints the user fields from UserInfoUtil and, when logged in, fires six view-model requests
 * whose results are painted by the LiveData observers set up in initObserver, in whatever order
 * they arrive. History and collect rows from the server are merged with the last week's local
 * database records, sorted newest first by createTime, and copied into the lists the adapters were
 * built with. A bus listener added in initView and removed in onDestroy reruns the requests after
 * a successful LoginEvent and starts a one-time wait for the drama service after a successful
 * DPStartEvent. Most buttons check login first and send a LoginEvent instead of opening their
 * screen while logged out.
 */
package com.alralin.mvvm.ui.my

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.business.media.MediaServiceImpl
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.DPStartEvent
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.contants.H5Contants
import com.alralin.helper.DbHelper
import com.alralin.model.bean.VideoInfo
import com.alralin.mvvm.adapter.my.MyCollectPlayletAdapter
import com.alralin.mvvm.adapter.my.MyHistoryPlayletAdapter
import com.alralin.mvvm.common.WithdrawEntranceView
import com.alralin.mvvm.dialog.ContactKefuDialog
import com.alralin.mvvm.dialog.MentorWxDialog
import com.alralin.mvvm.dialog.WithdrawFreezeDescDialog
import com.alralin.mvvm.model.request.GetHistoryCollectReq
import com.alralin.mvvm.model.request.GetUserInfoByIdReq
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.my.setting.PersonalInfoActivity
import com.alralin.mvvm.ui.my.setting.SettingsActivity
import com.alralin.mvvm.ui.order.OrderCenterActivity
import com.alralin.mvvm.ui.playlet.CsjPlayletDetailActivity
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.MhxqViewModel
import com.alralin.utils.StringUtils
import com.alralin.webview.WebWelfareActivity

/**
 * A simple [Fragment] subclass.
 * Use the [MyFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyFragment : BaseMvvmFragment<MhxqViewModel>() {
    private var param1: String? = null
    /**
     * List handed to MyHistoryPlayletAdapter; handleHistoryList clears and refills this same
     * instance rather than assigning a new one, then calls notifyDataSetChanged on the adapter.
     */
    private var mHistoryList = arrayListOf<VideoInfo>()
    /**
     * List handed to MyCollectPlayletAdapter for rv_zhuiju; handleCollectList clears and refills
     * this same instance, then notifies that adapter.
     */
    private var mZhuijuList = arrayListOf<VideoInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun initView(mRootView: View?) {
        // Top padding equal to the status bar height keeps the header below the status bar.
        requireView().findViewById<LinearLayout?>(R.id.layout_my_top)?.setPadding(0, getStatusBarHeight(), 0, 0)
        // Registers the same listener instance that onDestroy removes, so events keep arriving for
        // the whole life of the fragment.
        Bus.getInstance().addListener(function)
        initRecycleView()
        initViewListener()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // The result is stored through MyApplication.handleUserInfo before showUserInfo runs,
            // since showUserInfo reads name, id and avatar back from UserInfoUtil rather than from
            // this result.
            getUserInfoByIdResult.observe(this@MyFragment) {
                handleUserInfo(it)
                showUserInfo()
            }
            getUserInfoResult.observe(this@MyFragment) {
                showUserVipInfo(it)
            }
            getWalletInfoResult.observe(this@MyFragment) {
                // The formatted balance gets a trailing ">", and the stored balance falls back to
                // 0.0 when the wallet or its balance is null.
                requireView().findViewById<TextView?>(R.id.tv_gold_num)?.text =
                    DataUtils.formatNumber(it?.mbBalance) + ">"
                UserInfoUtil.setMbBalance(it?.mbBalance ?: 0.0)
            }

            getHistoryListResult.observe(this@MyFragment) {
                // A null result or null rows leaves the history list and section as they were.
                it?.rows?.let { list ->
                    handleHistoryList(list)
                }
            }
            getCollectListResult.observe(this@MyFragment) {
                it?.rows?.let { list ->
                    handleCollectList(list)
                }
            }
            getInviteWithdrawInfoResult.observe(this@MyFragment) {
                requireView().findViewById<WithdrawEntranceView?>(R.id.withdrawEntranceView)?.setWithdrawInfo(it)
            }

        }
    }

    private fun getUserInfoById() {
        // Looks the user up by the id currently held in UserInfoUtil.
        val req = GetUserInfoByIdReq(UserInfoUtil.getUserId())
        mViewModel?.getUserInfoById(req)
    }


    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }


    private fun getWallet() {
        mViewModel?.getWallet()
    }


    private fun getHistoryList() {
        val req = GetHistoryCollectReq()
        // Setting history to true is what sets this request apart from the collect request below,
        // which sets action instead.
        req.history = true
        req.appid = "h5"
        mViewModel?.getHistoryList(req)
    }


    private fun getCollectList() {
        val req = GetHistoryCollectReq()
        // The collect request sets action to 2 and leaves history unset.
        req.action = 2
        req.appid = "h5"
        mViewModel?.getCollectList(req)
    }


    private fun getInviteWithdrawInfo() {
        mViewModel?.getInviteWithdrawInfo()
    }

    /**
     * Six independent requests with no ordering between them; callers are onResume when logged in
     * and the bus listener after a successful login.
     */
    private fun requestData() {
        getUserInfoById()
        getUserInfo()
        getWallet()
        getHistoryList()
        getCollectList()
        getInviteWithdrawInfo()
    }

    override fun onResume() {
        super.onResume()
        // Runs before the login check, so a logged-out user still gets the page reset to its
        // logged-out state on every resume.
        showUserInfo()
        if (!MyApplication.isNotLogin()) {
            requestData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun showUserInfo() {
        requireView().findViewById<TextView?>(R.id.tv_name)?.text = UserInfoUtil.getNickName()
        requireView().findViewById<TextView?>(R.id.tv_user_id)?.text = "ID：${UserInfoUtil.getUserId()}"
        val avatarUrl = UserInfoUtil.getUserAvatarUrl()
        val color = ColorUtils.getColor(com.tb.mob.R.color.white)
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext, avatarUrl, requireView().findViewById<SimpleDraweeView?>(R.id.iv_pic),
            2f, color
        )
        // Logged out: the login block becomes INVISIBLE, so it keeps its space, the withdraw entry
        // is cleared, VIP falls to the not-open look and the balance shows zero.
        if (MyApplication.isNotLogin()) {
            requireView().findViewById<LinearLayout?>(R.id.layout_login)?.visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout?>(R.id.layout_logout)?.visibility = View.VISIBLE
            requireView().findViewById<WithdrawEntranceView?>(R.id.withdrawEntranceView)?.setWithdrawInfo(null)
            showUserVipInfo(null)
            requireView().findViewById<TextView?>(R.id.tv_gold_num)?.text = DataUtils.formatNumber(0.00) + ">"
        } else {
            requireView().findViewById<LinearLayout?>(R.id.layout_login)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout?>(R.id.layout_logout)?.visibility = View.GONE
        }
    }

    private fun showUserVipInfo(data: UserInfo?) {
        // Stores "0" when data or its vipStatus is null, so the logged-out call with null also
        // marks the user as non-VIP in storage.
        UserInfoUtil.setVipStatus(data?.vipStatus ?: "0")
        if (data?.vipStatus == "1") {
            //已开通
            requireView().findViewById<ImageView?>(R.id.iv_name_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_open2)
            requireView().findViewById<ImageView?>(R.id.iv_vip_tag)?.setImageResource(R.drawable.ic_my_vip_tag_open)
            requireView().findViewById<TextView?>(R.id.tv_vip_name)?.text = "全民会员"
            requireView().findViewById<TextView?>(R.id.tv_vip_name)
                ?.setTextColor(ColorUtils.getColor(R.color.color_f0a781))
            var expiresTime = data?.vipExpiresTime
            // Keeps only the text before the first space, e.g. "X Y" becomes "X"; a value without
            // a space is shown whole.
            if (expiresTime?.contains(" ") == true) {
                expiresTime = "${expiresTime.split(" ")?.safeGet(0)}"
            }
            requireView().findViewById<TextView?>(R.id.tv_vipExpiresTime)?.text = "到期时间：$expiresTime"
            requireView().findViewById<TextView?>(R.id.tv_vipExpiresTime)
                ?.setTextColor(ColorUtils.getColor(R.color.color_60p_e2cea))
            requireView().findViewById<TextView?>(R.id.tv_open_vip)?.text = "立即续费"
            requireView().findViewById<TextView?>(R.id.tv_label_unopen)?.visibility = View.GONE
        } else {
            //未开通
            requireView().findViewById<ImageView?>(R.id.iv_name_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_unopen2)
            requireView().findViewById<ImageView?>(R.id.iv_vip_tag)
                ?.setImageResource(R.drawable.ic_my_vip_tag_unopen)
            requireView().findViewById<TextView?>(R.id.tv_vip_name)?.text = "全民会员"
            requireView().findViewById<TextView?>(R.id.tv_vip_name)?.setTextColor(ColorUtils.getColor(R.color.color_777889))
            requireView().findViewById<TextView?>(R.id.tv_vipExpiresTime)?.text = "未开通..."
            requireView().findViewById<TextView?>(R.id.tv_vipExpiresTime)
                ?.setTextColor(ColorUtils.getColor(R.color.color_777889))
            requireView().findViewById<TextView?>(R.id.tv_open_vip)?.text = "立即开通"
            requireView().findViewById<TextView?>(R.id.tv_label_unopen)?.visibility = View.VISIBLE
        }
        // The mentor row is shown only when starType is 2; a null data, as in the logged-out call,
        // hides it.
        requireView().findViewById<LinearLayout>(R.id.ll_my_daoshi)?.visibility = if (data?.starType == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initRecycleView() {
        resources.getDimensionPixelSize(R.dimen.item_spacing)

        // Both lists scroll horizontally and their adapters wrap the mZhuijuList and mHistoryList
        // fields, so later updates go through those fields.
        requireView().findViewById<RecyclerView?>(R.id.rv_zhuiju)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val mFunDramaAdapter = MyCollectPlayletAdapter(mZhuijuList)
        requireView().findViewById<RecyclerView?>(R.id.rv_zhuiju)?.adapter = mFunDramaAdapter
        // safeGet is used so a position outside the list gives null, and the click does nothing.
        // Source 0 rows open CsjPlayletDetailActivity with the drama passed through a static
        // setter; source 1 rows open the player (MhxqLookPlayletActivity2) by id.
        mFunDramaAdapter.setOnItemClickListener { adapter, _, position ->
            val info = mFunDramaAdapter.data.safeGet(position)
            LogUtil.e("请求---短剧id--" + info?.dpDrama?.id)
            if (info?.source == 0) {
                val intent =
                    Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                // The drama is set on the static field before startActivity so the detail screen
                // can read it once it starts; rows with a source other than 0 or 1 do nothing.
                CsjPlayletDetailActivity.outerDrama = info.dpDrama
                requireContext().startActivity(intent)
            } else if (info?.source == 1) {
                MhxqLookPlayletActivity2.start(mContext, info.dpDrama.id)
            }
        }


        requireView().findViewById<RecyclerView?>(R.id.rv_history)?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val mFunDramaAdapter2 = MyHistoryPlayletAdapter(mHistoryList)
        requireView().findViewById<RecyclerView?>(R.id.rv_history)?.adapter = mFunDramaAdapter2
        // Same dispatch as the collect list: source 0 goes to the detail screen through
        // outerDrama, source 1 to the player by id.
        mFunDramaAdapter2.setOnItemClickListener { adapter, _, position ->
            val info = mFunDramaAdapter2.data.safeGet(position)
            LogUtil.e("请求---短剧id--" + info?.dpDrama?.id)
            if (info?.source == 0) {
                val intent =
                    Intent(requireContext(), CsjPlayletDetailActivity::class.java)
                CsjPlayletDetailActivity.outerDrama = info.dpDrama
                requireContext().startActivity(intent)
            } else if (info?.source == 1) {
                MhxqLookPlayletActivity2.start(mContext, info.dpDrama.id)
            }
        }
    }

    private fun initViewListener() {
        // Tapping the freeze note on the withdraw entry opens its description dialog.
        requireView().findViewById<WithdrawEntranceView?>(R.id.withdrawEntranceView)?.onClickFreezeDescListener = {
            WithdrawFreezeDescDialog.newInstance().showNow(childFragmentManager, "")
        }
        requireView().findViewById<SimpleDraweeView?>(R.id.iv_pic)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                // Sends LoginEvent(false); this fragment's own listener ignores it because it only
                // acts when isSuccess is true.
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                PersonalInfoActivity.start(requireActivity())
            }
        }
        requireView().findViewById<TextView?>(R.id.tv_login)?.setOnClickListener {
            Bus.getInstance().sendEvent(LoginEvent(false))
        }
        requireView().findViewById<TextView?>(R.id.tv_kefu)?.setOnClickListener {
            ContactKefuDialog.newInstance().showNow(childFragmentManager, "")
        }
        requireView().findViewById<ImageView?>(R.id.iv_settings)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val intent =
                    Intent(requireContext(), SettingsActivity::class.java)
                requireContext().startActivity(intent)
            }
        }

        // Recharge and the VIP button below both open RechargeActivity, told apart only by the
        // second argument, 2 here and 1 for VIP.
        requireView().findViewById<ConstraintLayout?>(R.id.ll_recharge)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val url = H5Contants.URL_RECHARGE + UserInfoUtil.getSessionId()
                RechargeActivity.start(mContext, 2)
            }
        }
        requireView().findViewById<TextView?>(R.id.tv_open_vip)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                val url = H5Contants.URL_VIP + UserInfoUtil.getSessionId()
                RechargeActivity.start(mContext, 1)
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.ll_order)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                OrderCenterActivity.start(mContext)
            }
        }
        // The mentor row and the ll_wx row below open the same MentorWxDialog once logged in.
        requireView().findViewById<LinearLayout?>(R.id.ll_my_daoshi)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MentorWxDialog.newInstance().showNow(childFragmentManager, "")
            }
        }
        requireView().findViewById<LinearLayout?>(R.id.ll_wx)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                MentorWxDialog.newInstance().showNow(childFragmentManager, "")
            }
        }

        requireView().findViewById<ConstraintLayout?>(R.id.layout_welfare_go)?.setOnClickListener {
            if (MyApplication.isNotLogin()) {
                Bus.getInstance().sendEvent(LoginEvent(false))
            } else {
                // The welfare URL is the base constant, then the session id, then a fixed query
                // tail, opened with an empty title.
                val url = H5Contants.URL_FULI + UserInfoUtil.getSessionId() + "&agentCode=&isFromApp=true"
                WebWelfareActivity.start(mContext, url, "")
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my
    }

    /**
     * Guards init so the initWidget polling starts at most once per fragment instance, even if
     * DPStartEvent arrives more than once.
     */
    private var isInited = false

    private fun init() {
        if (isInited) {
            return
        }
        initWidget()
        isInited = true
    }

    /**
     * Re-posts itself every 100 ms until the media service reports the drama library as
     * initialised; once the view is gone, view is null and the polling stops.
     */
    private fun initWidget() {
        if (!MediaServiceImpl.instance.isDPInited()) {
            view?.postDelayed({ initWidget() }, 100)
            return
        }
    }

    /**
     * Kept as a field so that removeListener gets the exact instance added in initView. Only
     * successful DPStartEvent and LoginEvent events act; failures and other events are ignored.
     */
    private val function = IBusListener { event ->
        if (event is DPStartEvent) {
            if (event.isSuccess) {
                init()
            }
        } else if (event is LoginEvent) {
            if (event.isSuccess) {
                requestData()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            MyFragment().apply {
                // Empty bundle, so the arguments read in onCreate carry no values.
                arguments = Bundle().apply {

                }
            }
    }

    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            // A null user is skipped, so earlier stored data stays in place.
            MyApplication.handleUserInfo(data)
        }
    }

    /**
     * Builds a DPDrama for each server row, tagged source 1; a missing id, episode count or watch
     * index becomes 0, status is always 0, and createTime is parsed to milliseconds so it can be
     * sorted with local rows.
     */
    private fun handleHistoryList(topItem: ArrayList<VideoHistoryCollectItemBean>) {
        val list = arrayListOf<VideoInfo>()
        for (bean in topItem) {
            val drama = DPDrama()
            drama.id = bean.playletId ?: 0
            drama.title = bean.playletName
            drama.coverImage = bean.cover
            drama.status = 0
            drama.total = bean.episodeNum ?: 0
            drama.index = bean.currentWatchNum ?: 0
            drama.type = bean.classify
            drama.desc = bean.synopsis
            drama.createTime = StringUtils.getDateFromString(bean.createTime).time
            list.add(VideoInfo(1, drama))
        }

        // Local rows (source 0) come first and server rows are appended; sortByDescending is
        // stable, so equal times keep local before server. E.g. local 300 with server 500 and 100
        // gives 500 (server), 300 (local), 100 (server).
        val localList = getHistory() as ArrayList<VideoInfo>
        localList.addAll(list)
        if (localList.size > 1) {
            localList.sortByDescending { it.dpDrama.createTime }
        }

        //将网络数据和本地数据合并展示
        if (localList.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_history).visibility = View.VISIBLE
            mHistoryList.clear()
            mHistoryList.addAll(localList)
            requireView().findViewById<RecyclerView?>(R.id.rv_history)?.adapter?.notifyDataSetChanged()
        } else {
            // When the merged list is empty the section is hidden, but mHistoryList keeps its
            // earlier contents.
            requireView().findViewById<LinearLayout?>(R.id.ll_history)?.visibility = View.GONE
        }
    }


    /**
     * 获取观看记录（短剧）
     */
    private fun getHistory(): List<VideoInfo>? {
        // Returns null when the database gives no list; otherwise every record is wrapped as
        // source 0, which the click handler sends to the detail screen.
        val historyList: List<DPDrama> = DbHelper.getInstance().lastWeekHistory ?: return null
        val list = ArrayList<VideoInfo>()
        for (dpDrama in historyList) {
            list.add(VideoInfo(0, dpDrama))
        }
        return list
    }


    /**
     * Same conversion and merge as handleHistoryList, but it feeds the collect section and
     * mZhuijuList.
     */
    private fun handleCollectList(topItem: ArrayList<VideoHistoryCollectItemBean>) {
        val list = arrayListOf<VideoInfo>()
        for (bean in topItem) {
            val drama = DPDrama()
            drama.id = bean.playletId ?: 0
            drama.title = bean.playletName
            drama.coverImage = bean.cover
            drama.status = 0
            drama.total = bean.episodeNum ?: 0
            drama.index = bean.currentWatchNum ?: 0
            drama.type = bean.classify
            drama.desc = bean.synopsis
            drama.createTime = StringUtils.getDateFromString(bean.createTime).time
            list.add(VideoInfo(1, drama))
        }

        // Local collected rows come first, then server rows, then a stable sort newest first by
        // createTime.
        val localList = getZhuiju() as ArrayList<VideoInfo>
        localList.addAll(list)
        if (localList.size > 1) {
            localList.sortByDescending { it.dpDrama.createTime }
        }

        //将网络数据和本地数据合并展示
        if (localList.size > 0) {
            requireView().findViewById<LinearLayout?>(R.id.ll_collect)?.visibility = View.VISIBLE
            mZhuijuList.clear()
            mZhuijuList.addAll(localList)
            requireView().findViewById<RecyclerView?>(R.id.rv_zhuiju)?.adapter?.notifyDataSetChanged()
        } else {
            // An empty merged list hides the collect section and leaves mZhuijuList unchanged.
            requireView().findViewById<LinearLayout?>(R.id.ll_collect)?.visibility = View.GONE
        }
    }


    /**
     * 获取收藏记录（短剧）
     */
    private fun getZhuiju(): List<VideoInfo>? {
        // Returns null when the database has no collect list; otherwise each local record is
        // wrapped as source 0.
        val collectList: List<DPDrama> = DbHelper.getInstance().lastWeekCollect ?: return null
        val list = ArrayList<VideoInfo>()
        for (dpDrama in collectList) {
            list.add(VideoInfo(0, dpDrama))
        }
        return list
    }

}
