/*
 * Shows a movie ticket promotion page with a fixed cover and title, a perk rate, up to three
 * recommended tickets, and a bottom bar whose buttons open course and promotion dialogs. initData
 * sends the perk and ticket requests through the shared view model, and initObserver renders each
 * result when it arrives. The derived perk rate is also saved through UserInfoUtil.
 */
package com.alralin.mvvm.ui.star_push.promotion

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.star_push.StarRecommendMovieAdapter
import com.alralin.mvvm.dialog.star.StarPromotionMovieTicketDialog
import com.alralin.mvvm.dialog.star.StarPushCourseDialog
import com.alralin.mvvm.dialog.star.StarPushHotMovieDialog
import com.alralin.mvvm.model.request.StarMovieTicketReq
import com.alralin.mvvm.model.request.StarPushDouyinLinkReq
import com.alralin.mvvm.model.response.StarMovieTicketModel
import com.alralin.mvvm.ui.star_push.view.StarRecommendBottomView
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import kotlin.jvm.JvmStatic

class StarPushMovieTicketDetailActivity :
    BaseMvvmActivity<StarPushViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_star_push_movie_ticket_detail

    private var movieAdapter: StarRecommendMovieAdapter? = null

    private var starType: Int? = 1

    private var coverUrl = ""

    override fun initView() {
        val topViewLayout: ConstraintLayout? = findViewById(R.id.layout_top_view)
        // The top view is padded down by the status bar height, because this activity turns off
        // fit-system-window and draws its own top area.
        topViewLayout?.setPadding(0,getStatusBarHeight(),0,0)
        setStatusBar(true)
        showPlayletInfo()
        initViewListener()
        initMovieRecycleView()
    }

    private fun showPlayletInfo() {

        // The cover and title come from a local drawable and fixed text, not from any response.
        // The cover's corner radius is 6.
        ImageManager.getInstance()
            .loadImgWithRadius(mContext, R.drawable.ic_juhui_movie_ticket_logo, findViewById<SimpleDraweeView>(R.id.iv_cover), 6)
        findViewById<TextView>(R.id.tv_playlet_title)?.text = "钜惠影票"

    }

    private fun getStarPushPerkInfo() {
        val req = StarPushDouyinLinkReq()
        req.tenantId = 1
        mViewModel?.getStarPushPerk(req)
    }

    private fun getMovieTicketList() {
        var req = StarMovieTicketReq()
        // Only the first page is requested, and the observer shows at most three items from it.
        req.pageNo =1
        mViewModel?.getStarMovieTicket(req)

    }

    private fun initMovieRecycleView() {

        movieAdapter = StarRecommendMovieAdapter(null)
        // Three columns, so the at most three tickets from the observer fill a single row.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        findViewById<RecyclerView>(R.id.rv_movie)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rv_movie)?.adapter = movieAdapter

    }

    override fun initData() {
        getStarPushPerkInfo()
        getMovieTicketList()
    }

    override fun initObserver() {
        mViewModel?.getStarPushPerkResult?.observe(this) {
            // A missing rate counts as 0.0, and the displayed perk is a tenth of it. A rate of
            // 20.0 gives perkRate 2.0, shown as formatNumber(2.0) followed by a percent sign.
            val normalRate = it?.rate ?: 0.0
            val perkRate = normalRate * 0.1
            findViewById<TextView>(R.id.tv_perk_num)?.text = "${DataUtils.formatNumber(perkRate)}%"

            // The derived perk rate is stored, not the raw rate.
            UserInfoUtil.setMovieTicketRate(perkRate)
            starType = it?.starType
        }

        mViewModel?.getStarMovieTicketResult?.observe(this) {
            // A null list becomes an empty list. Lists of up to 3 are shown whole. For 4 or more,
            // subList(0,3) keeps indices 0 to 2, so 10 tickets show the first 3.
            var ticketList: List<StarMovieTicketModel> = it?.list ?: ArrayList()
            if (ticketList.size < 4 ){
                movieAdapter?.setList(ticketList)
            }else{
                movieAdapter?.setList(ticketList.subList(0,3))
            }


        }

    }

    private fun initViewListener() {
        TextUtil.setTextViewUnderLine(findViewById(R.id.tv_more_movie))
        val bottomView: StarRecommendBottomView? =findViewById(R.id.layout_bottom)
        bottomView?.setRecommendType(StarRecommendBottomView.movieTicket)
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_more_movie)?.setOnClickListener {
            // Returns early when DoubleCLickUtils reports a fast repeat tap, so a burst of taps
            // opens one dialog.
            if (DoubleCLickUtils.isFastDoubleClick(it)){
                return@setOnClickListener
            }

            // showNow commits the dialog transaction immediately instead of queueing it.
            StarPushHotMovieDialog.newInstance()
                .showNow(
                    supportFragmentManager,
                    ""
                )
        }

        bottomView?.onClickCourseListener = {
            StarPushCourseDialog.newInstance()
                .showNow(
                    supportFragmentManager,
                    ""
                )
        }

        bottomView?.onClickRecommendListener = {
            StarPromotionMovieTicketDialog.newInstance(null)
                .showNow(
                    supportFragmentManager,
                    ""
                )
        }

    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * The page has its own top bar with a back button, so the base title bar is hidden.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            // No extras are passed, and the page loads all its data through its own requests.
            val intent = Intent(context, StarPushMovieTicketDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

}
