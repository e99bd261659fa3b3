/*
 * Binds short-video rows, each with its own ExoPlayer kept in playerMap under its adapter
 * position. Binding a row loads its cover through Fresco and hides the cover when CheckUtil
 * reports the episode as unlocked. It then builds, attaches and prepares a fresh player for the
 * row's m3u8 address on the CDN. setCurrentPlayIndex plays the player at one position and pauses
 * all the others, and currentPlayIndex decides which newly built player starts by itself.
 * releasePlayer frees every player, and a playback error calls it and rebinds every row so that
 * all players are built again.
 */
package com.alralin.mvvm.adapter.playlet

import android.media.MediaCodec
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.belretix.ylde.R
import com.alralin.mvvm.common.CheckUtil
import com.alralin.mvvm.model.response.VideoInfoModel

class VideoListAdapter3(mData: MutableList<VideoInfoModel?>?) :
    BaseAdapter<VideoInfoModel?>(R.layout.item_video_list3, mData) {

    private var vipNum: Int = 0
    private var needVip: Int? = 1

    /**
     * Holds at most one player per position; an entry is replaced when its row is bound again and
     * is removed only by releasePlayer.
     */
    var playerMap = HashMap<Int, Player>()

    /**
     * Read when a row is bound, so it also decides playback for rows bound after
     * setCurrentPlayIndex was called.
     */
    private var currentPlayIndex = 0

    /**
     * A null unlockNum is stored as 0, but needVip is kept as given, null included; both reach
     * CheckUtil on the next bind.
     */
    fun setUnlockNum(unlockNum: Int?, needVip: Int?) {
        this.vipNum = unlockNum ?: 0
        this.needVip = needVip
    }

    override fun convert(holder: BaseViewHolder?, item: VideoInfoModel?) {
        if (holder == null || item == null) return

        val coverImg = holder.itemView.findViewById<SimpleDraweeView>(R.id.video_coverImg)
        val mPlayerView = holder.itemView.findViewById<PlayerView>(R.id.exoplayer_videoView)
        val playButton = holder.itemView.findViewById<ImageView>(R.id.button_play)
        val playView = holder.itemView.findViewById<LinearLayout>(R.id.play_view)

        ImageManager.getInstance().loadForFresco(LocalCacheUtil.getCdnUrl() + item.numCover, coverImg)

        if (CheckUtil.isUnlockVideo(holder.position, vipNum, item.m3u8url, needVip)) {
            coverImg.visibility = View.GONE
        } else {
            coverImg.visibility = View.VISIBLE
        }

        // Each bind builds a new player and replaces the map entry for this position, releasing
        // the previous one.
        setExoplayer(mPlayerView, item, holder.bindingAdapterPosition, playButton, playView)
    }

    private var mPlayer: Player? = null

    private fun createPlayer(): Player? {
        if (mPlayer == null) {
            mPlayer = SimpleExoPlayer.Builder(context).build()
        }
        return mPlayer
    }

    fun releasePlayer() {
        for ((_, value) in playerMap) {
            value.release()
        }

        playerMap.clear()
    }

    /**
     * Affects only players already in the map. With players at 0, 1 and 2 and position 1, player 1
     * plays while 0 and 2 pause, and a row 3 bound later starts paused.
     */
    fun setCurrentPlayIndex(position: Int) {
        LogUtil.e("请求播放视频==解码数量==" + playerMap.entries.size)
        currentPlayIndex = position
        playerMap.forEach { (i, player) ->
            if (i == position) {
                player.play()
            } else {
                player.pause()
            }
        }
    }

    /**
     * Invoked once a row's video has reached its end and has been rewound.
     */
    var onVideoComplete:(() -> Unit)? = null

    private fun setExoplayer(mPlayerView: PlayerView?, it: VideoInfoModel, adapterPosition: Int, playButton: ImageView?, playView: LinearLayout?) {
        // A row without an address gets no player, and any entry the map already has for that
        // position is left as it is.
        if (it.m3u8url.isNullOrEmpty()) return
        val player = SimpleExoPlayer.Builder(context).build()

        // The returned codec instances are released straight away.
        try {
            MediaCodec.createByCodecName("c2.android.avc.decoder").release()
            MediaCodec.createByCodecName("OMX.google.h264.decoder").release()
        } catch (e: Exception) {
            LogUtil.e("请求视频播放--decoder==" + e.message)
        }
        // The old player is released before it is overwritten; once replaced in the map, nothing
        // here could release it any more.
        playerMap[adapterPosition]?.release()
        playerMap[adapterPosition] = player
        mPlayerView?.player = player
        // Only the row last passed to setCurrentPlayIndex starts on its own once prepare() has
        // buffered enough.
        player.playWhenReady = adapterPosition == currentPlayIndex
        val mediaItem = MediaItem.fromUri(LocalCacheUtil.getCdnUrl() + it.m3u8url)
        player.setMediaItem(mediaItem)
        player.prepare()
        player.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                LogUtil.e("请求视频播放--isPlaying==" + isPlaying)
                // Only the change to playing updates the button; a pause from the player leaves it
                // alone, and only the click handler shows it again.
                if (isPlaying) {
                    playButton?.visibility = View.GONE
                    playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
                }
            }
            override fun onPlayerError(error: ExoPlaybackException) {
                super.onPlayerError(error)
                LogUtil.e("请求视频播放--onPlayerError==" + error.message)
                // 重置当前数据
                releasePlayer()
                // Rebinding is only scheduled at this point, so the map is still empty when
                // setCurrentPlayIndex runs next; the rows bound afterwards read currentPlayIndex
                // instead.
                notifyItemRangeChanged(0, data.size)
                // Records the position, so the rebound row at it is the one that starts playing.
                setCurrentPlayIndex(adapterPosition)
                // 停掉下一个
                playerMap[adapterPosition + 1]?.pause()
            }

            override fun onPlaybackStateChanged(state: Int) {
                super.onPlaybackStateChanged(state)
                // On reaching the end the player is paused and rewound to 0, so the row rests at
                // its start instead of staying in the ended state.
                if (state == Player.STATE_ENDED){
                    player.pause()
                    player.seekTo(0)
                    onVideoComplete?.invoke()
                }
            }
        })
        // A tap toggles this row's player directly, without changing currentPlayIndex or touching
        // the other players.
        playView?.setOnClickListener {
            if (player.isPlaying) {
                player.pause()
                playButton?.visibility = View.VISIBLE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_play_normal)

            } else {
                player.play()
                playButton?.visibility = View.GONE
                playButton?.setImageResource(com.dalvoza.video.R.drawable.jz_pause_normal)
            }
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
