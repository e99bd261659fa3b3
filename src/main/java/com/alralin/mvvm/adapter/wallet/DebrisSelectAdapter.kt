/*
 * Binds MyDebrisModel items into selectable rows that show a rounded image, a title and a count,
 * plus a button whose background and label follow the item's isCheck flag. A tap on the button
 * sends the item and the opposite of its current flag to onClickCheck. The adapter never changes
 * the flag itself, so the caller must update the data and refresh the list. When attached to a
 * RecyclerView it adds a single bottom-spacing decoration if the list has none.
 */
package com.alralin.mvvm.adapter.wallet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyDebrisModel
import unnamed.getDp

/**
 * 描述：碎片可兑换剧列表
 */
class DebrisSelectAdapter(data: MutableList<MyDebrisModel>?) :
    BaseAdapter<MyDebrisModel>(R.layout.item_debris_select, data) {
    val dpBottom = getDp(8)
    val dpRight = getDp(10)

    //点击选择按钮时回调条目及是否选中
    var onClickCheck: ((MyDebrisModel, Boolean) -> Unit)? = null


    private var checkPosition = -1//选中位置

    fun setCheckPosition(position: Int) {
        checkPosition = position
        notifyDataSetChanged()
    }

    //每个位置使用独立的视图类型
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    override fun convert(holder: BaseViewHolder?, item: MyDebrisModel?) {
        if (holder == null || item == null)
            return

        val ivPic = holder.itemView.findViewById<ImageView>(R.id.iv_pic)
        val tvPlayName = holder.itemView.findViewById<TextView>(R.id.tv_title_name)
        val tvPieceCount = holder.itemView.findViewById<TextView>(R.id.tv_count)
        val layoutChecked = holder.itemView.findViewById<LinearLayout>(R.id.layout_checked)
        val tvCheck = holder.itemView.findViewById<TextView>(R.id.tv_check)

        val debrisPic = item.debrisPic
        // Null values and values starting with "http" pass through unchanged. Any other value is
        // treated as a path and prefixed with the CDN base, so "a/b.png" becomes getCdnUrl() +
        // "a/b.png".
        val pic = if (debrisPic == null || debrisPic.startsWith("http")) {
            debrisPic
        } else
            LocalCacheUtil.getCdnUrl() + item.debrisPic
        ImageManager.getInstance().loadImgWithRadius(context, pic, ivPic, 8)
        tvPlayName?.text = item.playletName
        // Shows preparePlayletIds after a multiplication sign, so a value of 3 is shown as "×3".
        tvPieceCount?.text = "×" + item.preparePlayletIds

        if (item.isCheck == true) {
            layoutChecked?.visibility = View.VISIBLE
            tvCheck?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_4dp)
            tvCheck?.text = "取消选择"
        } else {
            // Using INVISIBLE rather than GONE keeps the row the same size in both states.
            layoutChecked?.visibility = View.INVISIBLE
            tvCheck?.setBackgroundResource(R.drawable.gradient_b2086d_3e0f6c_4dp)
            tvCheck?.text = "选择"
        }

        tvCheck?.setOnClickListener {
            // A second tap on the same view within 500 ms is ignored, so one press cannot be
            // reported twice.
            if (DoubleCLickUtils.isFastDoubleClick(it, 500L)) {
                return@setOnClickListener
            }
            // A null isCheck counts as unchecked, so tapping such an item asks for it to be
            // selected.
            if (item.isCheck == true) {
                onClickCheck?.invoke(item, false)
            } else {
                onClickCheck?.invoke(item, true)
            }
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1)
            recyclerView.addItemDecoration(mDec)
    }

    inner class Dec : BaseRecyclerViewDec({ v, outRect ->
        outRect?.run {
            bottom = dpBottom
        }
    })

    val mDec by lazy { Dec() }
}
