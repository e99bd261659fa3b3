/*
 * Fills an episode picker with DPDrama items in item_xuanji cells, each showing "第N集" and an 85 by
 * 131 rounded cover. The unlock count is fixed at construction and compared against each adapter
 * position to show or hide the ll_unbind overlay. The adapter only changes what is visible: a tap
 * on ll_main passes the drama to the listener whether or not the cell is locked.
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

/**
 * unlock is the number of leading positions treated as unlocked. It is compared with the list
 * position, not with drama.index.
 */
class XuanjiAdapter (private val data: ArrayList<DPDrama>, val unlock:Int, val clickListener: onClickListener) :  RecyclerView.Adapter<XuanjiAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_xuanji,parent,false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_index).text = "第"+drama.index+"集"
        Picasso.get()
            .load(drama.coverImage)
            .resize(UIUtils.dip2px(85f),UIUtils.dip2px(131f))
            .centerCrop()
            .transform(RoundedCornersTransformation(20, 0))
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_fengmian))
        // This listener is attached before the lock check and does not depend on it, so a tap on a
        // locked cell also reaches goDetails.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_main).setOnClickListener(View.OnClickListener {
            if (clickListener!=null) clickListener.goDetails(drama)
        })
        // With unlock 5, positions 0 to 4 hide ll_unbind and positions 5 and up show it; unlock 0
        // shows the overlay on every cell. Both branches set visibility, so a recycled cell does
        // not keep an old state.
        if (position>=unlock){
            // 未解锁
            holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind).visibility=View.VISIBLE
        }else{
            // 已解锁
            holder.itemView.findViewById<LinearLayout>(R.id.ll_unbind).visibility=View.GONE
        }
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
