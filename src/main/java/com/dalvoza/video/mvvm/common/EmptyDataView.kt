/*
 * Shows a placeholder image and message for empty screens. It inflates its layout into itself
 * during init and keeps references to the image and title. setEmptyType then picks the image and
 * text by an int code from the companion object. A code that matches no constant leaves the view
 * as it was.
 */
package com.dalvoza.video.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvoza.video.R

class EmptyDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var ivEmpty: ImageView? = null
    private var tvTitle: TextView? = null
    var onClickBottomBtn: (() -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
        // the single child of this LinearLayout.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_status_list_empty_data, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initListener() {

    }

    private fun initView(rootView: View?) {
        ivEmpty = rootView?.findViewById(R.id.ivEmpty)
        tvTitle = rootView?.findViewById(R.id.tv_noData)
    }

    /**
     * Codes are compared against the companion vars at call time. The PlayletSearch branch never
     * sets visibility, so the image keeps whatever visibility an earlier call left, for example
     * GONE after NoListData2.
     */
    fun setEmptyType(type: Int) {
        if (type == PlayletSearch) {
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "抱歉！好像没有搜索到！"
        } else if (type == WithdrawLog) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "您还没有金币记录！"
        } else if (type == RechargeMbConfig) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无可充值的选项！"
        } else if (type == NoListData) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据！"
        } else if (type == NoListData2) {
            ivEmpty?.visibility = View.VISIBLE
            // The final state for NoListData2 is the image hidden, leaving only the text.
            ivEmpty?.visibility = View.GONE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据！"
        } else if (type == NoListData3) {
            ivEmpty?.visibility = View.VISIBLE
            ivEmpty?.setImageResource(R.drawable.ic_empty_playlet_search)
            tvTitle?.text = "暂无数据！"
        }
    }

    /**
     * These codes are mutable vars, so reassigning one at runtime changes which type setEmptyType
     * matches.
     */
    companion object {
        var PlayletSearch = 1
        var WithdrawLog = 2
        var RechargeMbConfig = 3
        var NoListData = 4
        var NoListData2 = 5
        var NoListData3 = 6
    }

}
