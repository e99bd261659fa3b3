/*
 * Shows one coin-unlock option as a LinearLayout: init inflates the item layout, adds it as a
 * child and caches its price, unit, welfare, tips and background views. setDataInfo then maps the
 * model's type (2, 3 or 4) to a tips label, a tips background drawable, a welfare text and one of
 * two background images. Last, it writes the amount formatted by DataUtils into the price view.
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
import com.dalvoza.video.utils.DataUtils

/**
 * 金币解锁
 */
class PlayletConfigCoinItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var tvPrice: TextView? = null
    private var tvUnit: TextView? = null
    private var tvWelfare: TextView? = null
    private var tvTips: TextView? = null
    private var ivBg: ImageView? = null

    init {
        // The layout is inflated with this as parent but not attached, so its XML layout params
        // are kept, and addView attaches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_playlet_config_coin_item_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvPrice = rootView?.findViewById(R.id.tv_price)
        tvUnit = rootView?.findViewById(R.id.tv_unit)
        tvWelfare = rootView?.findViewById(R.id.tv_welfare)
        tvTips = rootView?.findViewById(R.id.tv_tips)
        ivBg = rootView?.findViewById(R.id.iv_bg)
    }


    fun setDataInfo(data: TheatrePlayletConfigModel?) {
        if (null == data) return

        // Any other type, including null, matches no branch, so labels and images keep whatever an
        // earlier call or the layout set; types 2 and 4 share the same gradient and first
        // background.
        when(data.type) {
            2->{ //全年免费看
                tvTips?.text = "全年免费看"
                tvWelfare?.text = "全年免费看剧"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg1)
            }
            3->{ //权益兑换
                tvTips?.text = "权益兑换"
                tvWelfare?.text = "30天VIP"
                tvTips?.setBackgroundResource(R.drawable.gradient_ffa858_ffa858_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg2)
            }
            4->{ //购买全集
                tvTips?.text = "一次解锁"
                tvWelfare?.text = "购买全集"
                tvTips?.setBackgroundResource(R.drawable.gradient_f49a52_ff5859_8dp)
                ivBg?.setImageResource(R.drawable.ic_playlet_unlock_coin_bg1)
            }
        }
        val amount = DataUtils.formatNumber(data.amount)
        tvPrice?.text = amount
    }

    private fun initListener() {

    }
}
