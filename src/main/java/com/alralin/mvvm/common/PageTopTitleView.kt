/*
 * A page header with a back icon, an optional right icon and a centred title, inflated from one
 * layout. Taps on the two icons are sent to the settable callbacks onClickBackListener and
 * onClickRightListener. Setting a right image also makes that icon visible.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belretix.ylde.R

class PageTopTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var ivPageBack: ImageView? = null
    private var ivPageRight: ImageView? = null

    /**
     * Both callbacks are read when the tap happens, so callers can assign them after construction.
     * A null callback makes the tap do nothing.
     */
    var onClickBackListener: (() -> Unit)? = null
    var onClickRightListener: (() -> Unit)? = null

    private var tvCenterTitle: TextView? = null
    private var rootView: View? = null

    init {
        // The layout is inflated without attaching and then added once. initView must finish
        // before initListener wires the icons.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_page_top_title_view, this, false)
        addView(rootView)

        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        ivPageBack = rootView?.findViewById(R.id.iv_page_back)
        ivPageRight = rootView?.findViewById(R.id.iv_title_right)
        tvCenterTitle = rootView?.findViewById(R.id.tv_center_title)
    }

    private fun initListener() {
        ivPageBack?.setOnClickListener {
            onClickBackListener?.invoke()
        }
        ivPageRight?.setOnClickListener {
            onClickRightListener?.invoke()
        }
    }

    fun setCenterTitleText(text: String) {
        tvCenterTitle?.setText(text)
    }

    /**
     * The icon is made visible here, and nothing in this class hides it again.
     */
    fun setRightImgRes(resId: Int) {
        ivPageRight?.setImageResource(resId)
        ivPageRight?.visibility = View.VISIBLE
    }
}
