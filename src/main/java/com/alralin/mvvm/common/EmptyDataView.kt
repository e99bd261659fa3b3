/*
 * A reusable empty-state view with an image, a title and a bottom button, inflated from one
 * layout. Callers pick a preset through setEmptyType using the companion codes, can relabel the
 * button, and receive button clicks through onClickBottomBtn. Each preset changes only some of the
 * image, its visibility, the title text and colour, and the button visibility, so anything a
 * preset leaves alone keeps its earlier state.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R

class EmptyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Codes are compared by value in setEmptyType. They run 1 to 11 and then 21 to 25.
     */
    companion object {
        var starPushOrder = 1
        var playletSearch = 2
        var starPushBindDouyin = 3
        var starPushOrderDouyin = 4//抖音订单状态为空时使用的布局
        var withdrawLog = 5//提现记录为空的时候
        var starPushPlayletList = 6//明星推广，短剧列表为空的布局
        var starPushNovelList = 7//明星推广，小说列表为空的布局
        var rechargeLog = 8
        var starCourse = 9//推广课程
        var orderCenter = 10//订单中心
        var theatreVipPlaylet = 11//会员短剧中心
        var preparePlaylet = 21
        var noListData = 22//无数据
        var noListData2 = 23//无数据
        var noListData3 = 24
        var  noListData4 = 25
    }

    private var ivEmpty: ImageView? = null
    /**
     * The callback is read when the click happens, so it can be assigned any time after
     * construction.
     */
    var onClickBottomBtn: (() -> Unit)? = null
    private var tvBottomConfirm: MyTextView? = null
    private var tvTitle: MyTextView? = null
    private var rootView: View? = null

    init {
        // Inflating with attachToRoot false returns the layout's own root, which addView then
        // attaches exactly once.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_status_list_empty_data, this, false)
        addView(rootView)

        // initView must run first, because initListener attaches to the button that initView looks
        // up.
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        tvTitle = rootView?.findViewById(R.id.tv_noData)
        tvBottomConfirm = rootView?.findViewById(R.id.tv_publish)
    }

    private fun initListener() {
        tvBottomConfirm?.setOnClickListener {
            onClickBottomBtn?.invoke()
        }
    }

    fun setButContent(str:String){
        tvBottomConfirm?.setText(str)
    }

    /**
     * An unmatched type leaves every view unchanged. Presets do not reset each other: after
     * noListData2 hides the image, a later noListData call keeps it hidden because that branch
     * never sets visibility.
     */
    fun setEmptyType(type: Int) {
        if (type == starPushOrder) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_my_video)
            tvTitle?.setText("您还没有订单")
        } else if (type == playletSearch) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("抱歉！好像没有搜索到！")
        } else if (type == starPushBindDouyin) {
            // GONE here, and at starCourse, removes the image's space. The INVISIBLE used by the
            // next two presets keeps its space as a blank gap.
            ivEmpty?.setVisibility(View.GONE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("您还没有绑定抖音账号！")
        } else if (type == starPushOrderDouyin) {
            ivEmpty?.setVisibility(View.INVISIBLE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("您还没有数据！")
        } else if (type == withdrawLog) {
            ivEmpty?.setVisibility(View.INVISIBLE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("您还没有提现记录！")
        } else if (type == starPushPlayletList) {
            ivEmpty?.setVisibility(View.VISIBLE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("暂无短剧！")
        } else if (type == starPushNovelList) {
            ivEmpty?.setVisibility(View.VISIBLE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("暂无小说！")
        } else if (type == rechargeLog) {
            ivEmpty?.setVisibility(View.VISIBLE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("暂无记录！")
        } else if (type == starCourse) {
            ivEmpty?.setVisibility(View.GONE)
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.setText("暂无视频教程！")
        } else if (type == orderCenter) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_my_video)
            tvTitle?.setText("您还没有订单")
            // The colour comes from another package's R class, while noListData3 and noListData4
            // use this module's colours.
            tvTitle?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
        } else if (type == theatreVipPlaylet) {
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            tvTitle?.setText("暂无短剧")
            tvTitle?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
        }else if(type == preparePlaylet){
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            tvTitle?.setText("暂无数据")
            tvTitle?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
        }else if(type == noListData){
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            tvTitle?.setText("暂无数据")
            tvTitle?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
        }else if(type == noListData2){
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            ivEmpty?.visibility = View.GONE
            tvTitle?.setText("暂无数据")
            tvTitle?.setTextColor(ColorUtils.getColor(com.apm.applog.R.color.white))
        }
        else if(type == noListData3){
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            tvTitle?.setText("暂无数据")
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_333333))
        }
        else if (type == noListData4){
            // No other preset touches the button's visibility, so it otherwise stays as the layout
            // defines it.
            tvBottomConfirm?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(R.drawable.empty_list_data)
            tvTitle?.setText("暂无数据")
            tvTitle?.setTextColor(ColorUtils.getColor(R.color.color_BF_ffffff))
        }
    }
}
