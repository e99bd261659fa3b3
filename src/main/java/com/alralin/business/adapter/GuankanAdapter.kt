/*
 * Binds a caller-owned list of VideoInfo records to item_guankan rows, each with a title, an
 * episode-total line, the episode watched so far and a Picasso-loaded cover. The list is held by
 * reference, so the owner must call a notify method after changing it. Tapping a row's
 * tv_go_details text passes that row's VideoInfo to the listener given at construction.
 */
package com.alralin.business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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

class GuankanAdapter (private val data: ArrayList<VideoInfo>, val clickListener: onClickListener) :  RecyclerView.Adapter<GuankanAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_guankan,parent,false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val heckoShortDrama = data[position]
        val total:String
        // Status 0 reads as finished and any other value as still updating; for example, total 40
        // gives "已完结，共40集" for status 0 and "更新至40集" for status 2.
        if (heckoShortDrama.dpDrama.status==0){
            total = "已完结，共"
        }else{
            total = "更新至"
        }
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = heckoShortDrama.dpDrama.title
        holder.itemView.findViewById<TextView>(R.id.tv_total).text = total+heckoShortDrama.dpDrama.total+"集"
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "观看至第"+heckoShortDrama.dpDrama.index+"集"
        var imgurl = heckoShortDrama.dpDrama.coverImage
        // Source 1 covers are stored as paths relative to MyContants.urlRes, so the prefix is
        // added; covers from other sources load as stored.
        if (heckoShortDrama.source==1){
            imgurl = MyContants.urlRes + imgurl
        }
        // The cover is resized to the dip2px values for 60 by 93, centre-cropped to fill that box,
        // then given 20-pixel rounded corners with no margin.
        Picasso.get()
            .load(imgurl)
            .resize(UIUtils.dip2px(60f),UIUtils.dip2px(93f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // The listener is set again on every bind, replacing the previous one, so a recycled row
        // reports the item it now shows.
        holder.itemView.findViewById<TextView>(R.id.tv_go_details).setOnClickListener(View.OnClickListener {
            if (clickListener!=null) clickListener.goDetails(heckoShortDrama)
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
