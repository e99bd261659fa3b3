/*
 * Binds a list of episode videos. Each row holds a Jzvd player and a cover image that stays on top
 * unless CheckUtil reports the episode unlocked. Every bind loads the covers, sets the player's
 * source from the CDN base plus m3u8url, and may start playback at once. Completion reaches the
 * owner through onVideoComplete, which is fired both by the player's own completion listener and
 * by the JZUserAction ON_AUTO_COMPLETE event. setUnlockNum only stores its values, so it must be
 * called before binding.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View

import cn.jzvd.JZUserAction
import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.dalvoza.video.widget.MyJzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.VideoInfoModel

import unnamed.getDp

/*
 * 短剧视频 vip 已解锁   金币 已达到播放解锁观看  未解锁显示缩略图
 */
class VideoListAdapter2 (data: MutableList<VideoInfoModel>?) :
    BaseAdapter<VideoInfoModel>(R.layout.item_video_list, data), JZUserAction {
    private var vipNum: Int = 0
    private var needVip: Int? = 1
    fun setUnlockNum(unlockNum: Int?, needVip: Int?) {
        vipNum = unlockNum ?: 0
        this.needVip = needVip
    }
    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if (holder == null || item == null) return
        val videoPlayer = holder.itemView.findViewById<MyJzvd>(R.id.video_player)
        val coverImg = holder.itemView.findViewById<SimpleDraweeView>(R.id.video_coverImg)

        ImageManager.getInstance().loadForFresco(LocalCacheUtil.getCdnUrl() + item.numCover, coverImg)
        // This only hides or shows the cover view. setJzPlayer still runs for locked rows, so a
        // locked row with a url is set up and may start playing underneath the cover.
        if (CheckUtil.isUnlockVideo(holder.position, vipNum, item.m3u8url, needVip)) {
            coverImg.visibility = View.GONE
        } else {
            coverImg.visibility = View.VISIBLE
        }
        setJzPlayer(videoPlayer, item)
    }

    private fun setJzPlayer(videoPlayer: MyJzvd?, item: VideoInfoModel) {
        ImageManager.getInstance().load(LocalCacheUtil.getCdnUrl() + item.numCover, videoPlayer?.thumbImageView)
        // Without an m3u8url the row keeps only its thumbnail, and no source, autostart or
        // completion listener is attached.
        if (item.m3u8url.isNullOrEmpty()) return
        val m3u8url = LocalCacheUtil.getCdnUrl() + item.m3u8url
        videoPlayer?.setUp(m3u8url, "", Jzvd.SCREEN_NORMAL)
        // This is a static setting, so it applies to every Jzvd player, not just this row.
        Jzvd.setVideoImageDisplayType(0)
        videoPlayer?.titleTextView?.textSize = 13f

        videoPlayer?.titleTextView?.setPadding(0, getDp(25), 0, 0)
        videoPlayer?.fullscreenButton?.visibility = View.GONE
        videoPlayer?.totalTimeTextView?.setPadding(0, 0, getDp(20), 0)
        videoPlayer?.bottomProgressBar?.visibility = View.GONE

        // With looping off, the end of an episode reaches the completion callbacks instead of
        // restarting playback.
        videoPlayer?.jzDataSource?.looping = false
        // Playback starts as soon as a row is bound, not when the user taps, unless another
        // player is already preparing or playing.
        val currentPlayer = Jzvd.CURRENT_JZVD
        if (currentPlayer == null || (currentPlayer.state != Jzvd.STATE_PLAYING && currentPlayer.state != Jzvd.STATE_PREPARING)) {
            videoPlayer?.startVideo()
        }
        videoPlayer?.setOnPlayComplete {
            if (onVideoComplete != null) {
                onVideoComplete?.invoke()
            }
        }
    }

    var onVideoComplete: (() -> Unit)? = null

    override fun onEvent(type: Int, url: Any?, screen: Int, vararg objects: Any?) {
        LogUtil.e("请求视频状态---------：$type")
        if (type == JZUserAction.ON_AUTO_COMPLETE) {
            if (onVideoComplete != null) {
                onVideoComplete?.invoke()
            }
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
