/*
 * Feeds image paths to a banner view. Each page inflates layout_banner_playlet_detail, whose root
 * must be a ConstraintLayout for the cast in onCreateHolder. onBindView loads
 * LocalCacheUtil.cdnUrl plus the path into that page's image view, and null data leaves the page
 * unbound.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class PlayletDetailBannerAdapter(data: MutableList<String>?) :
    BannerAdapter<String, PlayletDetailBannerAdapter.BannerHolder>(data) {


    var onClickPlayListener: ((String?) -> Unit)? = null

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val view = BannerUtils.getView(parent!!, R.layout.layout_banner_playlet_detail)
        return BannerHolder(view as ConstraintLayout)
    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        if (holder != null && data != null) {
            ImageManager.getInstance().load(LocalCacheUtil.cdnUrl + data, holder.imageView)
        }
    }

    /**
     * Looks up the page image and the app QR code view once, when the holder is created, so
     * binding does not search the view tree again.
     */
    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
        var ivAppQrcode: ImageView? = null

        init {
            imageView = view.findViewById(R.id.iv_image)
            ivAppQrcode = view.findViewById(R.id.iv_app_qrcode)
        }
    }

    private var appQrcodeUrl: String? = ""
    /**
     * Stores the QR code URL and asks the banner to redraw all pages.
     */
    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        appQrcodeUrl = qrcodeUrl
        notifyDataSetChanged()
    }
}
