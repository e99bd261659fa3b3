/*
 * Lets the user pick a platform tab, then fetches a movie ticket promotion link for the movie id
 * taken from the arguments. The tab listener only updates type. getMovieTicketLink reads type when
 * the promote button is clicked, so the last selected tab decides the request. Each emitted link
 * is passed to OpenAppUtil.openDouyinByIntentUri, and the dialog then closes.
 */
package com.alralin.mvvm.dialog.star

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.util.OpenAppUtil
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.StarMovieTicketLinkReq
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.alralin.view.TabEntity
import com.permissionx.guolindev.callback.RequestCallback
import java.util.ArrayList

class StarPromotionMovieTicketDialog : BaseMvvmDialogFragment<StarPushViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(movieId: String?): StarPromotionMovieTicketDialog {
            val bundle = Bundle()
            bundle.putString("movieId", movieId)
            val fragment = StarPromotionMovieTicketDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * initView replaces this from the arguments. Bundle.getString with a default returns "" when
     * the key is missing or holds null, so the request never receives null from that read.
     */
    private var movieId: String? = ""

    private val mTitles = arrayOf("抖音", "快手")
    private val mTabEntities = ArrayList<CustomTabEntity>()
    /**
     * Set to the tab position plus one: position 0 gives 1 and position 1 gives 2, matching the
     * order of mTitles.
     */
    private var type = 1 //1:抖音 2:快手

    override fun initView(view: View?) {
        movieId = arguments?.getString("movieId","")
        initTabView(view)
    }

    private fun getMovieTicketLink() {
        val req = StarMovieTicketLinkReq()
        req.movieId = movieId
        req.type = type
        mViewModel?.getStarMovieLink(req)
    }

    private fun initTabView(view: View?) {
        val tabLayout = view?.findViewById<CommonTabLayout>(R.id.promotion_tab)
        // Clears the list before filling it, so building the tabs again does not duplicate the two
        // entries.
        mTabEntities.clear()
        for (s in mTitles) {
            mTabEntities.add(TabEntity(s, 0, 0))
        }
        tabLayout?.setTabData(mTabEntities)
        // Selecting tab 0 matches type's initial value of 1, keeping the tab display and the field
        // in step.
        tabLayout?.currentTab = 0
        tabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                type = (position + 1)
            }

            // Reselecting the current tab leaves type unchanged.
            override fun onTabReselect(position: Int) {}
        })
    }

    override fun initData() {
    }

    override fun initAction() {
        //关闭
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        //取消
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        //提交推广
        view?.findViewById<TextView>(R.id.tv_promotion)?.setOnClickListener {
            // No loading dialog is shown, and every tap sends another request.
            getMovieTicketLink()
        }
    }

    override fun initObserver() {
        //获取电影抖音链接
        mViewModel?.getStarMovieTicketLinkResult?.observe(this){results ->
            OpenAppUtil.openDouyinByIntentUri(mContext, results)
            dismissAllowingStateLoss()
        }
    }

    private fun getPermission(){
        val requestCallback = RequestCallback { allGranted, grantedList, deniedList ->
        }
        PermissionUtil.requestPermission(this, requestCallback, true,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_promotion_movie_ticket
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun isCancelable(): Boolean {
        return true
    }

}
