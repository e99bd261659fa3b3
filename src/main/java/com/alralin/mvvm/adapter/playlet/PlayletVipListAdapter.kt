/*
 * Lists VIP playlets, each row holding an inline Jzvd video player, the playlet name and a tap
 * target that passes the bound item to onClickQuanJuListener. convert looks up the row's views and
 * hands player setup to setJzPlayer. setJzPlayer loads the cover thumbnail and prepares a looping
 * stream from the CDN. It starts playback only when the shared Jzvd.CURRENT_JZVD slot is empty or
 * not playing or preparing.
 */
package com.alralin.mvvm.adapter.playlet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.dalvoza.video.widget.MyJzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletInfoModel
import com.alralin.mvvm.model.response.VideoInfoModel

import unnamed.getDp

class PlayletVipListAdapter(data: MutableList<PlayletInfoModel>?) :
    BaseAdapter<PlayletInfoModel>(R.layout.item_playlet_vip_list, data) {
    /**
     * Read at tap time, so it can be set after rows bind; while it is null, taps do nothing.
     */
    var onClickQuanJuListener: ((playletInfoModel: PlayletInfoModel) -> Unit)? = null
    var onVideoComplete: (() -> Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: PlayletInfoModel?) {
        if (holder == null || item == null) return
        val videoPlayer = holder.itemView.findViewById<MyJzvd?>(R.id.video_player)
        val videoCoverImg = holder.itemView.findViewById<SimpleDraweeView?>(R.id.video_coverImg)
        val tvName = holder.itemView.findViewById<TextView?>(R.id.tv_name)
        val llQuanJu = holder.itemView.findViewById<LinearLayout?>(R.id.ll_quanju)

        val officialVideos = item.officialVideos
        tvName?.text = item.playletName
        // Each bind sets up this row's video; it starts only while no other player is preparing or
        // playing, so a row bound ahead of view does not stop the one on screen.
        setJzPlayer(videoPlayer, officialVideos)
        // The listener is replaced on every bind, so the captured item always matches the row's
        // current data.
        llQuanJu?.setOnClickListener {
            onClickQuanJuListener?.invoke(item)
        }
    }

    /**
     * Both the cover and the stream URL are built by putting the CDN host in front of the paths
     * from the model. A null or empty m3u8url skips setUp, so the row gets a thumbnail but no
     * stream.
     */
    private fun setJzPlayer(videoPlayer: MyJzvd?, item: VideoInfoModel?) {
        val coverUrl = LocalCacheUtil.getCdnUrl() + item?.numCover
        ImageManager.getInstance().load(coverUrl, videoPlayer?.thumbImageView) //缩略图

        item?.m3u8url?.let {
            if (it.isNotEmpty()) {
                val url = "${LocalCacheUtil.getCdnUrl()}${item.m3u8url}"
                videoPlayer?.setUp(url, "", Jzvd.SCREEN_NORMAL)
                // Set on the Jzvd class rather than on this player, so it is not limited to this
                // row.
                Jzvd.setVideoImageDisplayType(0)
                videoPlayer?.titleTextView?.textSize = 13f
                videoPlayer?.titleTextView?.setPadding(0, getDp(25), 0, 0)
                videoPlayer?.fullscreenButton?.visibility = View.GONE
                videoPlayer?.totalTimeTextView?.setPadding(0, 0, getDp(20), 0)
                videoPlayer?.bottomProgressBar?.visibility = View.GONE
                // Looping is set on the data source that setUp just installed, so this must come
                // after setUp.
                videoPlayer?.jzDataSource?.looping = true
                val currentPlayer = Jzvd.CURRENT_JZVD
                if (currentPlayer == null || (currentPlayer.state != Jzvd.STATE_PLAYING && currentPlayer.state != Jzvd.STATE_PREPARING)) {
                    videoPlayer?.startVideo()
                }
            }
        }
    }

    /**
     * Each position is its own view type, so a recycled player holder is only reused at its own
     * position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
