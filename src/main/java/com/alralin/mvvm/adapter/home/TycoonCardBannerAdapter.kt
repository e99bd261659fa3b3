/*
 * Feeds a banner with card pages inflated from layout_banner_home_tycoon_card. Binding loads two
 * images per page: the item's pic as a path under the CDN base, and one QR code URL held by the
 * adapter for all pages. Changing that URL through setAppQrcodeUrl triggers a full rebind so every
 * page picks it up.
 */
package com.alralin.mvvm.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TycoonInfoItemModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

/**
 * Banner pages showing a card's picture. The holder also looks up a QR code view, which onBindView
 * fills with the app QR code.
 */
class TycoonCardBannerAdapter(data: MutableList<TycoonInfoItemModel>?) :
    BannerAdapter<TycoonInfoItemModel, TycoonCardBannerAdapter.BannerHolder>(data) {

    var onClickPlayListener: ((TycoonInfoItemModel) -> Unit)? = null
    /**
     * Starts empty, so pages bound before setAppQrcodeUrl is called load an empty string into the
     * QR view.
     */
    private var appQrcodeUrl: String? = ""

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivAppQrcode: ImageView? = view.findViewById(R.id.iv_app_qrcode)
        var imageView: ImageView? = view.findViewById(R.id.imageView)
        var llGoPlay: LinearLayout? = null
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {

        return BannerHolder(
            BannerUtils.getView(
                parent!!,
                R.layout.layout_banner_home_tycoon_card
            ) as ConstraintLayout
        )

    }

    override fun onBindView(
        holder: BannerHolder?,
        data: TycoonInfoItemModel?,
        position: Int,
        size: Int
    ) {
        if (null == holder) return
        if (null == data) return
        val url = LocalCacheUtil.getCdnUrl() + data.pic
        ImageManager.getInstance().load(url, holder.imageView)
        // orEmpty turns a null URL into an empty string before loading, and the same URL goes to
        // every page.
        ImageManager.getInstance().load(appQrcodeUrl.orEmpty(), holder.ivAppQrcode)

    }

    /**
     * Stores the URL and rebinds every page. onBindView loads appQrcodeUrl into the QR code view.
     */
    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        appQrcodeUrl = qrcodeUrl
        // A full refresh rather than a per-item one, since the QR URL is not tied to any one
        // position.
        notifyDataSetChanged()
    }
}
