/*
 * Builds the coin-unlock, watch-an-ad item as a LinearLayout that inflates its own layout in init
 * and keeps references to its text and image children. setDataInfo then takes a
 * TheatrePlayletConfigModel, returns at once on null and switches on the model's type as an Int.
 */
package com.dalvoza.video.mvvm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvoza.video.R
import com.dalvoza.video.mvvm.model.TheatrePlayletConfigModel

/**
 * 金币解锁-看广告-item
 */
class PlayletConfigCoinAdItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var tvWelfare: TextView? = null
    private var tvTips: TextView? = null
    private var tvAdDesc: TextView? = null
    private var ivAd: ImageView? = null

    init {
        // Passing this as parent with attachToRoot false gives the inflated root LayoutParams from
        // the XML, and addView then attaches it exactly once.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_coin_ad_item_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
        tvAdDesc = rootView?.findViewById(R.id.tv_ad_desc)
        ivAd = rootView?.findViewById(R.id.iv_ad)
    }


    fun setDataInfo(data: TheatrePlayletConfigModel?) {
        if (null == data) return

        when(data.type?.toInt()) {
        }
    }

    private fun initListener() {

    }
}
