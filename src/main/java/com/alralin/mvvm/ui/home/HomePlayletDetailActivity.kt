/*
 * Shows one prepared short drama: a poster banner with a thumbnail indicator strip, an info block,
 * and three panels (registered actors, introduction text, character list) that a top tab switches
 * between. initView binds views and listeners, initData sends three view-model requests, and
 * initObserver fills the banner and adapters when the LiveData results arrive. The actor list
 * request is rebuilt each time from the drama id, the sort picked on the actor tab and the last
 * search keyword. Liking an actor reloads that list, and a successful purchase in the invest
 * dialog reloads the drama info.
 */
package com.alralin.mvvm.ui.home

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.home.CharacterDesignAdapter
import com.alralin.mvvm.adapter.home.PlayletBannerIndicatorAdapter
import com.alralin.mvvm.adapter.home.PlayletDetailBannerAdapter
import com.alralin.mvvm.adapter.home.RegisterActorAdapter
import com.alralin.mvvm.common.EmptyDataView
import com.alralin.mvvm.dialog.PhotoViewDialog
import com.alralin.mvvm.dialog.home.InvestPlayletDialog
import com.alralin.mvvm.model.request.PlayletInfoReq
import com.alralin.mvvm.model.response.PlayletActorInfoModel
import com.alralin.mvvm.model.response.PlayletRoleInfoModel
import com.alralin.mvvm.model.response.PreparePlayletInfoModel
import com.alralin.mvvm.ui.home.view.PlayletInfoView
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.alralin.view.TabEntity
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import java.util.ArrayList

class HomePlayletDetailActivity : BaseMvvmActivity<HomeViewModel>() {

    private var ivPageBack: ImageView? = null
    private var ivPageShare: ImageView? = null
    private var layoutTopTitle: ConstraintLayout? = null
    private var layoutTabActor: LinearLayout? = null

    private var bannerPoster: Banner<String, PlayletDetailBannerAdapter>? = null
    private var bannerAdapter: PlayletDetailBannerAdapter? = null
    private var rvBannerIndicator: RecyclerView? = null
    private var indicatorAdapter: PlayletBannerIndicatorAdapter? = null

    private var rvRegisterActor: RecyclerView? = null
    private var actorAdapter: RegisterActorAdapter? = null

    private var rvCharacterDesign: RecyclerView? = null
    private var characterAdapter: CharacterDesignAdapter? = null

    private var playletInfoView: PlayletInfoView? = null
    private var actorTab: CommonTabLayout? = null
    private var pageTab: CommonTabLayout? = null

    private var etSearchKeyword: AppCompatEditText? = null
    private var tvPlayletIntroduction: TextView? = null
    private var btnJoinInvest: TextView? = null
    private var btnEnroll: TextView? = null

    private val mTitlesPage = arrayOf("报名艺人", "短剧简介", "人物设定")
    private val mTabEntitiesPage: ArrayList<CustomTabEntity> = ArrayList()

    private val mTitles = arrayOf("支持", "最新", "热门")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    private val mFragments = ArrayList<Fragment>()
    /**
     * Drama id from the launching intent, sent with every request; may be null if the extra is
     * missing.
     */
    private var id: String? = null
    /**
     * Actor sort code sent with the list request; "3" matches the actor tab's initial selection
     * (index 2).
     */
    private var sort = "3"
    private var posterPosition = 0
    /**
     * Replaced, not mutated, by the info observer; the banner click lambda reads this field when
     * clicked, so the photo dialog always gets the latest list.
     */
    private var bannerUrlList: MutableList<String> = ArrayList()
    private var likeActorId: String? = null
    private var likeActorPosition = 0
    /**
     * Null means no name filter; set from the search box only when the trimmed text is non-empty.
     */
    private var searchName: String? = null
    private var playletInfo: PreparePlayletInfoModel? = null
    /**
     * Launch mode; 2 opens the page on the character tab, any other value on the actor tab.
     */
    private var type: Int? = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_home_playlet_detail
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Order matters: initDataView must run before initPageTab and the recycler setup, because
     * resetTab and the adapters use the views it looks up. A null field would make those
     * safe-calls do nothing.
     */
    override fun initView() {
        id = intent?.getStringExtra("id")
        type = intent?.getIntExtra("type", 1)
        initTitleView()
        initDataView()
        initBannerView()
        initPageTab()
        initRecycleRegisterActor()
        initRecycleCharacter()
        initViewListener()

    }

