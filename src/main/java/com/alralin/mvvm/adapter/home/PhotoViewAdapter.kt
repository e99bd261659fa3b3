/*
 * Binds each path string to the page's ImageView through the app's image loader.
 */
package com.alralin.mvvm.adapter.home

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R

/**
 * Pages of PhotoViewDialog: one full-size image a page, from the same paths as the detail banner.
 */
class PhotoViewAdapter(data: MutableList<String>?) : BaseAdapter<String>(R.layout.item_photo_view, data) {

    override fun convert(holder: BaseViewHolder?, item: String?) {
        // A null path leaves the page untouched; otherwise the stored CDN base is prefixed by
        // plain string concatenation, so the path must carry any separator the base lacks.
        if (holder != null && item != null) {
            ImageManager.getInstance().load(LocalCacheUtil.cdnUrl + item, holder.getView<ImageView>(R.id.photo_attention))
        }
    }
}
