/*
 * Feeds a banner with two account pages: position 0 shows VIP status and any other position shows
 * the gold balance. Both pages read avatar, nickname, VIP flag and balance from UserInfoUtil at
 * bind time. So updateVipData and updateGoldData only need to rebind a page to show new account
 * data. BannerHolder looks up the child views once per holder, and onBindView fills them.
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
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class RechargeTabBannerAdapter(mDatas: MutableList<String>) :
    BannerAdapter<String, RechargeTabBannerAdapter.BannerHolder>(mDatas) {

    var onClickPlayListener: ((String) -> Unit)? = null

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        // Inflates the same item_recharge_tab layout used by RechargeTabAdapter; parent must not
        // be null or the !! throws.
        val constraintLayout = BannerUtils.getView(parent!!, R.layout.item_recharge_tab) as ConstraintLayout
        return BannerHolder(constraintLayout)
    }

    //更新数据
    override fun onBindView(
        holder: BannerHolder?,
        data: String?,
        position: Int,
        size: Int
    ) {
        holder?.let {
            data?.let { _ ->
                val userIcon = UserInfoUtil.getUserAvatarUrl()
                val color = ColorUtils.getColor(R.color.color_ffc842)
                // Draws the avatar as a circle with a border of width 1f in color_ffc842.
                ImageManager.getInstance().loadCircleImageWithBorder(LibCore.mContext,userIcon,it.ivHeadView,1f,color)
                it.tvNickname?.text = UserInfoUtil.getNickName()
                // Only index 0 gets the VIP layout; every other index, including any third entry,
                // falls through to the gold layout.
                if (position == 0) {
                    it.imageBg?.setImageResource(R.drawable.ic_recharge_vip_tab)
                    it.tvDesc?.text = "海量短剧，开通即享。"
                    // Hidden here because a holder last bound as the gold page may be reused for
                    // this page.
                    it.tvGoldCount?.visibility = View.GONE
                    // The flag is compared with the string "1"; any other value, null included,
                    // shows the not-opened text and tag.
                    if (UserInfoUtil.getVipStatus() == "1") {
                        it.tvStatus?.text = "已开通"
                        it.imageView?.setImageResource(R.drawable.ic_recharge_vip_tag_open)
                    } else {
                        it.tvStatus?.text = "未开通"
                        it.imageView?.setImageResource(R.drawable.ic_recharge_vip_tag_unopen)
                    }
                } else {
                    it.imageBg?.setImageResource(R.drawable.ic_recharge_gold_tab)

                    it.imageView?.setImageResource(R.drawable.ic_recharge_gold_tag)
                    it.tvStatus?.text = "海量短剧看不停"
                    it.tvDesc?.text = "金币余额："
                    it.tvGoldCount?.text = DataUtils.formatNumber(UserInfoUtil.getMbBalance())
                    // Shown again because the VIP branch may have hidden it on this reused holder.
                    it.tvGoldCount?.visibility = View.VISIBLE
                }
            }


        }
    }

    /**
     * Rebinds only page 0, so a VIP status change leaves the gold page alone.
     */
    fun updateVipData() {
        notifyItemRangeChanged(0,1)
    }

    /**
     * Rebinds only index 1, where the gold page sits when the banner has two entries.
     */
    fun updateGoldData() {
        notifyItemRangeChanged(1,1)
    }

    /**
     * Each field is looked up once in init; a missing id leaves its field null, and onBindView
     * passes over it through ?. calls.
     */
    class BannerHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        var imageBg: ImageView? = null
        var ivHeadView: SimpleDraweeView? = null
        var tvNickname: TextView? = null
        var tvStatus: TextView? = null
        var tvDesc: TextView? = null
        var tvGoldCount: TextView? = null
        var imageView: ImageView? = null

        init {
            imageBg = view?.findViewById(R.id.image_bg)
            ivHeadView = view?.findViewById(R.id.iv_head_view)
            tvNickname = view?.findViewById(R.id.tv_nickname)
            tvStatus = view?.findViewById(R.id.tv_status)
            tvDesc = view?.findViewById(R.id.tv_desc)
            tvGoldCount = view?.findViewById(R.id.tv_gold_count)
            imageView = view?.findViewById(R.id.iv_tag)
        }
    }
}
