/*
 * Shows one recommendation code in two copyable rows and drives a three-state button for a
 * generated link. The host starts generation through onCreateVideoIdUrlListener and reports back
 * with setWxLinkUrl on success or setCreateWxLinkFailed on failure. videoIdUrlStatus is the shared
 * state: click handling reads it, and setVideoIdUrlStatus writes it together with the button label
 * and the link hint. A tap in state 1 moves to state 2 even when no listener is set, and nothing
 * inside this class leaves state 2.
 */
package com.alralin.mvvm.ui.star_push.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R

/**
 * 达人推荐文案
 */
class StarRecommendLinkView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 视频号链接状态，1：生成，2：生成中，3：复制
     */
    private var videoIdUrlStatus = 1
    private var rootView: View? = null
    private var tvRecommendLink: TextView? = null
    private var tvDouyinCode: TextView? = null
    private var tvKsCode: TextView? = null
    private var tvCopyDouyinCode: TextView? = null
    private var tvCopyKsCode: TextView? = null
    private var tvVideoIdUrl: TextView? = null
    private var tvCreateVideoIdUrl: TextView? = null
    private var tvCreateQRCode: TextView? = null
    /**
     * Runs on a tap in state 1, and again on a tap in state 3 when the link text is empty; the
     * button leaves state 2 only when setWxLinkUrl or setCreateWxLinkFailed is called.
     */
    var onCreateVideoIdUrlListener: (() -> Unit)? = null
    var onCreateQRCodeListener: (() -> Unit)? = null


    init {
        // The layout is inflated with attachToRoot false and then added by addView, so its root
        // becomes a single child of this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_recommend_link_view, this, false) as? View
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvRecommendLink = rootView?.findViewById(R.id.tv_recommend_link)
        tvDouyinCode = rootView?.findViewById(R.id.tv_douyin_code)
        tvCopyDouyinCode = rootView?.findViewById(R.id.tv_copy_douyin_code)
        tvKsCode = rootView?.findViewById(R.id.tv_ks_code)
        tvCopyKsCode = rootView?.findViewById(R.id.tv_copy_ks_code)
        tvVideoIdUrl = rootView?.findViewById(R.id.tv_videoId)
        tvCreateVideoIdUrl = rootView?.findViewById(R.id.tv_create_videoId)
        tvCreateQRCode = rootView?.findViewById(R.id.tv_createQR_code)
    }

    private fun initListener() {
        tvCopyDouyinCode?.setOnClickListener {
            // Every handler first drops taps that DoubleCLickUtils reports as a fast repeat on the
            // same view, so one tap does not trigger its action twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            TextUtil.copyToClipboard(context, tvDouyinCode?.text?.toString())
        }
        tvCopyKsCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            TextUtil.copyToClipboard(context, tvKsCode?.text?.toString())
        }
        tvCreateVideoIdUrl?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // State 2 matches neither branch, so taps while generating are ignored. In state 1 the
            // listener is invoked before the status switches to 2.
            if (videoIdUrlStatus == 1) {
                onCreateVideoIdUrlListener?.invoke()
                setVideoIdUrlStatus(2)
            } else if (videoIdUrlStatus == 3) {
                val url = tvVideoIdUrl?.text?.toString()
                // In state 3 with empty link text, the view shows a wait toast and asks the host
                // to generate again without leaving state 3. For example, after
                // setWxLinkUrl(null), the next tap lands here.
                if (url.isNullOrEmpty()) {
                    ToastUtils.normal("生成中，请稍后...")
                    onCreateVideoIdUrlListener?.invoke()
                } else {
                    TextUtil.copyToClipboard(context, url)
                }
            }
        }
        tvCreateQRCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            onCreateQRCodeListener?.invoke()
        }
    }

    /**
     * The same code goes into both code rows (tvDouyinCode and tvKsCode), so either copy button
     * copies the identical string.
     */
    fun setRecommendCode(code: String?) {
        tvDouyinCode?.text = code
        tvKsCode?.text = code
    }

    /**
     * The text is set before switching to state 3, so the next button tap copies this URL.
     */
    fun setWxLinkUrl(url: String?) {
        tvVideoIdUrl?.text = url
        setVideoIdUrlStatus(3)
    }

    /**
     * Returns the button to state 1 and clears the link text and hint, so the next tap starts
     * generation again.
     */
    fun setCreateWxLinkFailed() {
        setVideoIdUrlStatus(1)
    }

    /**
     * Only 1, 2 and 3 update the views. Any other value is still stored, leaves the labels
     * unchanged and makes the button ignore taps.
     */
    private fun setVideoIdUrlStatus(status: Int) {
        videoIdUrlStatus = status
        when (videoIdUrlStatus) {
            1 -> {
                tvCreateVideoIdUrl?.text = "生成"
                tvVideoIdUrl?.text = ""
                tvVideoIdUrl?.hint = ""
            }

            2 -> {
                // State 2 changes only the hint and leaves any link text already shown in place.
                tvCreateVideoIdUrl?.text = "生成中"
                tvVideoIdUrl?.hint = "生成中，请稍后..."
            }

            3 -> {
                tvCreateVideoIdUrl?.text = "复制"
            }
        }
    }
}