    private fun initTitleView() {

        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivPageBack = findViewById(R.id.iv_page_back)
        ivPageShare = findViewById(R.id.iv_page_share)
        setStatusBar(false)
        // The layout does not fit system windows, so the title bar is padded down by the status
        // bar height to keep its buttons below the status bar.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivPageBack?.setOnClickListener { finish() }
        ivPageShare?.setOnClickListener { ToastUtils.normal("功能暂未开放") }
    }

    private fun initDataView() {
        rvBannerIndicator = findViewById<RecyclerView>(R.id.rv_banner_indicator)
        layoutTabActor = findViewById<LinearLayout>(R.id.layout_tab_actor)
        rvRegisterActor = findViewById<RecyclerView>(R.id.rv_register_actor)
        rvCharacterDesign = findViewById<RecyclerView>(R.id.rv_character_design)
        tvPlayletIntroduction = findViewById<TextView>(R.id.tv_playlet_desc_detail)

        actorTab = findViewById<CommonTabLayout>(R.id.actor_tab)
        btnJoinInvest = findViewById<TextView>(R.id.btn_join_invest)
        btnEnroll = findViewById<TextView>(R.id.tv_enroll)
        pageTab = findViewById<CommonTabLayout>(R.id.page_tab)
        playletInfoView = findViewById<PlayletInfoView>(R.id.playlet_info_view)
        etSearchKeyword = findViewById<AppCompatEditText>(R.id.et_search_keyword)
    }

    /**
     * 获取短剧信息
     */
    fun getPlayletInfo() {
        // The result arrives through getPlayletInfoResult in initObserver, not as a return value.
        mViewModel?.getHomePlayletInfo(PlayletInfoReq(id))
    }

    /**
     * 获取报名艺人列表
     */
    private fun getPlayletActor() {
        // Combines the current id, sort and searchName. For example, the "latest" tab with keyword
        // "abc" sends sort "2" and name "abc".
        val req = PlayletInfoReq()
        req.preparePlayletId = id
        req.sort = sort
        req.name = searchName
        mViewModel?.getPlayletActorList(req)
    }

    /**
     * 获取人物设定列表
     */
    private fun getPlayletRole() {
        mViewModel?.getPlayletRoleList(PlayletInfoReq(id))
    }

    /**
     * 报名人物点赞
     */
    private fun actorLike() {
        // Uses likeActorId, set by the like listener just before this call; the result triggers a
        // reload of the actor list.
        mViewModel?.playletActorLike(PlayletInfoReq(likeActorId))
    }


    private fun initViewListener() {

        btnEnroll?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

        }


        btnJoinInvest?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener

