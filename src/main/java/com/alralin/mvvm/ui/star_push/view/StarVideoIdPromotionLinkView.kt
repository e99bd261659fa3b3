/*
 * Shows one copyable promotion code and a three-state button for a generated link: state 1 starts
 * generation through onCreateVideoIdUrlListener, state 2 waits, and state 3 copies the URL. The
 * host moves the button out of state 2 by calling setWxLinkUrl on success or setCreateWxLinkFailed
 * on failure. videoIdUrlStatus is read by the click handler and written by setVideoIdUrlStatus
 * together with the button label and hint. setVideoIdInfo and setIsMhxqPlaylet(false) hide the
 * code row and the link row.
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
import com.alralin.mvvm.model.response.PlayletInfoModel

/**
 * 达人推荐文案
 */
class StarVideoIdPromotionLinkView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * 视频号链接状态，1：生成，2：生成中，3：复制
     */
    private var videoIdUrlStatus = 1
    /**
     * 是否是 mhxq 短剧，默认是
     */
    private var isMhxq = true
    private var rootView: View? = null
    private var tvRecommendLink: TextView? = null
    private var tvPromotionCode: TextView? = null
    private var tvCopyCode: TextView? = null
    private var tvVideoIdUrl: TextView? = null
    private var tvCreateVideoIdUrl: TextView? = null
    private var tvCreateQRCode: TextView? = null
    private var layoutCode: LinearLayout? = null
    private var layoutVideoIdUrl: LinearLayout? = null

    /**
     * Invoked on a tap in state 1, and again in state 3 when the link text is empty; state 2 ends
     * only through setWxLinkUrl or setCreateWxLinkFailed.
     */
    var onCreateVideoIdUrlListener: (() -> Unit)? = null
    var onCreateQRCodeListener: (() -> Unit)? = null


    init {
        // Inflated with attachToRoot false and added by addView, so the layout root becomes this
        // LinearLayout's only child.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_star_videoid_promotion_link_view, this, false) as? View
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        tvRecommendLink = rootView?.findViewById(R.id.tv_recommend_link)
        tvPromotionCode = rootView?.findViewById(R.id.tv_promotion_code)
        tvCopyCode = rootView?.findViewById(R.id.tv_copy_code)
        tvVideoIdUrl = rootView?.findViewById(R.id.tv_videoId)
        tvCreateVideoIdUrl = rootView?.findViewById(R.id.tv_create_videoId)
        tvCreateQRCode = rootView?.findViewById(R.id.tv_createQR_code)
        layoutCode = rootView?.findViewById(R.id.layout_code)
        layoutVideoIdUrl = rootView?.findViewById(R.id.layout_videoId_url)
    }

    private fun initListener() {
        tvCopyCode?.setOnClickListener {
            // Each handler returns early on taps that DoubleCLickUtils flags as a fast repeat on
            // the same view, so one tap fires once.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            TextUtil.copyToClipboard(context, tvPromotionCode?.text?.toString())
        }
        tvCreateVideoIdUrl?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // Taps in state 2 match neither branch and do nothing. In state 1 the listener runs
            // first, then the button shows its generating label.
            if (videoIdUrlStatus == 1) {
                onCreateVideoIdUrlListener?.invoke()
                setVideoIdUrlStatus(2)
            } else if (videoIdUrlStatus == 3) {
                val url = tvVideoIdUrl?.text?.toString()
                // State 3 with empty text, as after setWxLinkUrl(""), shows a wait toast and
                // requests generation again, staying in state 3.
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
     * Fills the single code row that the copy button reads from.
     */
    fun setRecommendCode(code: String?) {
        tvPromotionCode?.text = code
    }

    /**
     * Sets the URL before entering state 3, so the following tap copies it.
     */
    fun setWxLinkUrl(url: String?) {
        tvVideoIdUrl?.text = url
        setVideoIdUrlStatus(3)
    }

    /**
     * Resets to state 1, clearing the link text and hint so a tap can start generation again.
     */
    fun setCreateWxLinkFailed() {
        setVideoIdUrlStatus(1)
    }

    /**
     * Values other than 1, 2 or 3 are stored but leave the views unchanged, and the button then
     * ignores taps.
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
                tvCreateVideoIdUrl?.text = "生成中"
                // Only the hint changes here; link text already shown stays visible.
                tvVideoIdUrl?.hint = "生成中，请稍后..."
            }

            3 -> {
                tvCreateVideoIdUrl?.text = "复制"
            }
        }
    }

    /**
     * Hides both the code row and the link row. No method in this class sets them visible again.
     */
    fun setVideoIdInfo(data: PlayletInfoModel?){
        layoutCode?.visibility = View.GONE
        layoutVideoIdUrl?.visibility = View.GONE
    }

    /**
     * Passing true returns at once without changing visibility, so it does not undo an earlier
     * hide. Passing false hides both rows.
     */
    fun setIsMhxqPlaylet(isMhxq: Boolean) {
        if (isMhxq) return
        layoutCode?.visibility = View.GONE
        layoutVideoIdUrl?.visibility = View.GONE
    }
}
