/*
 * Builds each tag chip for a TagFlowLayout from a list of strings. For every position it inflates
 * item_my_tag and styles the chip according to the current style value. A call to setStyleType
 * changes only the chips built after it, so callers follow it with a data-changed notification.
 */
package com.dalvoza.video.mvvm.tagview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvoza.video.R
import com.dalvoza.video.extension.getDp
import com.dalvoza.video.utils.ColorUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class MyTagAdapter(data: MutableList<String>?) : TagAdapter<String>(data) {
    private var styleType = 1

    override fun getView(parent: FlowLayout?, position: Int, s: String?): View? {
        // Each chip gets its own new params, and they are applied even when no style branch
        // matched, so every chip wraps its content.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val tagView = LayoutInflater.from(parent?.context).inflate(R.layout.item_my_tag, null, false)
        val tvTag = tagView?.findViewById<TextView>(R.id.tv_tag)
        // Only style 1 is handled. For any other value the inflated chip keeps its layout
        // defaults, and s is not set as its text.
        when (styleType) {
            1 -> {
                tvTag?.text = s
                tvTag?.textSize = 12f
                tvTag?.setTextColor(ColorUtils.getColor(R.color.color_333333))
                marginLayoutParams.setMargins(
                    0,
                    getDp(10),
                    getDp(10),
                    0
                )
                tvTag?.setPadding(
                    getDp(15),
                    getDp(4),
                    getDp(15),
                    getDp(4)
                )
                tvTag?.setBackgroundResource(R.drawable.shape_f1f1f1_f1f1f1_25dp)
            }
        }
        tagView?.layoutParams = marginLayoutParams
        return tagView
    }

    fun setStyleType(styleType: Int) {
        this.styleType = styleType
    }


    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
    }
}
