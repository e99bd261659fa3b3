/*
 * Feeds BannerModel items to a banner where each page is an ImageView, loaded through
 * ImageManager.loadForFresco from a path prefixed with mhxqCdnUrl.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.ViewGroup
import android.widget.ImageView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.common.ImageHolder
import com.alralin.mvvm.model.response.BannerModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class StarPushBannerAdapter(data: MutableList<BannerModel>?) :
    BannerAdapter<BannerModel, ImageHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        // For this cast to work, the root of layout_banner_star_push must be an ImageView, and
        // parent must be non-null.
        return ImageHolder(BannerUtils.getView(parent!!, R.layout.layout_banner_star_push) as ImageView)
    }

    override fun onBindView(holder: ImageHolder?, data: BannerModel?, position: Int, size: Int) {
        holder?.let { it ->
            data?.let { model ->
                val imageUrl = LocalCacheUtil.mhxqCdnUrl + model.content
                ImageManager.getInstance().loadForFresco(imageUrl, it.imageView)
            }
        }
    }
}
