/*
 * Displays one subscription item's details as rows of icons with labels, inflated from
 * layout_subscribe_item. The constructor inflates the layout and caches each child view. Callers
 * then pass a PreparePlayletInfoModel through setTextData, pick an icon and colour theme with
 * setImage, and choose which of the two time rows appear with setText. The three setters change
 * separate views, so they can be called in any order, but each depends on init having looked up
 * the children first.
 */
package com.alralin.mvvm.ui.subscribe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.PreparePlayletInfoModel

class SubscribeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the inflated layout, which is added as this view's only child; the nullable view
     * fields below are all looked up inside it.
     */
    private var rootView: View? = null
    private var tvCategory: TextView? = null
    private var tvLimit: TextView? = null
    private var tvPrice: TextView? = null
    private var tvQuantity: TextView? = null
    private var tvReleaseTime: TextView? = null
    private var ivCategory: ImageView? = null
    private var ivLimit: ImageView? = null
    private var ivPrice: ImageView? = null
    private var ivQuantity: ImageView? = null
    private var ivReleaseTime: ImageView? = null
    /**
     * Keeps the model most recently given to setTextData, replaced on each call.
     */
    private var mData: PreparePlayletInfoModel? = null
    private var linReleaseTime: LinearLayout? = null
    private var linPhotographyTime: LinearLayout? = null
    private var tvPhotographyTime: TextView? = null
    private var ivPhotographyTime: ImageView? = null

    init {
        // The parent is passed with attachToRoot false, so the layout's root keeps its XML layout
        // params and inflate returns that root rather than this view, letting it be stored and
        // added explicitly.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_subscribe_item, this@SubscribeItemView, false)
        addView(rootView)
        // Must run after inflation so the lookups can find the children; if an id is missing, that
        // field stays null and the safe calls elsewhere skip it.
        initView(rootView)
    }

    private fun initView(view: View?) {
        tvCategory = view?.findViewById(R.id.tv_category)
        tvLimit = view?.findViewById(R.id.tv_limit)
        tvPrice = view?.findViewById(R.id.tv_price)
        tvQuantity = view?.findViewById(R.id.tv_quantity)
        tvReleaseTime = view?.findViewById(R.id.tv_release_time)
        tvPhotographyTime = view?.findViewById(R.id.tv_photography_time)
        ivCategory = view?.findViewById(R.id.iv_category)
        ivLimit = view?.findViewById(R.id.iv_limit)
        ivPrice = view?.findViewById(R.id.iv_price)
        ivQuantity = view?.findViewById(R.id.iv_quantity)
        ivReleaseTime = view?.findViewById(R.id.iv_release_time)
        ivPhotographyTime = view?.findViewById(R.id.iv_photography_time)
        linReleaseTime = view?.findViewById(R.id.lin_release_time)
        linPhotographyTime = view?.findViewById(R.id.lin_photography_time)

    }


    /**
     * Rewrites all six labels on every call, so a reused view shows only the latest model. Each
     * label is a fixed prefix followed by the raw value, e.g. an episodeNum of 80 is written as 80
     * followed by the episode unit.
     */
    fun setTextData(data: PreparePlayletInfoModel) {
        mData = data
        tvCategory?.text = "项目题材 : ${data.category}"
        tvLimit?.text = "全剧集数 : ${data.episodeNum}集"
        tvPrice?.text = "每份价格 : ${data.mbNum}金币"
        tvQuantity?.text = "限定份数 : ${data.sellNum}份"
        tvReleaseTime?.text = "抢购时间 : ${data.startTime}"
        tvPhotographyTime?.text = "上映日期 : ${data.photographyTime}"
    }

    /**
     * Type 1 sets the subscribe-style icons and leaves text colours and the photography icon as
     * the layout defines them. Any other value switches to the white icons, including the
     * photography row, and tints all six labels with color_E6FFFFFF.
     */
    fun setImage(type: Int){
        if (type == 1){
            ivCategory?.setImageResource(R.drawable.subscribe_icon_filming_category)
            ivLimit?.setImageResource(R.drawable.subscribe_icon_filming_limit)
            ivPrice?.setImageResource(R.drawable.subscribe_price)
            ivQuantity?.setImageResource(R.drawable.subscribe_icon_interests_quantity)
            ivReleaseTime?.setImageResource(R.drawable.subscribe_icon_filming_time)
        }else{
            ivCategory?.setImageResource(R.drawable.white_icon_filming_category)
            ivLimit?.setImageResource(R.drawable.white_icon_filming_limit)
            ivPrice?.setImageResource(R.drawable.white_price)
            ivQuantity?.setImageResource(R.drawable.white_icon_interests_quantity)
            ivReleaseTime?.setImageResource(R.drawable.white_icon_filming_time)
            ivPhotographyTime?.setImageResource(R.drawable.white_icon_filming_time)
            tvCategory?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
            tvLimit?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
            tvPrice?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
            tvQuantity?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
            tvReleaseTime?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
            tvPhotographyTime?.setTextColor(context.resources.getColor(R.color.color_E6FFFFFF))
        }
    }

    /**
     * Type 1 shows only the release-time row and type 2 shows only the photography-time row. Any
     * other value, e.g. 0, shows both rows.
     */
    fun setText(type: Int){
        when(type){
            1 -> {
                linReleaseTime?.visibility = VISIBLE
                linPhotographyTime?.visibility = GONE
            }
            2 -> {
                linReleaseTime?.visibility = GONE
                linPhotographyTime?.visibility = VISIBLE
            }
            else -> {
                linReleaseTime?.visibility = VISIBLE
                linPhotographyTime?.visibility = VISIBLE
            }
        }
    }


}
