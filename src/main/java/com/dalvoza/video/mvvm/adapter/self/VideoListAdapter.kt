/*
 * Binds a list of video rows, each holding a MyJzvd player and a cover overlay. convert loads the
 * cover, shows or hides the overlay through CheckIsUnlockUtil.isUnlock, then hands the player to
 * setJzPlayer, which sets the stream address and player controls and starts playback for the
 * current row. setUnlockNum and setCurrentPosition only store values without notifying the
 * adapter, so they must be called before the affected rows bind.
 */
package com.dalvoza.video.mvvm.adapter.self

import android.view.View

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.dalvoza.video.R
import com.dalvoza.video.base.adapter.BaseAdapter
import com.dalvoza.video.extension.dp
import com.dalvoza.video.image.load.ImageManager
import com.dalvoza.video.mvvm.common.CheckIsUnlockUtil
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.storage.LocalCacheUtil
import com.dalvoza.video.widget.MyJzvd

class VideoListAdapter constructor(data : MutableList<VideoInfoModel>?):
    BaseAdapter<VideoInfoModel>(R.layout.item_video_list,data) {
    /**
     * Stored by setCurrentPosition; only the row at this position starts playback when bound.
     */
    private var currentPosition = 0
    private var vipNum = 0
    private var isJumpPage = false

    fun setIsJumpPage(isJumpPage: Boolean) {
        this.isJumpPage = isJumpPage
    }

    fun setUnlockNum(unlockNum: Int?) {
        vipNum = unlockNum ?: 0
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if(holder != null && item != null){
            var videoPlayer = holder.itemView.findViewById<MyJzvd>(R.id.video_player)
            val ivCover =  holder.itemView.findViewById<SimpleDraweeView>(R.id.video_coverImg)

            ImageManager.getInstance()
                .loadForFresco(LocalCacheUtil.cdnUrl + item.numCover, ivCover)
            if (CheckIsUnlockUtil.isUnlock(holder.position,vipNum,item.m3u8url)){
                ivCover.visibility = View.GONE
            }else{
                ivCover.visibility = View.VISIBLE
            }

            // adapterPosition is passed here, while the unlock check above uses holder.position.
            setJzPlayer(videoPlayer, item, holder.adapterPosition)
        }
    }

    /**
     * The thumbnail is loaded before the URL check, so a row with a null or empty m3u8url still
     * shows its cover but gets no player setup or playback.
     */
    private fun setJzPlayer(videoPlayer: MyJzvd?, item: VideoInfoModel, itemPosition: Int) {

        //设置封面图
        ImageManager.getInstance()
            .load(LocalCacheUtil.cdnUrl + item.numCover, videoPlayer?.thumbImageView)

        val m3u8Url = item.m3u8url
        if (m3u8Url.isNullOrEmpty()) {
            return
        }

        // The stream address is the CDN prefix plus the relative m3u8url.
        val videoUrl = LocalCacheUtil.cdnUrl + item.m3u8url
        videoPlayer?.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL)
        // This is a static Jzvd setting, so it applies to every player, not just this row.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
        videoPlayer?.titleTextView?.textSize = 13f
        videoPlayer?.titleTextView?.setPadding(0, 25.dp, 0, 0)
        videoPlayer?.fullscreenButton?.visibility = View.GONE
        videoPlayer?.totalTimeTextView?.setPadding(0, 0, 20.dp, 0)
        videoPlayer?.bottomProgressBar?.visibility = View.GONE
        // With looping off, the video stops at its end instead of restarting.
        videoPlayer?.jzDataSource?.looping = false
        // Playback starts on bind only for the current row, not for rows bound ahead of being
        // scrolled into view.
        if (itemPosition == currentPosition) {
            videoPlayer?.startVideo()
        }
    }

    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
