/*
 * Shows a horizontally paged carousel of invite posters beside the user's invite code, and saves
 * the centered poster to the gallery. On resume an empty adapter triggers a poster request; when
 * posters arrive they fill the adapter and the app QR code is requested, which is then handed to
 * the adapter. A PagerSnapHelper keeps one poster centered, scroll-state changes record its index
 * in currentPosition, and showPoster shrinks every other laid-out poster. Saving first asks for
 * storage permissions, then renders the view at currentPosition to a bitmap. A bus listener is
 * added in initView and removed in onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.adapter.star_push.StarPushInvitePosterAdapter
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.ui.star_push.activity.StarPushInviteLogActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.youth.banner.util.BannerUtils
import kotlinx.android.synthetic.main.fragment_main_star_push_invite2.*

/**
 * @Desc 大咖推互邀-主界面
 */

class MainStarPushInviteFragment2 : BaseMvvmFragment<StarPushViewModel>() {

    // Held in a field so the same instance added in initView is the one passed to removeListener
    // in onDestroy.
    private val function = IBusListener(::onBusEvent)

    //海报列表适配器
    private var posterAdapter: StarPushInvitePosterAdapter? = null
    // Adapter index of the snapped, centered poster; read by showPoster for scaling and by
    // savePosterView to pick the view to save. Starts at 0, the first poster.
    private var currentPosition: Int = 0


    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_invite2
    }

    override fun initView(mRootView: View) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initPosterRecycle(mRootView)
        initViewListener()


    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()

    }

    private fun getSharePosterData() {
        mViewModel?.getSharePoster()

    }

    private fun initPosterRecycle(rootView: View) {
        val pagerSnapHelper = PagerSnapHelper()
        // The snap helper both settles each fling on a single poster and supplies the index stored
        // in currentPosition.
        pagerSnapHelper.attachToRecyclerView(rv_poster)
        posterAdapter = StarPushInvitePosterAdapter(null)
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        rv_poster?.layoutManager = linearLayoutManager
        rv_poster?.adapter = posterAdapter
        // Equal 56dp side padding, with clipToPadding turned off, centers the snapped poster and
        // lets its neighbours show at the edges.
        setRecyclerViewPadding(BannerUtils.dp2px(56f), BannerUtils.dp2px(56f))
        rv_poster?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Updated on every state change, so the value is already current when the scroll
                // reaches idle.
                currentPosition = pagerSnapHelper.getSnapPosition(recyclerView)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so posters are rescaled only once the snap
                // has settled.
                if (newState == 0) {
                    //空闲状态
                    showPoster()
                }
            }
        })
    }

    /**
     * 主播推邀海报的展示
     */
    private fun showPoster() {
        LogUtil.e("请求---海报--$currentPosition")
        // Only attached views are found; indices without a laid-out view return null and the safe
        // calls skip them. For example, with currentPosition 2, item 2 is drawn at 1.0 while
        // visible items 1 and 3 drop to 0.91.
        posterAdapter?.data?.forEachIndexed { index, _ ->
            if (currentPosition == index) {
                rv_poster?.layoutManager?.findViewByPosition(index)?.scaleX =
                    1.0f
                rv_poster?.layoutManager?.findViewByPosition(index)?.scaleY =
                    1.0f
            } else {
                rv_poster?.layoutManager?.findViewByPosition(index)?.scaleX =
                    0.91f
                rv_poster?.layoutManager?.findViewByPosition(index)?.scaleY =
                    0.91f
            }
        }
    }

    // Only left and right change; top and bottom padding are reused as they are.
    private fun setRecyclerViewPadding(leftItemPadding: Int, rightItemPadding: Int) {
        rv_poster?.setPadding(
            leftItemPadding,
            rv_poster!!.paddingTop,
            rightItemPadding,
            rv_poster!!.paddingBottom
        )
        //保证子View能够出现在内边距里面.
        rv_poster?.clipToPadding = false
    }

    private fun initViewListener() {

        // The same stored invite code is shown here and copied by the tap on layout_invite_code.
        iv_invite_code?.text = UserInfoUtil.getInviteCode()


        TextUtil.setTextViewUnderLine(tv_invite_log)
        tv_invite_log?.setOnClickListener {
            StarPushInviteLogActivity.start(mContext)
        }
        layout_invite_code?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, UserInfoUtil.getInviteCode())
        }

        //保存海报
        tv_confirm?.setOnClickListener {
            getPermission()
        }


    }

    override fun onResume() {
        super.onResume()

        // Fetches only while the adapter is empty, so coming back to a loaded fragment does not
        // reload posters; showPoster then reapplies the scaling.
        if ((posterAdapter?.data?.size ?: 0) < 1) {
            getSharePosterData()
        }
        showPoster()
    }

    override fun initObserver() {

        mViewModel?.run {
            // Observed with the fragment as lifecycle owner; the URL is passed straight to the
            // adapter.
            getAppQrcodeResult.observe(this@MainStarPushInviteFragment2) {
                posterAdapter?.setAppQrcodeUrl(it)
            }
            getSharePosterResult.observe(this@MainStarPushInviteFragment2) {
                // The QR code request is chained after poster data, so it is made once per poster
                // result.
                getAppQrcodeUrl()
                // A null result or null url list clears the adapter with an empty list.
                posterAdapter?.setList(it?.url ?: arrayListOf())
            }
        }
    }

    private fun onBusEvent(busEvent: BusEvent) {
        if (busEvent is LoginEvent) {
            if (busEvent.isSuccess) {
            }
        }
    }


    private fun initHeaderViewById(headView: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    /**
     * 动态申请权限
     */
    private fun getPermission() {
        // Saving runs only when every requested permission is granted; otherwise nothing happens.
        val callback = RequestCallback { allGranted, _, _ ->
            if (allGranted) {
                savePosterView()
            }
        }
        PermissionUtil.requestPermission(
            this, callback, true,
            *arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    /**
     * 保存当前适配器当中海报详情到图库
     */
    private fun savePosterView() {
        try {
            // With no posters there is no view to capture, so it returns early.
            if ((posterAdapter?.data?.size ?: 0) < 1) {
                return
            }
            val recyclerview: RecyclerView? = rv_poster
            val layoutManager: RecyclerView.LayoutManager? = recyclerview?.layoutManager
            // Yields null when the poster at currentPosition has no laid-out view, in which case
            // no bitmap is made and nothing is saved.
            val vi: View? = recyclerview?.takeIf { layoutManager != null }?.let {
                layoutManager?.findViewByPosition(
                    currentPosition
                )
            }
            (vi?.let { PublicUtils.viewConversionBitmap(it) })?.let {
                PublicUtils.saveImageToGallery(
                    mContext,
                    it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e("请求==" + e.printStackTrace())
        }

    }


    companion object {
        private const val TAG = "MainStarPushInviteFragment"
        @JvmStatic
        fun newInstance(): MainStarPushInviteFragment2 {
            // Attaches an empty Bundle; no arguments are read by this fragment.
            val fragment = MainStarPushInviteFragment2()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
