/*
 * Shows an invite screen with a gallery-style banner of share posters, the user's invite code with
 * copy-to-clipboard, a link to the invite log, and a button that saves the selected poster to the
 * gallery. Posters are fetched on resume while the adapter is empty. Each poster result loads the
 * adapter and triggers a QR code request, whose result reaches the adapter through a separate
 * observer. Page changes keep posterPosition current. The save button requests storage permissions
 * first and, only when all are granted, renders that page's view to a bitmap. A bus listener lives
 * from initView to onDestroy.
 */
package com.alralin.mvvm.ui.star_push.fragment

import android.Manifest
import android.view.View
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.permission.PermissionUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.LoginMhxqEvent
import com.alralin.mvvm.adapter.star_push.StarPushInviteBannerAdapter
import com.alralin.mvvm.ui.star_push.activity.StarPushInviteLogActivity
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import com.permissionx.guolindev.callback.RequestCallback
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener

class MainStarPushInviteFragment : BaseMvvmFragment<StarPushViewModel>() {


    private var bannerAdapter: StarPushInviteBannerAdapter? = null
    private var bannerPoster: Banner<String, StarPushInviteBannerAdapter>? = null
    /**
     * Banner position of the poster to save. It is reset to the banner's start position whenever
     * posters load and updated on each page selection.
     */
    private var posterPosition = 0
    private var saveView: View? = null

    companion object {
        private const val TAG: String = "MainStarPushInviteFragment"

        @JvmStatic
        fun newInstance(): MainStarPushInviteFragment {
            return MainStarPushInviteFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private val function = IBusListener {
        when (it) {
            is LoginMhxqEvent -> {
                if (it.isSuccess) {
                }
            }
        }
    }

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)
        initHeaderViewById(mRootView)
        initPosterBanner(mRootView)
        initViewListener()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_main_star_push_invite
    }

    private fun getAppQrcodeUrl() {
        mViewModel?.getAppQrcode()
    }

    private fun getSharePosterData() {
        mViewModel?.getSharePoster()
    }

    private fun initPosterBanner(mRootView: View?) {
        bannerPoster = mRootView?.findViewById(R.id.banner)
        bannerPoster?.setStartPosition(0)

        bannerAdapter = StarPushInviteBannerAdapter(null)
        // The non-null assertion holds because the adapter is created on the line above.
        bannerPoster?.setAdapter(bannerAdapter!!)
        // Shows the neighbouring posters beside the current one, scaled to 0.9.
        bannerPoster?.setBannerGalleryEffect(42, 42, 12, 0.9f)
        posterPosition = bannerPoster?.startPosition ?: 0
        bannerAdapter?.setOnBannerListener(OnBannerListener { _, position -> //点击事件
            LogUtil.e("请求--邀请海报OnBannerListener==$position")
        })
        bannerPoster?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                saveView = bannerAdapter?.viewHolder?.itemView
                // savePosterView later looks up this position in the pager's RecyclerView.
                posterPosition = position
                LogUtil.e("请求--邀请海报==$position")
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initViewListener() {
        // Also set again in onResume, so a code that changed elsewhere appears when the user
        // returns.
        requireView().findViewById<TextView>(R.id.iv_invite_code)?.text = UserInfoUtil.getInviteCode()

        TextUtil.setTextViewUnderLine(requireView().findViewById(R.id.tv_invite_log))
        requireView().findViewById<TextView>(R.id.tv_invite_log)?.setOnClickListener {
            StarPushInviteLogActivity.start(mContext)
        }

        requireView().findViewById<LinearLayout>(R.id.layout_invite_code)?.setOnClickListener {
            TextUtil.copyToClipboard(mContext, UserInfoUtil.getInviteCode())
        }

        requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            getPermission()
        }
    }


    override fun onResume() {
        super.onResume()
        // Fetches posters only while none are loaded, so a resume after a successful load does not
        // reload them. A failed or empty load is retried on the next resume.
        if ((bannerAdapter?.itemCount ?: 0) < 1) {
            getSharePosterData()
        }
        requireView().findViewById<TextView>(R.id.iv_invite_code)?.text = UserInfoUtil.getInviteCode()
    }

    private fun initHeaderViewById(headView: View?) {

    }


    override fun initObserver() {
        mViewModel?.getAppQrcodeResult?.observe(this) {
            bannerAdapter?.setAppQrcodeUrl(it)
        }

        mViewModel?.getSharePosterResult?.observe(this) {
            // Each poster result triggers a QR code request, and the QR URL reaches the adapter
            // through the observer above.
            getAppQrcodeUrl()
            // A null result or a null url list loads an empty list.
            bannerAdapter?.setDatas(it?.url ?: ArrayList())
            posterPosition = bannerPoster?.startPosition ?: 0
            // ViewPager2 rejects an offscreen page limit of 0
            val posterCount = it?.url?.size ?: 0
            if (posterCount > 0) {
                // With one page kept per poster, for example a limit of 3 for 3 posters, every
                // poster view stays attached for savePosterView to find.
                bannerPoster?.viewPager2?.offscreenPageLimit = posterCount
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    private fun getPermission() {
        // Only the all-granted case acts. Any denial leaves the poster unsaved, with no further
        // handling here.
        val callback = RequestCallback { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->

            if (allGranted) {
                savePosterView()
            }
        }

        // Both storage permissions are requested together, and the result arrives in the callback
        // above.
        PermissionUtil.requestPermission(this, callback, true, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


    private fun savePosterView() {
        try {
            // ViewPager2 holds its pages in a RecyclerView as its first child, and this cast
            // relies on that.
            val view = bannerPoster?.viewPager2?.getChildAt(0) as RecyclerView?

            val viewByPosition = view?.layoutManager?.findViewByPosition(posterPosition)
            // findViewByPosition returns null when that position is not laid out, and in that case
            // nothing is saved.
            val bitmap = viewByPosition?.let { PublicUtils.viewConversionBitmap(it) }
            if (bitmap != null) {
                PublicUtils.saveImageToGallery(mContext, bitmap)
            }
        } catch (e: Exception) {
            // Any failure in the lookup, cast or save is caught and logged here instead of
            // propagating out of the click.
            e.printStackTrace()
            LogUtil.e("请求==" + e.message)
        }
    }
}
