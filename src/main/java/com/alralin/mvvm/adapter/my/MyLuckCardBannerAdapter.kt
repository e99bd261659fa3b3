/*
 * Feeds luck-card pages to a banner. Each page is inflated from a ConstraintLayout layout and
 * shows the card's blessing picture with rounded corners and its card number. The adapter holds a
 * click listener and a QR-code URL, and setting the URL makes every page rebind.
 */
package com.alralin.mvvm.adapter.my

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
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class MyLuckCardBannerAdapter(mDatas: List<MyLuckCardListModel>?) :
    BannerAdapter<MyLuckCardListModel, MyLuckCardBannerAdapter.BannerHolder>(mDatas) {

    var onClickPlayListener: ((data: MyLuckCardListModel) -> Unit)? = null

    private var appQrcodeUrl: String? = ""

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // A null parent throws here, as does a null view passed to BannerHolder.
        val view = BannerUtils.getView(
            parent!!,
            R.layout.layout_banner_my_luck_card_show
        ) as ConstraintLayout
        return BannerHolder(view)
    }

    override fun onBindView(
        holder: BannerHolder?,
        data: MyLuckCardListModel?,
        position: Int,
        size: Int
    ) {
        if (holder == null || data == null) return

        ImageManager.getInstance().loadImgWithRadius(
            LibCore.mContext,
            LocalCacheUtil.getCdnUrl() + data.blessingPic,
            holder.imageView,
            8
        )
        holder.tvLuckCardNo?.text = "福卡编号：${data.number}"

    }

    fun setAppQrcodeUrl(qrcodeUrl: String?) {
        appQrcodeUrl = qrcodeUrl
        notifyDataSetChanged()
    }

    /**
     * Views are looked up once per holder and kept as nullable fields, so if the layout lacks
     * tv_luck_card_no, that field stays null and the number is not set.
     */
    class BannerHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var imageView: ImageView? = view?.findViewById(R.id.iv_picture)
        var ivAppQrcode: ImageView? = view?.findViewById(R.id.iv_app_qrcode)
        var tvLuckCardNo: TextView? = view?.findViewById(R.id.tv_luck_card_no)
    }
}
