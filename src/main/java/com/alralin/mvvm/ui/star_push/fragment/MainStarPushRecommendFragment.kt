/*
 * Drives a promotion home screen: a header with avatar, nickname and level, a banner, three
 * horizontal item lists and a three-column paged grid of new items. On resume it asks the view
 * model only for sections whose adapter is still empty, and the LiveData observers set up in
 * initObserver push each result into its adapter. The pageNum field is shared by the new-online
 * request and its observer, which use it to decide whether a response replaces or extends the
 * grid. A Bus listener, added in initView and removed in onDestroy, reloads user info after a
 * successful login event. Item clicks need a login; once logged in they are routed by
 * jumpPromotion.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.refresh.RefreshMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfo
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.app.MyApplication
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.adapter.star_push.StarPushAllPlayletAdapter
import com.alralin.mvvm.adapter.star_push.StarPushBannerAdapter
import com.alralin.mvvm.adapter.star_push.StarPushHotPlayletAdapter
import com.alralin.mvvm.dialog.star.StarPushLevelDescDialog
import com.alralin.mvvm.model.request.StarPushBannerReq
import com.alralin.mvvm.model.request.StarPushTaskPlayletListReq
import com.alralin.mvvm.model.response.BannerModel
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.ui.star_push.activity.StarPushSearchActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushDouyinDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushKuaiShouDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushMovieTicketDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushNovelDetailActivity
import com.alralin.mvvm.ui.star_push.promotion.StarPushVideoIdDetailActivity
import com.alralin.mvvm.ui.star_push.view.StarVipLevelView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.webview.WebActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.youth.banner.Banner

/**
 * 星推推广界面
 **/
class MainStarPushRecommendFragment : RefreshMvvmFragment<StarPushViewModel>() {

    /**
     * Created with no data in initBanner; onResume reads its itemCount to decide whether the
     * banner still has to be fetched.
     */
    private var bannerAdapter: StarPushBannerAdapter? = null

    private var layoutSearch: LinearLayout? = null
    private var layoutTheatre: LinearLayout? = null

    private var tvNickname: TextView? = null
    private var tvLevelDesc: TextView? = null
    private var layoutNewOnline: LinearLayout? = null
    private var layoutHotPlaylet: LinearLayout? = null

    private var ivHeader: SimpleDraweeView? = null
    private var starVipView: StarVipLevelView? = null

    private var layoutJuhuiEntrance : ImageView? = null

    private var banner: Banner<BannerModel, StarPushBannerAdapter>? = null
    /**
     * Last value delivered by getUserInfoResult; while it is null, showUserInfo falls back to the
     * default nickname and passes a null avatar URL.
     */
    private var userInfo: UserInfo? = null

    /**
     * The three horizontal lists share one adapter class and differ only in the request that fills
     * them.
     */
    private var hotPlayletAdapter: StarPushHotPlayletAdapter? = null
    private var hotNovelAdapter: StarPushHotPlayletAdapter? = null
    private var hotShareAdapter: StarPushHotPlayletAdapter? = null
    private var newOnlineAdapter: StarPushAllPlayletAdapter? = null
    /**
     * Footer inflated once in initNewRecycleView and appended below the new-online grid.
     */
    private var allFooterView: View? = null

    /**
     * Page of the new-online grid. onRefresh sets it to 1 and onLoadMore adds 1. The observer
     * reads the field at the moment a response arrives, so after two load-mores it is 3 and the
     * rows are appended.
     */
    private var pageNum: Int = 1

    private var appIdStr: String = ""

    /**
     * Reacts only to a LoginMhxqEvent whose isSuccess is true. This fragment itself sends the
     * event with false to ask for a login, and this check ignores that event.
     */
    private val function = IBusListener { data ->
        if(data is LoginMhxqEvent){
            if(data.isSuccess){
                //刷新用户数据
                getUserInfo()
            }
        }
    }