            // The dialog is given the last loaded info, which is null if the info request has not
            // returned yet.
            val investPlayletDialog = InvestPlayletDialog.newInstance(playletInfo, -1, 0)
            investPlayletDialog.showNow(supportFragmentManager, "")
            // After a successful purchase the drama info is requested again, so the info view and
            // banner refresh.
            investPlayletDialog.onBuySuccessListener = {
                getPlayletInfo()
            }
        }

        etSearchKeyword?.setOnEditorActionListener { _, actionId, keyEvent ->
            LogUtil.e("请求--键盘按键==$actionId")
            // Only the Go and Done keys start a search; other editor actions fall through
            // untouched.
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                val keyword = etSearchKeyword?.text?.trim().toString()
                // An empty or all-whitespace entry clears the filter (searchName null), so the
                // next request lists every actor.
                if (!TextUtils.isEmpty(keyword.toString())){
                    searchName = etSearchKeyword?.text?.trim().toString()
                }else{
                    searchName = null
                }
                getPlayletActor()
            }

            // Returning false leaves the event unconsumed, so the keyboard's default handling for
            // the action still runs.
            false
        }


    }


    private fun initBannerView() {

        bannerPoster = findViewById(R.id.banner)
        // Start item 0 is used only until data arrives; the info observer switches to item 1.
        bannerPoster?.setStartPosition(0)
        bannerAdapter = PlayletDetailBannerAdapter(null)
        bannerPoster?.setAdapter(bannerAdapter)
        posterPosition = bannerPoster?.startPosition ?: 0
        // The banner position is passed straight to the photo dialog as the index into
        // bannerUrlList.
        bannerAdapter?.setOnBannerListener { data, position ->
            PhotoViewDialog.newInstance(bannerUrlList, position)
                .showNow(supportFragmentManager, "")
        }

        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Keeps the indicator strip in step with swipes: it scrolls to the selected poster and
            // marks it checked.
            override fun onPageSelected(position: Int) {
                rvBannerIndicator?.smoothScrollToPosition(position)
                indicatorAdapter?.setCheckedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


        val layoutManager = LinearLayoutManager(mContext)
        //设置为横向滚动
        layoutManager.orientation = RecyclerView.HORIZONTAL
        indicatorAdapter = PlayletBannerIndicatorAdapter(null)
        rvBannerIndicator?.layoutManager = layoutManager
        rvBannerIndicator?.adapter = indicatorAdapter
        indicatorAdapter?.setOnItemClickListener { _, _, position ->
            rvBannerIndicator?.smoothScrollToPosition(position)
            indicatorAdapter?.setCheckedPosition(position)
            // Indicator index i maps to banner item i + 1, matching the start item 1 set after
            // data loads. For example, tapping the first thumbnail (0) shows banner item 1.
            bannerPoster?.setCurrentItem(position + 1)
        }
    }


    private fun initPageTab() {
        mTabEntitiesPage.clear()
        for (i in mTitlesPage.indices) {
            mTabEntitiesPage.add(TabEntity(mTitlesPage[i], 0, 0))
        }
        pageTab?.setTabData(mTabEntitiesPage)
        pageTab?.setCurrentTab(0)
        // With type 2 the third tab is selected and only the character list is shown. The role
        // data is already requested by initData, so no extra call is made here.
        if (type == 2){
            pageTab?.setCurrentTab(2)
            resetTab()
            rvCharacterDesign?.visibility = View.VISIBLE
        }
        pageTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // When a tab is chosen, all panels are hidden and then only its own panel is
                // shown; tab 1 shows local text and sends no request.
                pageTab?.setCurrentTab(position)
                when (position) {
                    0 -> {
                        resetTab()
                        rvRegisterActor?.visibility = View.VISIBLE
                        layoutTabActor?.visibility = View.VISIBLE
                        // Old rows are cleared before the request so the previous list is not
                        // shown while the new one loads.
                        actorAdapter?.data?.clear()
                        actorAdapter?.notifyDataSetChanged()
                        getPlayletActor()
                    }

                    1 -> {
                        resetTab()
                        tvPlayletIntroduction?.visibility = View.VISIBLE
                    }

                    2 -> {
                        resetTab()
                        rvCharacterDesign?.visibility = View.VISIBLE
                        getPlayletRole()
                    }
                }
            }

            override fun onTabReselect(position: Int) {}
        })


    }

    /**
     * Hides every panel; each tab branch then makes only its own panel visible.
     */
    private fun resetTab() {
        rvRegisterActor?.visibility = View.GONE
        layoutTabActor?.visibility = View.GONE
        tvPlayletIntroduction?.visibility = View.GONE
        rvCharacterDesign?.visibility = View.GONE
    }


    private fun initRecycleRegisterActor() {

        mTabEntities.clear()
        for (i in mTitles.indices) {
            mTabEntities.add(TabEntity(mTitles[i], 0, 0))
        }
        actorTab?.setTabData(mTabEntities)
        // Starts on the third sort tab, consistent with the field default sort = "3".
        actorTab?.setCurrentTab(2)
        actorTab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                actorTab?.setCurrentTab(position)
                // Tab index to sort code: 0 → "1", 1 → "2", 2 → "3". Any other index keeps the
                // previous sort.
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
                actorAdapter?.data?.clear()
                actorAdapter?.notifyDataSetChanged()
                getPlayletActor()
            }

            override fun onTabReselect(position: Int) {}
        })

        val layoutManager = LinearLayoutManager(mContext)
        actorAdapter = RegisterActorAdapter(null)
        rvRegisterActor?.layoutManager = layoutManager
        rvRegisterActor?.adapter = actorAdapter

        // A guest tap only posts a LoginEvent and sends no request. A logged-in tap stores the
        // actor's id and position, then sends the like request.
        actorAdapter?.onClickLikeListener = { model, position ->
            if (UserInfoUtil.isNotLogin() ){
                Bus.getInstance().sendEvent(LoginEvent(false))
            }else{
                likeActorId = model?.id
                likeActorPosition = position

                actorLike()
            }

        }
    }

    private fun initRecycleCharacter() {

        val layoutManager = LinearLayoutManager(mContext)
        characterAdapter = CharacterDesignAdapter(null)
        rvCharacterDesign?.layoutManager = layoutManager
        rvCharacterDesign?.adapter = characterAdapter
        characterAdapter?.onClickVoteListener = {
            ToastUtils.normal("功能暂未开放")
        }

    }


    /**
     * Three independent requests; their results may arrive in any order, and each observer updates
     * only its own part of the page.
     */
    override fun initData() {
        getPlayletInfo()
        getPlayletActor()
        getPlayletRole()

    }

    override fun initObserver() {
        mViewModel?.let {
            it.getPlayletInfoResult.observe(this) { model ->
                playletInfo = model
                // Falls back to the cover when pics is null or empty. For example, pics "a,b"
                // gives two posters, while no pics and cover "c" gives one.
                bannerUrlList = if (model?.pics.isNullOrEmpty()){
                    getBannerUrlList(model?.cover)
                }else{
                    getBannerUrlList(model?.pics)
                }
                // The banner and the indicator get the same list object, so their indices line up.
                bannerAdapter?.setDatas(bannerUrlList)
                indicatorAdapter?.setList(bannerUrlList)
                // After the list is set, the banner jumps to item 1 with no animation, which lines
                // up with the indicator's i → i + 1 mapping.
                bannerPoster?.setStartPosition(1)
                bannerPoster?.setCurrentItem(1, false)
                playletInfoView?.setPlayletInfo(model)
                tvPlayletIntroduction?.text = model?.playletInfo

            }


            // A null result is treated as an empty list, so the adapter is still cleared and the
            // empty view can be shown.
            it.getPlayletActorListResult.observe(this) { model ->
                val list: MutableList<PlayletActorInfoModel> = model?.toMutableList() ?: mutableListOf()
                actorAdapter?.setList(list)
                val size = actorAdapter?.data?.size ?: 0
                // The empty view is attached only when the list has no rows. The adapter shows it
                // in place of the rows.
                if (size < 1) {
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.noListData)
                    actorAdapter?.setEmptyView(emptyDataView)
                }

            }

            // Same handling as the actor list, with a different empty-view type.
            it.getPlayletRoleListResult.observe(this) { model ->
                val list: MutableList<PlayletRoleInfoModel> = model?.toMutableList() ?: mutableListOf()
                characterAdapter?.setList(list)
                val size = characterAdapter?.data?.size ?: 0
                if (size < 1) {
                    val emptyDataView = EmptyDataView(mContext)
                    emptyDataView.setEmptyType(EmptyDataView.noListData2)
                    characterAdapter?.setEmptyView(emptyDataView)
                }
            }

            // Any like result triggers a reload, keeping the current sort and search name.
            it.playletActorLikeResult.observe(this){
                getPlayletActor()
            }
        }
    }

    /**
     * Splits a comma-separated string into URLs in order. A string with no comma gives a one-item
     * list, and null gives an empty list.
     */
    private fun getBannerUrlList(imgStr: String?): MutableList<String> {
        val urls: MutableList<String> = mutableListOf()
        imgStr?.let {
            if (it.contains(",")){
                val split = it.split(",")
                val imgUrls: MutableList<String> = split.toMutableList()
                urls.clear()
                urls.addAll(imgUrls)
            }else{
                urls.clear()
                urls.add(it)
            }
        }
        return urls
    }

    /**
     * Starts the banner's paging while the page is visible; onPause stops it again.
     */
    override fun onResume() {
        super.onResume()
        bannerPoster?.start()
    }

    override fun onPause() {
        super.onPause()
        bannerPoster?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerPoster?.stop()
    }


    companion object {

        @JvmStatic
        fun start(context: Context, id: String?, type: Int? = 1) {
            // Puts the id and type under the same keys that initView reads; type defaults to 1.
            val intent = Intent(context, HomePlayletDetailActivity2::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
