/*
 * Supplies pages to a banner. Each page inflates layout_banner_share_poster and loads the poster
 * image from the CDN base joined with that page's path string. It also loads appQrcodeUrl into the
 * QR code view. setAppQrcodeUrl stores a new code URL and rebinds every page, so each poster shows
 * the same code.
 */
package com.alralin.mvvm.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class SharePosterBannerAdapter(data: List<String>?) :
    BannerAdapter<String, SharePosterBannerAdapter.ImageDataHolder>(data) {

    /**
     * Starts empty, so pages bound before setAppQrcodeUrl is called pass an empty URL to the
     * loader for ivAppQrcode.
     */
    private var appQrcodeUrl: String? = ""

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageDataHolder {
        val holder = ImageDataHolder(
            BannerUtils.getView(
                parent!!, R.layout.layout_banner_share_poster
            ) as ConstraintLayout
        )
        return holder
    }

    override fun onBindView(holder: ImageDataHolder?, data: String?, position: Int, size: Int) {
        if (null != holder && null != data) {
            // data is appended directly to the CDN base with no separator added. For example, base
            // "B/" and data "p.png" give "B/p.png".
            val url = LocalCacheUtil.getCdnUrl() + data
            ImageManager.getInstance().load(url, holder.imageView)
            LogUtil.e("请求---海报--$url")
            ImageManager.getInstance().load(
                LibCore.mContext, appQrcodeUrl, holder.ivAppQrcode,
                com.dalvoza.video.R.drawable.shape_ffffff_ffffff_8dp
            )
        }
    }

    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        this@SharePosterBannerAdapter.appQrcodeUrl = qrcodeUrl
        // Rebinding all pages is what makes posters that are already bound pick up the new code.
        notifyDataSetChanged()
    }

    inner class ImageDataHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView = view.findViewById<ImageView>(R.id.iv_poster)
        var ivAppQrcode = view.findViewById<ImageView>(R.id.iv_app_qrcode)
        var ivAppletQrcode = view.findViewById<ImageView>(R.id.iv_applet_qrcode)
    }
}
