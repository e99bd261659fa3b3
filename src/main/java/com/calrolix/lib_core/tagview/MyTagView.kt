/*
 * Wraps a TagFlowLayout inside a LinearLayout, binding it to a MyTagAdapter built over this view's
 * own data list. Both setStyleType overloads replace the list contents in place, pass the style to
 * the adapter and then call notifyDataChanged so the tags rebuild. A tap on a tag forwards that
 * tag's string to onClickTagListener.
 */
package com.calrolix.lib_core.tagview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.calrolix.lib_core.R
import com.zhy.view.flowlayout.TagFlowLayout

class MyTagView @JvmOverloads constructor(context: Context,  attrs: AttributeSet? = null,  defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        var Default: Int = 1
        var PlayletHistory: Int = 2
    }

    private var tflTag : TagFlowLayout? = null
    private var tagAdapter : MyTagAdapter? = null

    //参数
    private  var styleType: Int = 1
    /**
     * Contents are cleared and refilled rather than the list reassigned, since the adapter was
     * constructed with this instance.
     */
    private var data = mutableListOf<String>()

    //回调
    var onClickTagListener : ((tag : String?) -> Unit)? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this view's only child.
        val layoutView : View = LayoutInflater.from(context).inflate(R.layout.layout_my_tag_view, this, false)
        addView(layoutView)
        initView(layoutView)
    }

    private fun initView(view: View?) {
        tflTag = view?.findViewById(R.id.tfl_tag)
        initTagFlowLayout()
    }

    private fun initTagFlowLayout() {
        tagAdapter = MyTagAdapter(data)
        tflTag?.adapter = tagAdapter as MyTagAdapter
        tflTag?.setOnTagClickListener{ view, position, parent ->
            onClickTagListener?.invoke(tagAdapter?.getItem(position))
            true
        }
    }

    /**
     * Null or empty data clears all tags, so calling with only a style empties the view.
     */
    fun setStyleType(styleType: Int, data: MutableList<String>? = mutableListOf()){
        this.styleType = styleType
        if (data != null && data.isNotEmpty()){
            this.data.clear()
            this.data.addAll(data)
        }else this.data.clear()

        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }

    /**
     * A null label string keeps the current tags and only changes the style; commas split the
     * rest, e.g. "a,,b" gives three tags including an empty one.
     */
    fun setStyleType(styleType: Int, labels: String?){
        this.styleType = styleType
        labels?.let {
            if (labels.contains(",")){
                val split = labels.split(",")
                this.data.clear()
                this.data.addAll(split.toMutableList())
            }else{
                this.data.clear()
                this.data.add(labels)
            }
        }
        tagAdapter?.setStyleType(styleType)
        tagAdapter?.notifyDataChanged()
    }
}
