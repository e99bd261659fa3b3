/*
 * Shows ranking items as RecyclerView rows, each with a playlet name and a rounded cover, and
 * passes row taps to goMHDetails on the caller's listener. Rows are inflated from item_zunxiang,
 * and their views are found by id on each bind. The list given to the constructor sets the row
 * count.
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
import com.alralin.model.bean.respon.TopListResponInfo
import com.alralin.utils.UIUtils
import com.squareup.picasso.Picasso

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class ZunxiangAdapter(
    private val data: List<TopListResponInfo.TopItemInfo>,
    val clickListener: ZunxiangAdapter.onClickListener
) : RecyclerView.Adapter<ZunxiangAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_zunxiang, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info = data.get(position)
        // Logs each bound item through its string form, once for every bind.
        Log.d("ZunxiangAdapter", "by tmoss. $info")
        holder.itemView.findViewById<TextView>(R.id.tv_juming).text = info.playletName

        // Unlike ZhuijuAdapter, the cover is always prefixed with MyContants.urlRes, with no check
        // on the source. It is resized to 100x120 dp in pixels, center-cropped and rounded with
        // radius 20.
        Picasso.get().load("${MyContants.urlRes}${info?.cover}")
            .resize(UIUtils.dip2px(100f), UIUtils.dip2px(120f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))

        // Here fl_main is found as a LinearLayout. The click handler is replaced on every bind, so
        // a recycled row sends its current item.
        holder.itemView.findViewById<LinearLayout>(R.id.fl_main).setOnClickListener {
            clickListener?.goMHDetails(info)
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return data.size
    }


    interface onClickListener {
        fun goMHDetails(drama: TopListResponInfo.TopItemInfo)
    }
}
