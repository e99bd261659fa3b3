/*
 * Renders DPDrama items as larger item_history_3 cards with a title, a status line and a 106 by
 * 164 rounded cover loaded through Picasso. The status line combines the completion state with the
 * episode total. The whole item view is clickable, and a tap passes the bound drama to the
 * listener given at construction.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.belretix.ylde.R
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import java.util.ArrayList

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class History3Adapter (private val data: ArrayList<DPDrama>, val clickListener: onClickListener) :  RecyclerView.Adapter<History3Adapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_history_3,parent,false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = drama.title
        // Status 0 gives "已完结 | 全N集" and any other status gives "更新中 | 全N集". Both branches write
        // tv_index, so a recycled card never keeps the previous drama's label.
        if (drama.status==0){
            holder.itemView.findViewById<TextView>(R.id.tv_index).text = "已完结 | 全"+drama.total+"集"
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_index).text = "更新中 | 全"+drama.total+"集"
        }

        Picasso.get()
            .load(drama.coverImage)
            .resize(UIUtils.dip2px(106f),UIUtils.dip2px(164f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The click target is the item view itself rather than an inner layout, and the listener
        // is called directly without a null check.
        holder.itemView.setOnClickListener(View.OnClickListener {
            clickListener.goDetails(drama)
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
    interface onClickListener{
        fun goDetails(drama: DPDrama)
    }
}
