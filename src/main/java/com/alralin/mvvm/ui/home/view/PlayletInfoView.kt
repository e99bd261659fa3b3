/*
 * Builds a compound view that inflates its own layout and fills a set of text fields from a
 * PreparePlayletInfoModel. The init block caches each TextView once, and setPlayletInfo then
 * writes the model's name, director, cycle, story text and sale counts into them.
 */
package com.alralin.mvvm.ui.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.home.TycoonPrivilegeAdapter
import com.alralin.mvvm.model.response.PreparePlayletInfoModel

class PlayletInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var tvPlayletName: TextView? = null
    private var tvDirectorName: TextView? = null
    private var tvProjectTime: TextView? = null
    private var tvStoryInfo: TextView? = null
    private var tvSaleCount: TextView? = null
    private var tvTotalCount: TextView? = null
    private var privilegeAdapter: TycoonPrivilegeAdapter? = null

    var onClickClassListener:(() -> Unit)? = null

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root the
        // single child of this LinearLayout.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_playlet_info_view, this, false)
        addView(rootView)
        initView(rootView)
        initListener()
    }

    /**
     * Every field is nullable, so if the layout lacks one of these ids, setPlayletInfo just skips
     * that view.
     */
    private fun initView(rootView: View?) {
        tvPlayletName = rootView?.findViewById(R.id.tv_playlet_name)
        tvDirectorName = rootView?.findViewById(R.id.tv_director_name)
        tvProjectTime = rootView?.findViewById(R.id.tv_project_time)
        tvStoryInfo = rootView?.findViewById(R.id.tv_project_desc)
        tvSaleCount = rootView?.findViewById(R.id.tv_sale_count)
        tvTotalCount = rootView?.findViewById(R.id.tv_total_count)
    }

    private fun initListener() {

    }

    /**
     * A null model leaves all texts unchanged.
     */
    fun setPlayletInfo(data: PreparePlayletInfoModel?) {
        data?.let {
            tvPlayletName?.text = it.playletName
            tvDirectorName?.text = it.directors
            // The cycle is followed by 天, so a cycle of 30 shows as "30天".
            tvProjectTime?.text = "${data.cycle}天"
            //剧本信息
            tvStoryInfo?.text = it.storyInfo
            //剧集信息
            if (data.storyInfo.isNullOrEmpty()) {
                // When storyInfo is null or empty, playletInfo overwrites the text that was just
                // set.
                tvStoryInfo?.text = it.playletInfo
            }
            tvSaleCount?.text = it.soldNum
            // For soldNum "12" and sellNum 100, the two views read "12" and "/100份".
            tvTotalCount?.text = "/${it.sellNum}份"
        }
    }

}
