/*
 * Shows one coin-priced unlock option from a TheatrePlayletConfigModel. The constructor inflates
 * the coin item layout, attaches it and looks up the price, unit, welfare, tips and background
 * views, and setDataInfo later fills them. The model's type picks the tips text, welfare text,
 * tips background and background image, and its amount fills the price for any non-null model.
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
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel

class PlayletConfigCoinItemView @JvmOverloads constructor(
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
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_coin_item_view, this, false)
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
            // Types 2 and 4 share the first tips gradient and first background, while type 3 uses
            // the second pair; a null or other type leaves whatever an earlier bind set, so a view
            // bound twice can keep the previous labels.
            if(it.type!= null && it.type == 2){
                tvTips?.text = "全年免费看"
                tvWelfare?.text = "全年免费看剧"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg1)
            }else if(it.type!= null && it.type == 3){
                tvTips?.text = "权益兑换"
                tvWelfare?.text = "30天VIP"
                tvTips?.setBackgroundResource(R.drawable.gradient_ffa858_ffa858_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg2)
            }else if(it.type!= null && it.type == 4){
                tvTips?.text = "一次解锁"
                tvWelfare?.text = "购买全集"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg1)
            }
            // This runs for every non-null model whatever its type, so the price is written as
            // DataUtils.formatNumber(amount) even when no branch matched.
            tvPrice?.text = DataUtils.formatNumber(it.amount)
        }
    }

    private fun initListener(){

    }
}