    companion object {
        private val TAG = MainStarPushRecommendFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): MainStarPushRecommendFragment {
            val args = Bundle()
            val fragment = MainStarPushRecommendFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getChildViewLayoutId(): Int {
        return R.layout.fragment_main_star_push_recommend
    }

    /**
     * Views are looked up before initViewListener runs because every listener is attached through
     * a nullable field. Load more stays off until the observer sees a non-empty new-online page.
     */
    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initBanner(mRootView)
        initHotPlayletRecycleView(mRootView)
        initHotNovelRecycleView(mRootView)
        initHotShareRecycleView(mRootView)
        initNewRecycleView(mRootView)
        initViewListener()
        mRefreshLayout?.setEnableLoadMore(false)
    }

    /**
     * Runs on every resume but refetches only empty sections, so coming back to the screen keeps
     * filled lists. User info, by contrast, is reloaded on every resume while logged in.
     */
    override fun onResume() {
        super.onResume()
        showUserInfo()
        // A null adapter counts as 0 items, so that section is requested.
        if((bannerAdapter?.itemCount?:0) < 1){
            getBannerList()
        }
        if((hotPlayletAdapter?.data?.size?:0) < 1){
            getTaskHotPlayletList()
        }
        if((hotNovelAdapter?.data?.size?:0) < 1){
            getTaskHotNovelList()
        }
        if((hotShareAdapter?.data?.size?:0) < 1){
            getTaskHotShareList()
        }
        if((newOnlineAdapter?.data?.size?:0) < 1){
            getTaskNewOnlineList()
        }
        if(UserInfoUtil.isMhxqLogin()){
            getUserInfo()
        }
    }

    /**
     * Only hides the level widgets. They are made visible again in the getUserInfoResult observer,
     * which calls this method after setting visibility.
     */
    private fun showUserInfo(){
        val nickName = userInfo?.nickName?: "星球小主"
        tvNickname?.text = nickName
        ImageManager.getInstance().loadCircleImageWithBorder(
            LibCore.mContext,
            userInfo?.avatarUrl,
            ivHeader,
            1.0f,
            ColorUtils.getColor(R.color.color_f69d57)
        )
        //未登录时隐藏等级信息
        if(UserInfoUtil.isMhxqNotLogin()){
            tvLevelDesc?.visibility = View.GONE
            starVipView?.visibility = View.GONE
        }
    }

    /**
     * 获取资源列表
     */
    private fun requestPlaylet(){
        getTaskHotPlayletList()
        getTaskHotNovelList()
        getTaskHotShareList()
        getTaskNewOnlineList()
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo(){
        mViewModel?.getMhxqUserInfo()
    }

    /**
     * 获取banner列表
     */
    private fun getBannerList(){
        val model = StarPushBannerReq()
        model.place = "2"
        mViewModel?.getStarPushBanner(model)
    }


    /**
     * 获取热剧列表（抖音任务）
     */
    private fun getTaskHotPlayletList(){
        // pageNo is fixed at 1 for the three horizontal lists, so they never page. The
        // miniProgramType values 1 and 2 are the same values jumpPromotion branches on.
        val model = StarPushTaskPlayletListReq(pageNo = 1, type = 1, miniProgramType = 1)
        mViewModel?.getStarPushDouyinTaskHotPlaylet(model)
    }

    /**
     * 获取热剧热小说
     */
    private fun getTaskHotNovelList(){
        val model = StarPushTaskPlayletListReq(pageNo = 1, type = 1, miniProgramType = 2)
        mViewModel?.getStarPushDouyinTaskHotNovelList(model)
    }

    /**
     * 获取分享列表
     */
    private fun getTaskHotShareList(){
        val model = StarPushTaskPlayletListReq(pageNo = 1, share = 1)
        mViewModel?.getStarPushDouyinTaskHotShareList(model)
    }

    /**
     * 获取新剧上线
     */
    private fun getTaskNewOnlineList(){
        // Uses pageNum so that refresh and load-more both go through this one request.
        val model = StarPushTaskPlayletListReq(pageNo = pageNum, type = 2)
        mViewModel?.getStarPushDouyinTaskNewOnlineList(model)
    }

    /**
     * Search and the entrance image need a login, which is requested by sending
     * LoginMhxqEvent(false). The level description dialog opens without one.
     */
    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(tvLevelDesc)
        layoutSearch?.setOnClickListener {
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnClickListener
            }
            StarPushSearchActivity.start(mContext, 1)
        }

        tvLevelDesc?.setOnClickListener {
            val dialog = StarPushLevelDescDialog.newInstance()
            dialog.showNow(childFragmentManager,"")
        }

