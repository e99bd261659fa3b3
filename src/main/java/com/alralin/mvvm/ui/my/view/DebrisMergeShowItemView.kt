/*
 * Shows one selectable merge slot. The view inflates its layout into itself and forwards debounced
 * taps on the slot container to onCheckDebris. setDebrisMergeShow switches the slot between two
 * states: an empty one with an add icon and an unchecked mark, and a filled one with a rounded
 * image, a name and a checked mark.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.calrolix.lib_core.common.MyTextView
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyDebrisModel

class DebrisMergeShowItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null

    private var layoutDebris1: LinearLayout? = null
    private var ivDebris1: ImageView? = null
    private var ivDebrisCheck1: ImageView? = null
    private var tvDebrisName1: MyTextView? = null

    /**
     * Called on each tap that passes the debounce check; while it is null, taps do nothing.
     */
    var onCheckDebris: (() -> Unit)? = null

    init {
        // The layout is inflated with attachToRoot false and then added explicitly, so its root
        // becomes this LinearLayout's only child. initView must run before initViewListener,
        // because the listener is set on layoutDebris1 through a safe call and would be skipped if
        // that field were still null.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.layout_debris_merge_show_item_view, this, false)
        addView(rootView)
        initView(rootView)
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutDebris1 = rootView?.findViewById(R.id.layout_debris_1)
        ivDebris1 = rootView?.findViewById(R.id.iv_debris_1)
        ivDebrisCheck1 = rootView?.findViewById(R.id.iv_debris_check_1)
        tvDebrisName1 = rootView?.findViewById(R.id.tv_debris_name1)
    }

    private fun initViewListener() {
        layoutDebris1?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onCheckDebris?.invoke()
        }

    }

    fun setDebrisMergeShow(data: MyDebrisModel?) {
        // True when data is null, debrisPic is null or debrisPic is empty, so a missing model
        // shows the empty state. Both branches set the image, the name, the mark and the text
        // colour, so nothing from an earlier model stays on screen.
        if (data?.debrisPic.isNullOrEmpty()) {
            ivDebris1?.setImageResource(R.drawable.ic_debris_merge_add)
            tvDebrisName1?.text = ""
            ivDebrisCheck1?.setImageResource(R.drawable.ic_debris_uncheck)
            tvDebrisName1?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
        } else {
            // The picture path is appended to the CDN prefix with no separator added: a prefix P
            // plus a path a.png gives Pa.png.
            val url = LocalCacheUtil.getCdnUrl() + data?.debrisPic
            ImageManager.getInstance().loadImgWithRadius(context, url, ivDebris1, 8)
            tvDebrisName1?.text = data?.playletName
            ivDebrisCheck1?.setImageResource(R.drawable.ic_debris_check)
            tvDebrisName1?.setTextColor(ColorUtils.getColor(R.color.white))
        }
    }

}
