/*
 * A plain RecyclerView adapter that shows each CategoryInfo title in an item_class row, styled by
 * the item's checked flag. Taps are forwarded to the onClickListener given at construction. The
 * list is kept as passed in, so a change to checked appears only after the caller notifies the
 * adapter.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.ui.theatre.CategoryInfo
import kotlinx.android.synthetic.main.item_class.view.*

class ClassAdapter(data: List<CategoryInfo>, clickListener: onClickListener) :
   RecyclerView.Adapter<ClassAdapter.ViewHolder>() {

    // The holder stores nothing, and views are reached through holder.itemView synthetic
    // properties.
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    private val data : List<CategoryInfo> = data
    val clickListener: onClickListener = clickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_class, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data[position]
        holder.itemView.tv_name.text = model.title
        (if (model.checked) {
            holder.itemView.tv_name.setBackgroundResource(R.drawable.shape_ec5c6b_ec5c6b_4dp)
            holder.itemView.tv_name?.setTextColor(ColorUtils.getColor(R.color.white))
        } else {
            holder.itemView.tv_name.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            holder.itemView.tv_name?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
        })
        // The listener is set again on every bind so that it captures the model now at this
        // position.
        holder.itemView.tv_name.setOnClickListener {
            clickListener.clickItem(model)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    // The caller decides what selection means, for example by updating checked flags and
    // refreshing.
    interface onClickListener {
        fun clickItem(categoryInfo: CategoryInfo)
    }
}
