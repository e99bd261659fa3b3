/*
 * Binds actor sign-up cards: two images, a name, the role signed up for, a like state with its
 * count, and a tap target for the intro video. Relative image and video paths get the CDN base
 * from LocalCacheUtil, while values starting with http are kept. Like taps go to
 * onClickLikeListener with the item and its current position, and actorLike redraws a single row.
 * Each row has its own view type, and the adapter adds a bottom-spacing decoration when attached.
 */
package com.alralin.mvvm.adapter.home

import android.graphics.Rect
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PlayletActorInfoModel
import com.alralin.mvvm.ui.star_push.activity.LookStarCourseVideoActivity
import unnamed.getDp

class RegisterActorAdapter(data: MutableList<PlayletActorInfoModel>?) :
    BaseAdapter<PlayletActorInfoModel>(R.layout.item_home_register_actor, data) {

    val dpBottom = getDp(12)
    val dpRight = getDp(10)
    var onClickLikeListener: ((PlayletActorInfoModel, Int) -> Unit)? = null
    override fun convert(holder: BaseViewHolder?, item: PlayletActorInfoModel?) {
        if (null == holder) return
        if (null == item) return
        var boy = item.avatarUrl
        boy = if (boy != null && !boy.startsWith("http")) LocalCacheUtil.getCdnUrl() + item.avatarUrl else boy
        ImageManager.getInstance().loadForFresco(boy, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_cover))
        var girl = item.imageUrl
        // An empty imageUrl would become the bare CDN base here, so the check below tests imageUrl
        // rather than girl.
        girl = if (girl != null && !girl.startsWith("http")) LocalCacheUtil.getCdnUrl() + item.imageUrl else girl
        // Fall back to the avatar when there is no image
        if (item.imageUrl.isNullOrEmpty()) {
            girl = boy
        }
        ImageManager.getInstance().loadForFresco(girl, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_video))

        holder.itemView.findViewById<TextView?>(R.id.tv_character_name)?.let {
            it.text = item.name
        }
        holder.itemView.findViewById<TextView?>(R.id.tv_character_design)?.let {
            it.text = "（报名${item.preparePlayletRoleName}）"
        }
        // Only 0 shows the unchecked icon; any other value, null included, shows the checked one.
        if (item.isLike == 0) {
            holder.itemView.findViewById<ImageView?>(R.id.iv_like)?.let {
                it.setImageResource(R.drawable.ic_like_uncheck)
            }
        } else {
            holder.itemView.findViewById<ImageView?>(R.id.iv_like)?.let {
                it.setImageResource(R.drawable.ic_like_check)
            }
        }
        // A null count compares as 0; counts above 9999, e.g. 12000, show the fixed label 1W+,
        // while a null count leaves the text empty.
        if ((item.likeNum ?: 0) > 9999) {
            holder.itemView.findViewById<TextView?>(R.id.tv_like_count)?.let { it.text = "1W+" }
        } else {
            holder.itemView.findViewById<TextView?>(R.id.tv_like_count)?.let { it.text = item.likeNum?.toString() }
        }
        holder.itemView.findViewById<LinearLayout?>(R.id.layout_like)?.let {
            // Fast repeated taps are dropped; the position is read at tap time, so it follows
            // moves since binding and is NO_POSITION (-1) if the row has been removed.
            it.setOnClickListener { v ->
                if (DoubleCLickUtils.isFastDoubleClick(v)) return@setOnClickListener
                onClickLikeListener?.invoke(
                    item,
                    holder.bindingAdapterPosition
                )
            }
        }


        holder.itemView.findViewById<ConstraintLayout?>(R.id.layout_video)?.let {
            it.setOnClickListener { v ->
                if (DoubleCLickUtils.isFastDoubleClick(v)) return@setOnClickListener
                // No video shows a toast; otherwise a full http URL is played as is and a relative
                // path gets the CDN base first.
                if (item.introduceVideo.isNullOrEmpty()) {
                    ToastUtils.normal("暂无报名视频")
                } else if (item.introduceVideo!!.startsWith("http")) {
                    LookStarCourseVideoActivity.start(context, item.introduceVideo!!)
                } else {
                    LookStarCourseVideoActivity.start(context, LocalCacheUtil.getCdnUrl() + item.introduceVideo)
                }


            }
        }

    }

    private var likePosition: Int = -1

    /**
     * Runs convert again for that one row, which redraws the like icon and count from the item's
     * current fields.
     */
    fun actorLike(position: Int) {
        likePosition = position
        notifyItemRangeChanged(position, 1)
    }

    /**
     * Returning the position makes each row its own view type, so a holder is recycled only for
     * rows with that same type.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    inner class Dec : BaseRecyclerViewDec(
        { i: Int, o: Rect? ->
            o?.let {
                o.bottom = dpBottom
            }
        }
    )

    val mDec: Dec by lazy {
        Dec()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added only when the RecyclerView has no decoration yet, so reattaching does not double
        // the spacing.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }


}
