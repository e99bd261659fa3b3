/*
 * Builds the tag views for a flow layout of theatre tags and inflates a fresh tab view for each
 * position. With styleType 1, each tab gets selected or unselected colors from isSelect, plus its
 * name, padding and margins. Any other styleType returns the inflated view with only wrap-content
 * layout params.
 */
package com.alralin.mvvm.adapter.star_push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calrolix.lib_core.util.ColorUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.StarPushTheatreModel
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import unnamed.getDp

class StarPushTheatreTagAdapter(data: MutableList<StarPushTheatreModel>?) : TagAdapter<StarPushTheatreModel>(data) {
    /**
     * Only the value 1 applies styling in getView.
     */
    var styleType: Int = 1

    override fun getView(parent: FlowLayout?, position: Int, t: StarPushTheatreModel?): View? {
        var lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The view is inflated with no parent, so the margin params are set on it by hand before
        // it is returned.
        var view = LayoutInflater.from(parent?.context).inflate(R.layout.item_star_push_theatre_select_tab, null, false);
        var tv_tab_name = view?.findViewById<TextView>(R.id.tv_tab_name)
        if (styleType == 1) {
            if (t?.isSelect == true) {
                tv_tab_name?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_ed3921))
                tv_tab_name?.setBackgroundResource(R.drawable.shape_ed3921_ffffff_4dp_w)
            } else {
                tv_tab_name?.setTextColor(ColorUtils.getColor(R.color.color_aaaaaa))
                tv_tab_name?.setBackgroundResource(R.drawable.shape_ececec_ececec_4dp)
            }
            tv_tab_name?.text = t?.name
            // Top and right margins of 16 dp space the tags apart inside the flow layout.
            lp.setMargins(0, 16.getDp(), 16.getDp(), 0)
            tv_tab_name?.setPadding(6.getDp(), 3.getDp(), 6.getDp(), 3.getDp())
        }
        view?.layoutParams = lp
        return view
    }

    override fun onSelected(position: Int, view: View?) {
        // Defers entirely to the library behavior.
        super.onSelected(position, view)
    }
}
