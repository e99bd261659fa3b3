/*
 * Shows a playlet's cover, name, synopsis, tags, update status and episode count in a header row,
 * and lets the user play it or follow it. The constructor inflates the layout, binds the child
 * views and attaches the click handlers. setDataInfo later stores the item that both click
 * handlers read, so a tap made before it is called passes a null item. The follow state lives in
 * initIsCollect: setDataInfo seeds it from the item, and setUpdateZhuiJuStatus flips it. The
 * follow tap only reports the item to onClickCollectListener and leaves the icon for the caller to
 * update.
 */
package com.alralin.mvvm.ui.theatre.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.tagview.MyTagView
import com.calrolix.lib_core.util.ColorUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.mvvm.ui.playlet.MhxqLookPlayletActivity2

class TheatreFreeTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var ivCover: SimpleDraweeView? = null
    private var tvPlayletName: TextView? = null
    private var tvPlayletDesc: TextView? = null
    private var tvPlayletStatus: TextView? = null
    private var tvPlayletNum: TextView? = null

    private var layoutPlay: LinearLayout? = null
    private var layoutCollect: LinearLayout? = null

    private var ivCollect: ImageView? = null
    private var tvCollect: TextView? = null

    private var tagView: MyTagView? = null
    private var initIsCollect = false

    /**
     * Receives the currently bound item, possibly null, when the follow area is tapped; the view
     * does not change its own follow state here.
     */
    var onClickCollectListener: ((VideoHistoryCollectItemBean?) -> Unit )? = null

    private var playletInfo: VideoHistoryCollectItemBean? = null

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout's root becomes a
        // single child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_theatre_free_top_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        rootView?.apply {
            ivCover = findViewById(R.id.iv_cover)
            tagView = findViewById(R.id.tag_view)
            tvPlayletName = findViewById(R.id.tv_playlet_name)
            tvPlayletDesc = findViewById(R.id.tv_playlet_desc)
            tvPlayletStatus = findViewById(R.id.tv_playlet_status)
            tvPlayletNum = findViewById(R.id.tv_playlet_num)

            layoutPlay = findViewById(R.id.layout_play)
            layoutCollect = findViewById(R.id.layout_collect)

            ivCollect = findViewById(R.id.iv_collect)
            tvCollect = findViewById(R.id.tv_collect)
        }
    }

    private fun initListener() {
        layoutPlay?.setOnClickListener{
            // The id is read at click time, so it follows the latest setDataInfo call, and it is
            // null if no data has been bound.
            MhxqLookPlayletActivity2.start(context, playletInfo?.playletId)
        }

        layoutCollect?.setOnClickListener {
            onClickCollectListener?.invoke(playletInfo)
        }
    }

    fun setDataInfo(data: VideoHistoryCollectItemBean?) {
        playletInfo = data
        data?.apply {
            var imgUrl = LocalCacheUtil.getCdnUrl() + cover
            ImageManager.getInstance().loadImgWithRadius(context, imgUrl, ivCover, 6)
            tvPlayletName?.text = playletName
            tvPlayletDesc?.text = synopsis
            tagView?.setStyleType(4, playletTags)

            // These local copies default missing counts to 0 and shadow the item's own properties,
            // which is why the checks below use this. to reach the nullable originals.
            var currentNum = currentNum ?: 0
            var episodeNum = episodeNum ?: 0

            // A null current count is labelled finished. Otherwise a current count below the
            // total, such as 12 of 80, means still updating. An equal or higher count, such as 80
            // of 80 or 0 of 0, means finished.
            if (this.currentNum == null) {
                tvPlayletStatus?.text = "已完结"
            } else if (currentNum < episodeNum) {
                tvPlayletStatus?.text = "更新中"
                tvPlayletNum?.visibility = View.GONE
            }else {
                tvPlayletStatus?.text = "已完结"
            }

            tvPlayletNum?.text = "共${this.episodeNum}集"
            setInitZhuiJuStatus(this.isCollect)
        }
    }

    /**
     * 初始化追剧状态
     */
    private fun setInitZhuiJuStatus(isCollect: Boolean?) {
        // Null counts as not followed, and every new bind replaces any state left by earlier
        // toggles.
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_yes)
            tvCollect?.text = "已追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
        } else {
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_no)
            tvCollect?.text = "追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
    }

    /**
     * 修改追剧状态
     */
    fun setUpdateZhuiJuStatus() {
        // Toggles only on the local flag without consulting the item, so it should be called once
        // per confirmed change; two calls return to the starting look.
        if (initIsCollect) {
            initIsCollect = false
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_no)
            tvCollect?.text = "追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        } else {
            initIsCollect = true
            ivCollect?.setImageResource(R.drawable.ic_theatre_collect_yes)
            tvCollect?.text = "已追"
            tvCollect?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
        }
    }
}
