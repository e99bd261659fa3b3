/*
 * Feeds a carousel of PrepareBannerInfoModel entries: onCreateHolder inflates
 * item_banner_subscribe and Holder looks up its three views once, then onBindView fills them for
 * each page. A banner image path that is not an absolute http address is prefixed with the cached
 * CDN base before loading, and title and description go straight into the text views.
 */
package com.alralin.mvvm.adapter.subscribe

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PrepareBannerInfoModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class SubscribeBannerAdapter(dataList: MutableList<PrepareBannerInfoModel>?) : BannerAdapter<PrepareBannerInfoModel, SubscribeBannerAdapter.Holder>(dataList) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): Holder {
        // The layout root must be a ConstraintLayout or the cast throws, and a null parent throws
        // at the `!!`.
        val row = BannerUtils.getView(parent!!, R.layout.item_banner_subscribe) as ConstraintLayout
        return Holder(row)
    }

    override fun onBindView(holder: Holder?, data: PrepareBannerInfoModel?, position: Int, size: Int) {
        holder ?: return
        data ?: return

        var cover = data.bannerImg
        // A null bannerImg makes the comparison false, so cover stays null; only a relative path
        // such as "img/a.png" becomes the CDN base plus "img/a.png".
        if (data.bannerImg?.startsWith("http") == false) {
            cover = LocalCacheUtil.getCdnUrl() + data.bannerImg
        }

        // Loads with a corner radius of 6 through the library-wide context rather than the view's
        // own.
        ImageManager.getInstance().loadImgWithRadius(LibCore.mContext, cover, holder.ivBanner, 6)

        holder.tvTitle?.text = data.title
        holder.tvDesc?.text = data.bannerDesc
    }

    /**
     * Fields are nullable, so a layout lacking one of these ids leaves that field null and
     * onBindView skips it.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        var ivBanner: ImageView? = view.findViewById(R.id.iv_banner)
        var tvTitle: TextView? = view.findViewById(R.id.tv_banner_title)
        var tvDesc: TextView? = view.findViewById(R.id.tv_banner_desc)
    }
}
