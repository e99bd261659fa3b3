/*
 * Shows watch-history rows for a list of DPDrama objects using item_history_2: the title, a
 * combined total and progress line, a type tag and a 60 by 93 rounded cover. Unlike the VideoInfo
 * adapters, it loads cover URLs exactly as the drama carries them, with no prefix. A tap on the
 * fl_main layout passes the bound DPDrama to the listener supplied at construction.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.dp.DPDrama
import com.belretix.ylde.R
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import java.util.ArrayList

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class History2Adapter (private val data: ArrayList<DPDrama>, val clickListener: onClickListener) :  RecyclerView.Adapter<History2Adapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_history_2,parent,false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = drama.title
        // Total and index are joined into one line; for example, total 80 and index 12 give
        // "共80集，已观看至第12集".
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "共"+drama.total+"集，已观看至第"+drama.index+"集"
        // The type is shown after a "# " prefix, so type "都市" appears as "# 都市".
        holder.itemView.findViewById<TextView>(R.id.tv_tag).text = "# "+drama.type
        Picasso.get()
            .load(drama.coverImage)
            .resize(UIUtils.dip2px(60f),UIUtils.dip2px(93f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is registered on each bind, so a recycled row always forwards the drama it
        // currently displays.
        holder.itemView.findViewById<LinearLayout>(R.id.fl_main).setOnClickListener(View.OnClickListener {
            if (clickListener!=null) clickListener.goDetails(drama)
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
