/*
 * Binds StarMovieTicketModel items into rows that show a cover, a title, a release date, the cast
 * and a promotion button, and passes promotion clicks to onClickPromotionListener. Covers load
 * through Glide, and relative paths get LocalCacheUtil.mhxqCdnUrl in front. Each position is its
 * own view type, and Dec supplies a bottom offset per row.
 */
package com.alralin.mvvm.adapter.star_push

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.TransformUtil
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarMovieTicketModel
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.getDp

class StarHotMovieAdapter(data: MutableList<StarMovieTicketModel>?) :
    BaseAdapter<StarMovieTicketModel>(R.layout.item_star_push_hot_movie, data) {
    /**
     * The listener is read when the button is clicked, not when the row binds, so one set after
     * binding still gets clicks. While it is null, clicks do nothing.
     */
    var onClickPromotionListener : ((StarMovieTicketModel)->Unit)? = null
    val dpRight = 12.getDp()
    override fun convert(holder: BaseViewHolder?, item: StarMovieTicketModel?) {
        holder?.let { it ->
            item?.let { model ->
                Glide.with(context).load(
                    if (model.pic?.startsWith("http") == false) {
                        LocalCacheUtil.mhxqCdnUrl + model.pic
                    } else model.pic).override(720, 950).fitCenter()
                    .transform(TransformUtil.withRadiusAndCornerType(6.getDp(), RoundedCornersTransformation.CornerType.ALL))
                    .into(it.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover))//封面
                it.itemView.findViewById<TextView>(R.id.tv_playlet_title)?.text = model.name
                it.itemView.findViewById<TextView>(R.id.tv_publish_time)?.text =
                    "上映时间：" + model.publishDate
                it.itemView.findViewById<TextView>(R.id.tv_actor)?.text = "主演：" + model.cast
                // Each bind sets a new click listener, so the model passed on is always the one
                // most recently bound to this row.
                it.itemView.findViewById<TextView>(R.id.tv_promotion)?.apply {
                        setOnClickListener {
                            onClickPromotionListener?.invoke(model)
                        }
                }
            }
        }
    }

    private var selectPosition = 0
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        // Rebinds every row so that all of them see the new value.
        notifyDataSetChanged()
    }

    inner class Dec :
        BaseRecyclerViewDec({ _, item ->
                item?.let {
                    // The bottom offset takes dpRight, which is the value of 12.getDp().
                    item.bottom = dpRight
                }
            }
        )

    val mDec by lazy { Dec() }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
