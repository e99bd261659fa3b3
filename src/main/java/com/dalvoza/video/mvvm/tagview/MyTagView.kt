/*
 * Wraps a TagFlowLayout inflated from layout_my_tag_view and gives it one MyTagAdapter, built in
 * init over this view's data list. Both setStyleType overloads replace that list's contents, pass
 * the style to the adapter and ask it to rebuild. A tapped tag's string is forwarded through
 * onClickTagListener.
 */
package com.dalvoza.video.mvvm.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.dalvoza.video.R
import com.zhy.view.flowlayout.TagFlowLayout

//自定义标签布局
class MyTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    private var tagAdapter: MyTagAdapter? = null
    private var tflTag: TagFlowLayout? = null
    private var styleType = 1
    private var data = mutableListOf<String>()

    /**
     * These are the style values for setStyleType. The adapter styles only value 1, so
     * PlayletHistory tags keep the item layout's defaults.
     */
    companion object {
        /**
         * 默认标签样式
         */
        var Default = 1

        /**
         * 播放历史短剧列表标签样式
         */
        var PlayletHistory = 2
    }

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_my_tag_view, this, false
        )
        addView(view)
        initView(view)
    }

    private fun initView(view: View?) {
        tflTag = view?.findViewById(R.id.tfl_tag)
        initTagFlowLayout()
    }

    private fun initTagFlowLayout() {
        tagAdapter = MyTagAdapter(data)
        tflTag?.adapter = tagAdapter
        // The listener is read at click time, so it may be assigned after init.
        tflTag?.setOnTagClickListener { _, position, _ ->
            onClickTagListener?.invoke(tagAdapter?.getItem(position))
            true
        }
    }

    var onClickTagListener: ((tag: String?) -> Unit)? = null

    fun setStyleType(style: Int, data: List<String>? = mutableListOf()) {
        styleType = style
        // Null or empty input clears all tags instead of keeping the old ones.
        if ((data?.size ?: 0) > 0) {
            this.data.clear()
            this.data.addAll(data!!)
        } else {
            this.data.clear()
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }

    fun setStyleType(style: Int, data: String?) {
        styleType = style

        // A null string leaves the current tags untouched. Otherwise "a,b" becomes two tags, "a"
        // and "b", and text without a comma becomes a single tag.
        if (data != null) {
            if (data.contains(",")) {
                val list = data.split(",").toMutableList()
                this.data.clear()
                this.data.addAll(list)
            } else {
                this.data.clear()
                this.data.add(data)
            }
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }


}
