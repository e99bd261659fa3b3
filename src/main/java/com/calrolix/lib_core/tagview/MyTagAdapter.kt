/*
 * Builds one tag view per string for a TagFlowLayout, inflating item_my_tag and styling its
 * TextView according to the current styleType (1 to 4). Styles 1, 2 and 4 use small tinted chips,
 * and styles 1 and 2 add a "# " prefix. Style 3 uses a rounded gray chip with padding. The style
 * is only stored by setStyleType, so the caller must refresh the layout afterwards for it to
 * appear.
 */
package com.calrolix.lib_core.tagview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calrolix.lib_core.R
import com.calrolix.lib_core.util.ColorUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import unnamed.getDp

class MyTagAdapter(data: MutableList<String>) : TagAdapter<String>(data) {
    private var styleType = 1
    override fun getView(parent: FlowLayout?, position: Int, s: String?): View {
        var s = s
        // -2 is WRAP_CONTENT in both directions; these params replace any from the XML because the
        // item is inflated with no parent.
        val mp = ViewGroup.MarginLayoutParams(-2, -2)
        val view =
            LayoutInflater.from(parent!!.context).inflate(R.layout.item_my_tag, null, false)

        val tvTag =
            view.findViewById<TextView?>(R.id.tv_tag)
        // Any other styleType matches no branch, so the text and background are never set and only
        // zero-margin wrap-content params apply.
        when (styleType){
            1 -> {
                // Double quotes are stripped before display, e.g. "\"drama\"" becomes "# drama";
                // style 2 does not strip them.
                if (s != null && s.contains("\"")) s = s.replace("\"", "")
                tvTag?.text = "# ${s}"
                mp.setMargins(0, 5.getDp, 4.getDp, 0)
                tvTag?.setBackgroundResource(R.drawable.shape_70p_ef3d26_ef3d26_4dp)
            }
            2 -> {
                tvTag?.text = "# $s"
                mp.setMargins(0, 5.getDp, 4.getDp, 0)
                tvTag?.setBackgroundResource(R.drawable.shape_10p_ffffff_ffffff_4dp)
            }
            3 -> { // 筛选短剧已选择的标签
                tvTag?.apply {
                    text = s
                    textSize = 12f
                    setTextColor(ColorUtils.getColor(R.color.color_333333))
                }
                mp.setMargins(0, 10.getDp, 10.getDp, 0)
                tvTag?.apply {
                    setPadding(15.getDp, 4.getDp, 15.getDp, 4.getDp)
                    setBackgroundResource(R.drawable.shape_f1f1f1_f1f1f1_25dp)
                }
            }
            4 -> { // 标签
                if (s != null && s.contains("\"")) s = s.replace("\"", "")
                tvTag?.text = "${s}"
                mp.setMargins(0, 5.getDp, 4.getDp, 0)
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_ec5c6b))
                tvTag?.setBackgroundResource(R.drawable.shape_10p_ec5c6b_ec5c6b_4dp)
            }
        }
        view.layoutParams = mp
        return view
    }

    /**
     * Only records the style; views already built keep their old look until the layout is
     * notified.
     */
    fun setStyleType(styleType: Int){
        this.styleType = styleType
    }

    override fun onSelected(position: Int, view: View) {
        super.onSelected(position, view)
    }
}
