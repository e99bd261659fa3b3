/*
 * Shows a list of poster image paths as banner pages. onBindView loads each poster and the shared
 * app QR code, then keeps that page's view so savePoster can draw it to a bitmap and save it to
 * the gallery. setAppQrcodeUrl swaps the QR code on every page by rebinding them all.
 */
package com.alralin.mvvm.adapter.star_push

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

import kotlin.Unit

class StarPushInviteBannerAdapter(data: MutableList<String>?) : BannerAdapter<String, StarPushInviteBannerAdapter.BannerHolder?>(data) {

    var onClickPlayListener: ((String) -> Unit)? = null
    /**
     * Item view of the most recently bound page. savePoster captures this view and does nothing
     * while it is null.
     */
    private var view: View? = null

    private var appQrcodeUrl: String? = ""



    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        val view = BannerUtils.getView(parent, R.layout.layout_banner_data_invite)
        // The cast needs the layout's root to be a ConstraintLayout, or it throws.
        return BannerHolder(view as ConstraintLayout)
    }

    override fun onBindView(holder: BannerHolder?, data: String?, position: Int, size: Int) {
        holder ?: return
        data ?: return
        view = holder.itemView
        // Relative poster paths get the CDN base prefix, and http URLs are used as they are.
        val imgUrl = if (data.startsWith("http")) {
            data
        } else {
            LocalCacheUtil.mhxqCdnUrl + data
        }
        ImageManager.getInstance().load(imgUrl, holder.imageView)
        LogUtil.e("请求---海报--$imgUrl")

        // A relative QR path gets the CDN prefix. A null URL stays null and is passed to the
        // loader unchanged.
        val qrCodeUrl = appQrcodeUrl?.run {
            if(!startsWith("http")){
                LocalCacheUtil.mhxqCdnUrl + appQrcodeUrl
            }else{
                this
            }
        }
        ImageManager.getInstance().load(LibCore.mContext,qrCodeUrl,holder.ivAppQrcode, com.dalvoza.video.R.drawable.shape_ffffff_ffffff_8dp)
    }

    /**
     * notifyDataSetChanged makes every page rebind, so each one picks up the new QR code.
     */
    fun setAppQrcodeUrl(qrcodeUrl:String?){
        appQrcodeUrl = qrcodeUrl
        notifyDataSetChanged()
    }

    fun savePoster(){
        // Posted to the main thread, where the view is drawn into a bitmap before saving. A null
        // view or bitmap skips the save.
        MainThread.post {
            view?.let { PublicUtils.viewConversionBitmap(it) }?.let { PublicUtils.saveImageToGallery(LibCore.mContext,it) }
        }
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        var llGoPlay:LinearLayout? = null
        var imageView: ImageView? = null
        var ivAppQrcode: ImageView? = null

        init {
            imageView = view.findViewById(R.id.imageView)
            ivAppQrcode = view.findViewById(R.id.iv_app_qrcode)
        }
    }
}
