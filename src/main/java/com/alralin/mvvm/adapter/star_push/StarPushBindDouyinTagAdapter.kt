/*
 * Builds FlowLayout tags for StarPushBindDouyinModel entries. Each call to getView inflates a
 * fresh tab view. When styleType is 1, the tab is colored by the model's isSelect flag, shows
 * dyDouyinId, and gets margins and padding. For any other style, the bare inflated view is
 * returned with zero margins.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushBindDouyinModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import unnamed.getDp

class StarPushBindDouyinTagAdapter(datas: MutableList<StarPushBindDouyinModel>?) :
    TagAdapter<StarPushBindDouyinModel?>(datas) {
    private var styleType = 1
    override fun getView(
        parent: FlowLayout?,
        position: Int,
        item: StarPushBindDouyinModel?
    ): View? {
        // These params are made here because inflating with a null parent drops any layout params
        // from the XML root.
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val tv: View? = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_star_push_theatre_select_tab, null, false)
        var mTextViewTab: TextView? = tv?.findViewById(R.id.tv_tab_default)
        if (styleType == 1) {
            // Selection comes from the model's isSelect field, not from FlowLayout's own checked
            // state, and a null item counts as unselected.
            if (item?.isSelect == true) {
                mTextViewTab?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
                mTextViewTab?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
            } else {
                mTextViewTab?.setTextColor(
                    ColorUtils.getColor(
                        R.color.color_aaaaaa
                    ))
                mTextViewTab?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            }
            mTextViewTab?.setText(item?.dyDouyinId)
            // Top and right margins of 16.getDp() space the tags apart; left and bottom stay zero.
            params.setMargins(0, 16.getDp(), 16.getDp(), 0)
            mTextViewTab?.setPadding(6.getDp(), 3.getDp(), 6.getDp(), 3.getDp())
        }
        tv?.layoutParams = params
        return tv
    }

    /**
     * Only views built by later getView calls use the new style.
     */
    fun setStyleType(styleType: Int) {
        this.styleType = styleType
    }

    override fun onSelected(position: Int, view: View?) {
        // This only delegates to TagAdapter.
        super.onSelected(position, view)
    }
}
