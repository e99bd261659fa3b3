/*
 * Lists viewing-history entries from VideoInfo records as item_history cards, each with a title, a
 * "观看至第N集" progress line and a 110 by 170 rounded cover. The cover URL depends on the record's
 * source: source 1 holds a path relative to MyContants.urlRes, and any other source is loaded
 * unchanged. A tap on the card's fl_main frame passes the whole VideoInfo, not just its dpDrama,
 * to the listener supplied at construction.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.model.bean.VideoInfo
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import java.util.ArrayList

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class HistoryAdapter (private val data: ArrayList<VideoInfo>, val clickListener: onClickListener) :  RecyclerView.Adapter<HistoryAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_history,parent,false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val recordDrama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = recordDrama.dpDrama.title
        // Only the watched index is shown here, with no total; for example, index 7 gives
        // "观看至第7集".
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "观看至第"+recordDrama.dpDrama.index+"集"
        var imgurl = recordDrama.dpDrama.coverImage
        // With source 1 and coverImage "a.jpg", Picasso loads urlRes + "a.jpg"; with source 0 it
        // loads "a.jpg" as is.
        if (recordDrama.source==1){
            imgurl = MyContants.urlRes + imgurl
        }
        Picasso.get()
            .load(imgurl)
            .resize(UIUtils.dip2px(110f),UIUtils.dip2px(170f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is set on every bind, so a recycled card reports its current record.
        holder.itemView.findViewById<FrameLayout>(R.id.fl_main).setOnClickListener(View.OnClickListener {
            if (clickListener!=null) clickListener.goDetails(recordDrama)
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }
    interface onClickListener{
        fun goDetails(drama: VideoInfo)
    }
}
