/*
 * Shows one VIP-priced unlock option, built the same way as the coin item. The constructor
 * inflates the VIP item layout, attaches it and caches five child views, and setDataInfo fills
 * them from a TheatrePlayletConfigModel. Types 5, 6 and 7 choose the labels, tips background and
 * VIP background image, while the current and original amounts are written for every non-null
 * model.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel

class PlayletConfigVipItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // 定义根布局
    private var rootView: View? = null

    private var tvPrice:TextView? = null
    private var tvUnit:TextView? = null
    private var tvWelfare:TextView? = null
    private var tvTips:TextView? = null
    private var ivBg: ImageView? = null

    init {
        //加载Item的布局
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_vip_item_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?){
        tvPrice = rootView?.findViewById<TextView>(R.id.tv_price)
        tvUnit = rootView?.findViewById<TextView>(R.id.tv_unit)
        tvWelfare = rootView?.findViewById<TextView>(R.id.tv_welfare)
        tvTips = rootView?.findViewById<TextView>(R.id.tv_tips)
        ivBg = rootView?.findViewById<ImageView>(R.id.iv_bg)
    }

    fun setDataInfo(data: TheatrePlayletConfigModel?){
        data?.let {
            // Type 6 alone uses the second gradient and second background, and types 5 and 7 reuse
            // the first pair. A null or other type changes none of these four views, so earlier
            // values stay.
            if(it.type!= null && it.type == 5){
                tvTips?.text = "全年免费看"
                tvWelfare?.text = "全年免费看剧"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg1)
            }else if(it.type!= null && it.type == 6){
                tvTips?.text = "权益兑换"
                tvWelfare?.text = "30天VIP"
                tvTips?.setBackgroundResource(R.drawable.gradient_ffa858_ffa858_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg2)
            }else if(it.type!= null && it.type == 7){
                tvTips?.text = "一次解锁"
                tvWelfare?.text = "购买全集"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_vip_bg1)
            }
            // Both amounts get a 元 suffix after DataUtils.formatNumber. Here tvUnit holds the
            // original full price from fullOriginalAmount, not a unit label, and
            // TextUtil.setTextViewMiddleLine is applied to it on every bind.
            tvPrice?.text = "${DataUtils.formatNumber(it.amount)}元"
            tvUnit?.text = "${DataUtils.formatNumber(it.fullOriginalAmount)}元"
            TextUtil.setTextViewMiddleLine(tvUnit)
        }
    }

    private fun initListener(){

    }
}
