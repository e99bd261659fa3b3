/*
 * Binds tycoon card privileges: an icon loaded from the CDN base plus model.path, a title and a
 * description. setCheckedPosition stores an index and marks every item as changed. A lazily built
 * decoration gives each item a right gap. Each position returns its own view type.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyTycoonCardPrivilegeModel
import unnamed.getDp

class TycoonPrivilegeDescAdapter(data: MutableList<MyTycoonCardPrivilegeModel>?) : BaseAdapter<MyTycoonCardPrivilegeModel>(R.layout.item_tycoon_privilege_desc, data) {
    private var checkedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: MyTycoonCardPrivilegeModel?) {
        holder?.let { baseViewHolder ->
            item?.let { model ->
                val path = LocalCacheUtil.getCdnUrl() + model.path
                ImageManager.getInstance().load(path, baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_privilege))
                // findViewById may return null, so run skips the text when the layout lacks
                // tv_name.
                baseViewHolder.itemView.findViewById<TextView>(R.id.tv_name)?.run {
                    text = model.title
                }
                baseViewHolder.itemView.findViewById<TextView>(R.id.tv_privilege_desc)?.run {
                    text = model.description
                }
            }
        }
    }

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
        // Reports every item from 0 to itemCount as changed as item changes, rather than as a full
        // data reset.
        notifyItemRangeChanged(0, itemCount)
    }

    val dpBottom = getDp(10)
    /**
     * Right gap from getDp(10), applied to each item by Dec.
     */
    val dpRight = getDp(10)

    val mDec by lazy {
        Dec()
    }

    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.run {
            right = dpRight
        }
    })

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (recyclerView.itemDecorationCount < 1) {
        }
    }

    /**
     * Returning the position gives each item its own view type, so a holder is only reused at the
     * same index.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
