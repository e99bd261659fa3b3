/*
 * Feeds a banner with pages inflated from layout_banner_theatre_top; each item is a path under the
 * CDN base, loaded through ImageManager into the page's single ImageView.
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

class TheatreBannerAdapter(data: MutableList<String>?) :
    BannerAdapter<String, TheatreBannerAdapter.BannerHolder>(data) {

    var onClickPlayListener: ((String) -> Unit)? = null

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.imageView)
    }

    /**
     * parent!! throws if the banner passes a null parent, and the inflated root is cast to
     * ConstraintLayout.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        return BannerHolder(
            BannerUtils.getView(parent!!, R.layout.layout_banner_theatre_top) as ConstraintLayout
        )

    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        if (null == holder) return
        if (null == data) return
        // There is no http check here: every item is appended to the CDN base, so a full URL would
        // get the prefix as well.
        val url =LocalCacheUtil.getCdnUrl() + data
        ImageManager.getInstance().load(url, holder.imageView)

    }
}
