/*
 * Displays VideoHistoryCollectItemBean entries in item_zunxiang rows, showing the playlet name, a
 * fixed finished label with the episode count, and a 100 by 120 rounded cover. Unlike the
 * VideoInfo adapters, it always builds the cover URL by prefixing MyContants.urlRes and never
 * checks a source field. The list is a read-only List held by reference. Taps on fl_main call
 * goMHDetails with the bound bean.
 */
package com.alralin.business.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belretix.ylde.R
import com.alralin.contants.MyContants
import com.alralin.mvvm.model.response.VideoHistoryCollectItemBean
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class TheatreZunxiangAdapter(private val data: List<VideoHistoryCollectItemBean>, val clickListener: onClickListener) :
    RecyclerView.Adapter<TheatreZunxiangAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.item_zunxiang, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val heckoShortDrama = data[position]
        Log.d("ZunxiangAdapter","by jdoe. ${heckoShortDrama}")
        // The finished label is the same for every item, because no status field is read; for
        // example, episodeNum 30 gives "已完结/30集".
        val total: String = "已完结/"
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = heckoShortDrama.playletName
        holder.itemView.findViewById<TextView>(R.id.tv_total).text =
            total + heckoShortDrama.episodeNum + "集"
        // The prefix is added unconditionally, so cover must be a path relative to urlRes, not a
        // full URL.
        val imgurl = MyContants.urlRes + heckoShortDrama.cover
        Picasso.get().load(imgurl).resize(UIUtils.dip2px(100f), UIUtils.dip2px(120f)).centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is set again on each bind, so a recycled row forwards the bean it now
        // shows.
        holder.itemView.findViewById<LinearLayout>(R.id.fl_main).setOnClickListener(View.OnClickListener {
            if (clickListener != null) clickListener.goMHDetails(heckoShortDrama)
        })
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    interface onClickListener {
        fun goMHDetails(drama: VideoHistoryCollectItemBean)
    }
}
