/*
 * Binds novel chapter items to rows whose label is 第 plus the chapter num plus 章. Rows are kept
 * 12dp apart by a lazily created item decoration that is added when the adapter is attached to a
 * list that has no decorations yet.
 */
package com.alralin.mvvm.adapter.star_push

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.NovelChapterInfoModel

import kotlinx.android.synthetic.main.item_star_push_novel_chapter.view.*

import unnamed.getDp

class StarPushNovelChapterAdapter(data: MutableList<NovelChapterInfoModel>?) : BaseAdapter<NovelChapterInfoModel>(R.layout.item_star_push_novel_chapter, data) {

    private var selectPosition = 0

    override fun convert(baseViewHolder: BaseViewHolder?, novelChapterModel: NovelChapterInfoModel?) {
        baseViewHolder ?: return
        novelChapterModel ?: return
        baseViewHolder.itemView.tv_tab_name?.let {
            it.text = "第${novelChapterModel?.num}章"
        }
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView does not reuse a
     * holder from one position at another.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

    val dpRight = getDp(12)
    val mDec by lazy {
        Dec()
    }

    /**
     * Stores the new index and calls notifyDataSetChanged, so every row is bound again.
     */
    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The count check stops a second copy from being added when the adapter is attached again.
        // It also skips adding if the list already has any other decoration.
        if (recyclerView.itemDecorationCount < 1) {
            recyclerView.addItemDecoration(mDec)
        }
    }

    // Adds bottom spacing below every chapter item
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.let { rect ->
            rect.bottom = dpRight
        }
    })
}
