/*
 * Inflates the VIP ad item layout in the constructor, attaches it as the single child of this
 * LinearLayout and keeps the welfare, tips, ad description and ad image views in nullable fields.
 * setDataInfo takes a TheatrePlayletConfigModel and switches on its type converted to Int; a null
 * model changes nothing.
 */
package com.alralin.mvvm.ui.playlet.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TheatrePlayletConfigModel

class PlayletConfigVipAdItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    // 定义根布局
    private var rootView: View? = null

    private var tvWelfare:TextView? = null
    private var tvTips:TextView? = null
    private var tvAdDesc:TextView? = null
    private var ivAd: ImageView? = null

    init {
        //加载Item的布局
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_vip_ad_item_view, this, false)
        // Inflating without attaching still builds LinearLayout params for the root, and this
        // addView is what actually shows it; initView runs after so it reads the same inflated
        // tree.
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?){
        tvWelfare = rootView?.findViewById<TextView>(R.id.tv_welfare)
        tvTips = rootView?.findViewById<TextView>(R.id.tv_tips)
        tvAdDesc = rootView?.findViewById<TextView>(R.id.tv_ad_desc)
        ivAd = rootView?.findViewById<ImageView>(R.id.iv_ad)
    }

    //设置数据
    fun setDataInfo(data: TheatrePlayletConfigModel?){
        data?.let {
            when(it.type?.toInt()){
            }
        }
    }

    private fun initListener(){

    }
}