        layoutJuhuiEntrance?.setOnClickListener {
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnClickListener
            }
            StarPushMovieTicketDetailActivity.start(mContext)
        }
    }

    /**
     * finishRefresh is called right after the requests are issued, not from the observers.
     * Resetting pageNum to 1 first makes the new-online observer replace the grid instead of
     * appending.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        pageNum = 1
        requestPlaylet()
        mRefreshLayout?.finishRefresh()
    }

    /**
     * pageNum is raised before the request so that its response is treated as a later page and
     * appended.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        pageNum += 1
        getTaskNewOnlineList()
        mRefreshLayout?.finishLoadMore()
    }

    override fun initObserver() {
        mViewModel?.apply {
            // The VIP view is always shown here, while the level description appears only when
            // starType is 2. showUserInfo then runs and hides both again if the user is not logged
            // in.
            getUserInfoResult.observe(this@MainStarPushRecommendFragment){
                starVipView?.visibility = View.VISIBLE
                tvLevelDesc?.visibility = if(it?.starType == 2) View.VISIBLE else View.GONE
                starVipView?.setVipLevelInfo(it)
                //处理数据
                userInfo = it
                showUserInfo()
            }
            getStarPushBannerResult.observe(this@MainStarPushRecommendFragment) {
                //轮播图处理
                bannerAdapter?.setDatas(it)
            }
            getStarPushTaskHotPlayletResult.observe(this@MainStarPushRecommendFragment){
                //处理热剧
                hotPlayletAdapter?.setList(it?.rows)
            }
            getStarPushTaskHotNovelListResult.observe(this@MainStarPushRecommendFragment){
                //处理热小说
                hotNovelAdapter?.setList(it?.rows)
            }
            getStarPushTaskHotShareListResult.observe(this@MainStarPushRecommendFragment){
                //处理热分享
                hotShareAdapter?.setList(it?.rows)
            }
            getStarPushTaskNewOnlineListResult.observe(this@MainStarPushRecommendFragment){
                //处理新剧上线
                it ?: return@observe
                // A response without rows is handled as an empty page.
                val dataList = it.rows?: mutableListOf()
                // Page 1 replaces the grid contents and any later page is appended.
                if(pageNum == 1){
                    newOnlineAdapter?.setList(dataList)
                }else{
                    newOnlineAdapter?.addData(dataList)
                }
                // Load more stays enabled only while the last page had rows. For example, if page
                // 4 returns 0 rows it is switched off with pageNum still 4, until a refresh resets
                // it to 1.
                if(dataList.size > 0){
                    mRefreshLayout?.setEnableLoadMore(true)
                }else{
                    mRefreshLayout?.setEnableLoadMore(false)
                }
            }
        }

    }


    /**
     * 初始化轮播图
     */
    private fun initBanner(mRootView: View?) {
        banner = mRootView?.findViewById(R.id.banner)
        // The banner opens on its first item.
        banner?.setStartPosition(0)
        bannerAdapter = StarPushBannerAdapter(null)
        banner?.setAdapter(bannerAdapter)
        // A click opens WebActivity only when isSkip is 1, passing the name as "title" and the
        // link as "data"; any other value makes the click do nothing.
        bannerAdapter?.setOnBannerListener { data, _ ->
            val isSkip = data?.isSkip == 1
            if (isSkip) {
                val intent = Intent(mContext, WebActivity::class.java)
                intent.putExtra("title", data?.name)
                intent.putExtra("data", data?.link)
                startActivity(intent)
            }
        }
    }

    private fun initHotPlayletRecycleView(mRootView: View?) {
        val rvAllApp = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_playlet)
        // Despite the variable name, this is a horizontal linear list.
        val gridLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvAllApp?.layoutManager = gridLayoutManager
        hotPlayletAdapter = StarPushHotPlayletAdapter(null)
        rvAllApp?.adapter = hotPlayletAdapter
        // The login check comes before the item lookup. A null item from the lookup is passed on,
        // and jumpPromotion does nothing for it.
        hotPlayletAdapter?.setOnItemClickListener { _, _, position ->
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnItemClickListener
            }
            val itemInfo = (hotPlayletAdapter?.data ?: mutableListOf()).safeGet(position)
            jumpPromotion(itemInfo)
        }
    }

    private fun initHotNovelRecycleView(mRootView: View?) {
        val rvAllApp = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_novel)
        val gridLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvAllApp?.layoutManager = gridLayoutManager
        hotNovelAdapter = StarPushHotPlayletAdapter(null)
        rvAllApp?.adapter = hotNovelAdapter
        hotNovelAdapter?.setOnItemClickListener { _, _, position ->
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnItemClickListener
            }
            val itemInfo = (hotNovelAdapter?.data ?: mutableListOf()).safeGet(position)
            jumpPromotion(itemInfo)
        }
    }

    private fun initHotShareRecycleView(mRootView: View?) {
        val rvAllApp = mRootView?.findViewById<RecyclerView>(R.id.rv_hot_share)
        val gridLayoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvAllApp?.layoutManager = gridLayoutManager
        hotShareAdapter = StarPushHotPlayletAdapter(null)
        rvAllApp?.adapter = hotShareAdapter
        hotShareAdapter?.setOnItemClickListener { _, _, position ->
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnItemClickListener
            }
            val itemInfo = (hotShareAdapter?.data ?: mutableListOf()).safeGet(position)
            jumpPromotion(itemInfo)
        }
    }

    private fun initNewRecycleView(mRootView: View?) {
        val rvPolicy = mRootView?.findViewById<RecyclerView>(R.id.rv_new_online)
        val linearLayoutManager =
            GridLayoutManager(mContext, 3)
        rvPolicy?.layoutManager = linearLayoutManager
        newOnlineAdapter = StarPushAllPlayletAdapter(null)
        rvPolicy?.adapter = newOnlineAdapter
        newOnlineAdapter?.setOnItemClickListener { _, _, position ->
            if(UserInfoUtil.isMhxqNotLogin()){
                Bus.getInstance().sendEvent(LoginMhxqEvent(false))
                return@setOnItemClickListener
            }
            val itemInfo = (newOnlineAdapter?.data ?: mutableListOf()).safeGet(position)
            jumpPromotion(itemInfo)
        }
        // Added once here, so the footer stays below the grid across setList and addData calls.
        allFooterView = View.inflate(mContext, R.layout.item_star_push_all_playlet_footer_view, null)
        if(allFooterView != null){
            newOnlineAdapter?.addFooterView(allFooterView!!)
        }
    }

    /**
     * 跳转推广详情
     */
    private fun jumpPromotion(itemInfo: PlayletInfoModel?) {
        if(itemInfo?.miniProgramType == 1){
            when(itemInfo.type){
                1 -> {
                    StarPushDouyinDetailActivity.start(mContext, itemInfo)
                }

                2 -> {
                    StarPushVideoIdDetailActivity.start(mContext, itemInfo)
                }

                3 -> {
                    StarPushKuaiShouDetailActivity.start(mContext, itemInfo)
                }
            }
        }else if(itemInfo?.miniProgramType == 2){
            //小说微推界面
            StarPushNovelDetailActivity.start(mContext, itemInfo)
        }
    }

    /**
     * Every lookup is relative to the root view passed to initView; a null root leaves all of
     * these fields null.
     */
    private fun initHeaderViewById(headView: View?) {
        layoutSearch = headView?.findViewById(R.id.layout_search)
        layoutTheatre = headView?.findViewById(R.id.ll_theatre)
        ivHeader = headView?.findViewById(R.id.tv_user)
        tvNickname = headView?.findViewById(com.bytedance.pangrowthsdk.R.id.tv_name)
        starVipView = headView?.findViewById(R.id.star_vip_view)
        tvLevelDesc = headView?.findViewById(R.id.tv_level_desc)
        layoutHotPlaylet = headView?.findViewById(R.id.ll_hot_playlet)
        layoutNewOnline = headView?.findViewById(R.id.ll_new_online)
        layoutJuhuiEntrance = headView?.findViewById(R.id.iv_juhui_entrance)
    }

    /**
     * Removes the listener added in initView, so login events no longer trigger getUserInfo on
     * this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * Forwards user info to MyApplication.handleUserInfo only when it is not null.
     */
    private fun handleUserInfo(data: UserInfo?) {
        if (data != null) {
            MyApplication.handleUserInfo(data)
        }
    }

}
