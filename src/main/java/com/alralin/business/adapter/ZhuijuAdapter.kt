/*
 * Shows a list of VideoInfo entries as RecyclerView rows, each with a drama title and a rounded
 * cover image, and passes row taps to a listener supplied by the caller. onCreateViewHolder
 * inflates item_zhuiju, and onBindViewHolder looks up each child view by id on every bind because
 * the ViewHolder holds no references. The row count always follows the size of the list passed in.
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

class ZhuijuAdapter(
    private val data: ArrayList<VideoInfo>,
    val clickListener: ZhuijuAdapter.onClickListener
) : RecyclerView.Adapter<ZhuijuAdapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_zhuiju, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = data.get(position)

        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = info.dpDrama.title
        // A source of 1 means the cover is a relative path, so MyContants.urlRes is put in front
        // of it. For example, "a.jpg" becomes urlRes followed by "a.jpg". Any other source uses
        // coverImage as it is.
        var imagUrl = info.dpDrama.coverImage
        if(info?.source == 1){
            imagUrl = "${MyContants.urlRes}${imagUrl}"
        }
        // The 110x170 dp size is turned into pixels, centerCrop fills those bounds, and then the
        // corners are rounded with radius 20 and margin 0.
        Picasso.get().load(imagUrl)
            .resize(UIUtils.dip2px(110f), UIUtils.dip2px(170f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))

        // The listener is set again on every bind, so a recycled row reports the info of its
        // current position.
        holder.itemView.findViewById<FrameLayout>(R.id.fl_main).setOnClickListener {
            clickListener?.goDetails(info)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return data.size
    }


    interface onClickListener {
        fun goDetails(video: VideoInfo)
    }
}
