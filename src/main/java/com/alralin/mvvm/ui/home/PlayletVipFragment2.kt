/*
 * Shows playlets as a vertical list that snaps one item per screen and loads them from the view
 * model in random batches. initView builds the list and then asks for the first batch. The scroll
 * listener sets isRefresh before each request, and the observer uses it to replace or extend the
 * list. When scrolling settles on a different item, autoStartVideo stops all playback and starts
 * that item's player. Lifecycle callbacks pause, resume and release playback through Jzvd's static
 * calls, and onResume asks again while the list is empty.
 */
package com.alralin.mvvm.ui.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.video.widget.MyJzvd
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.playlet.PlayletVipListAdapter
import com.alralin.mvvm.common.getSnapPosition
import com.alralin.mvvm.model.request.PlayletRandomReq
import com.alralin.mvvm.model.response.VideoInfoModel
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2
import com.alralin.mvvm.viewmodel.viewmodel.PlayletViewModel

class PlayletVipFragment2 : BaseMvvmFragment<PlayletViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): PlayletVipFragment2 = PlayletVipFragment2().apply {
            arguments = Bundle()
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_home_playlet_vip2

    private var playletAdapter: PlayletVipListAdapter? = null
    private var recyclerViewPlaylet: RecyclerView? = null
    /**
     * Index of the item whose video was last started. It starts at 0, so settling on item 0 at
     * first never calls autoStartVideo from the listener.
     */
    private var currentPosition = 0
    private var videoData: VideoInfoModel? = null
    private var firstPosition = 0
    private var lastPosition = 0
    /**
     * Counts null results in a row and goes back to 0 after any non-null result.
     */
    private var requestCount: Int = 0
    /**
     * Starts true, so the first batch replaces the list instead of being appended.
     */
    private var isRefresh = true

    override fun initView(mRootView: View) {
        initRandomRecycleView(mRootView)
        getPlayletRandom()
    }

    private fun getPlayletRandom() {
        val req = PlayletRandomReq().apply {
            tenantId = 1
            appid = "h5"
        }
        mViewModel?.getHomePlayletRandom(req)
    }

    private fun initRandomRecycleView(mRootView: View?) {
        recyclerViewPlaylet = mRootView?.findViewById(R.id.rv_playlet)
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recyclerViewPlaylet)
        val manager = LinearLayoutManager(mContext)
        recyclerViewPlaylet?.layoutManager = manager
        playletAdapter = PlayletVipListAdapter(null)
        recyclerViewPlaylet?.adapter = playletAdapter
        recyclerViewPlaylet?.setItemViewCacheSize(10)
        // Opens the detail screen with the tapped item's playletId, which may be null.
        playletAdapter?.onClickQuanJuListener = {
            MhxqLookPlayletActivity2.start(mContext, it?.playletId)
        }
        recyclerViewPlaylet?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At the bottom edge the next batch is appended; at the top edge the list is
                // replaced. The edges are checked only once scrolling settles, and a list that
                // fits on screen is appended to rather than replaced.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        isRefresh = false
                        getPlayletRandom()
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        isRefresh = true
                        getPlayletRandom()
                    }
                }

                // 获取当前吸附的位置
                val snapPosition = getSnapPosition(snapHelper, recyclerView)
                LogUtil.e("请求视频--当前选中的位置-----：$snapPosition")
                // Playback changes only when scrolling stops on a new item. For example, moving
                // from 0 to 1 starts item 1, while settling on 1 again does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentPosition != snapPosition) {
                    // A null data list gives null == 0, which is false, so the code goes on.
                    // autoStartVideo then finds a count of 0 and does nothing.
                    val isNoData = playletAdapter?.data?.size == 0
                    if (!isNoData) {
                        currentPosition = snapPosition
                        val needShowAd = playletAdapter?.data?.safeGet(snapPosition)
                        autoStartVideo(snapPosition)
                    }
                }
            }
        })
    }

    override fun initObserver() {
        mViewModel?.apply {
            getHomePlayletRandomResult.observe(this@PlayletVipFragment2, Observer {
                if (it == null) {
                    // A null result asks again with the same isRefresh while fewer than three
                    // nulls came before it. Nulls numbered 0, 1 and 2 each retry, and a fourth
                    // stops the retries.
                    if (requestCount < 3) getPlayletRandom()
                    requestCount++
                } else {
                    requestCount = 0
                    if (isRefresh) {
                        playletAdapter?.setList(it)
                    } else {
                        playletAdapter?.addData(it)
                    }
                }
                // Index of the last item, or -1 when the list is empty.
                lastPosition = (if (playletAdapter != null && playletAdapter?.data != null) playletAdapter?.data?.size ?: 0 else 0) - 1
                LogUtil.e("请求视频--短剧数量-----：${playletAdapter?.data?.size ?: 0}")
            })
        }
    }

    //请求视频播放地址
    private fun autoStartVideo(position: Int) {
        val count = if (playletAdapter != null && playletAdapter?.data != null) playletAdapter?.data?.size ?: 0 else 0
        if (count > 0) {
            val item = (if (playletAdapter != null && playletAdapter?.data != null) {
                playletAdapter?.data?.safeGet(position)
            } else null)
            // Keeps the snapped item's officialVideos, or null if the position is outside the
            // list.
            videoData = item?.officialVideos
            LogUtil.e("请求视频地址---${LocalCacheUtil.cdnUrl + videoData?.m3u8url}")
            LogUtil.e("请求视频封面---${LocalCacheUtil.cdnUrl + videoData?.numCover}")
            // Stops every player before looking up the new one, so the old video ends even if
            // nothing new starts.
            Jzvd.releaseAllVideos()
            // findViewByPosition gives null for an item that is not laid out, and then no player
            // is started.
            val currentItemView = recyclerViewPlaylet?.layoutManager?.findViewByPosition(position)
            val jzVideoPlayer = currentItemView?.findViewById<MyJzvd>(R.id.video_player)
            // With a null or empty m3u8url the method returns here, right after the release, so
            // the item stays silent.
            if (videoData?.m3u8url.isNullOrEmpty()) return
            jzVideoPlayer?.startVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
        // An empty list at resume, for example after every retry failed, starts a new request.
        if ((if (playletAdapter != null && playletAdapter?.data != null) playletAdapter?.data?.size ?: 0 else 0) < 1) {
            getPlayletRandom()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees all players when the fragment is destroyed.
        Jzvd.releaseAllVideos()
    }
}
