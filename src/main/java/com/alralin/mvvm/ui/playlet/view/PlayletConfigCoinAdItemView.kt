/*
 * Inflates the coin ad item layout once in the constructor, adds it as this LinearLayout's only
 * child and caches the welfare, tips, ad description and ad image views in nullable fields. A
 * caller then passes a TheatrePlayletConfigModel to setDataInfo, which reads the model's type as
 * an Int; a null model leaves the view untouched.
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

class PlayletConfigCoinAdItemView @JvmOverloads constructor(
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
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_coin_ad_item_view, this, false)
        // The layout is inflated with this as parent but not attached, so its root gets
        // LinearLayout layout params; addView must then attach it, or nothing would be drawn.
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
