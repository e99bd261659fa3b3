/*
 * Feeds poster pages to a banner. Each page loads its poster from the CDN base plus the item's
 * path, and shows an app QR code loaded from the CDN base plus appQrcodeUrl. setAppQrcodeUrl
 * updates that shared path and rebinds all pages. savePoster renders the most recently bound page
 * view to a bitmap on the main thread and saves it to the gallery.
 */
package com.alralin.mvvm.adapter.my

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.common.MainThread
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.PublicUtils
import com.belretix.ylde.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * desc： invite banner adapter
 */
class MyInviteBannerAdapter(data: MutableList<String>?) :
    BannerAdapter<String, MyInviteBannerAdapter.BannerHolder>(data) {
    /**
     * Read by savePoster; onBindView sets it to the page view bound most recently.
     */
    private var view: View? = null
    /**
     * Shared by every page; it is set through setAppQrcodeUrl, which stores null as an empty
     * string.
     */
    private var appQrcodeUrl = ""
    var onClickPlayListener: ((id: String) -> Unit)? = null
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = BannerUtils.getView(parent, R.layout.layout_new_banner_my_invite)
        return BannerHolder(view as ConstraintLayout)
    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        if (holder == null) {
            return
        }

        if (data == null) {
            return
        }
        view = holder.itemView

        // Each data item is a path relative to the CDN base, so a data value of a/b.png loads the
        // CDN base followed by a/b.png.
        val url = "${LocalCacheUtil.getCdnUrl()}${data}"
        ImageManager.getInstance().load(url, holder.imageView)
        LogUtil.e("请求---海报--$url")

        val codeUrl = "${LocalCacheUtil.getCdnUrl()}${appQrcodeUrl}"
        ImageManager.getInstance().load(
            LibCore.mContext,
            codeUrl,
            holder.ivAppQrcode,
            com.dalvoza.video.R.drawable.shape_ffffff_ffffff_4dp
        )
    }

    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        appQrcodeUrl = qrcodeUrl ?: ""
        notifyDataSetChanged()
    }

    /**
     * Both image views are looked up once, when the holder is created, so every bind reuses them.
     */
    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = null
        var ivAppQrcode: ImageView? = null
        var llGoPlay: LinearLayout? = null

        init {
            imageView = view.findViewById(R.id.iv_poster)
            ivAppQrcode = view.findViewById(R.id.iv_app_qrcode)
        }
    }

    /**
     * 保存海报到相册
     */
    fun savePoster() {
        // Posting to the main thread means the view is drawn there; when no page has been bound
        // yet, view is null and nothing is saved.
        MainThread.post {
            val bitmap = view?.let { PublicUtils.viewConversionBitmap(it) }

            if (bitmap != null) {
                PublicUtils.saveImageToGallery(LibCore.mContext, bitmap)
            }
        }
    }
}
