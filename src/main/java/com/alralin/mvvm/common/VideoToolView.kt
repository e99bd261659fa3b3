/*
 * Shows four tappable items (history, share, zhuiju and xuanji), each forwarding its click to a
 * host-set callback. It also keeps a two-icon zhuiju indicator whose state lives in initIsCollect.
 * The host sets the starting state with setInitZhuiJuStatus and flips it with
 * setUpdateZhuiJuStatus. Tapping the zhuiju item does not change the icons by itself.
 */
package com.alralin.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.VideoInfoModel

class VideoToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context,
    attrs,
    defStyleAttr
) {

    private var rootView: View? = null

    private var llHistory: LinearLayout? = null
    private var llShare: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llXuanji: LinearLayout? = null

    var onClickHistoryListener: (() -> Unit)? = null
    var onClickShareListener: (() -> Unit)? = null
    var onClickZhuiJuListener: (() -> Unit)? = null
    var onClickXuanJiListener: (() -> Unit)? = null

    private var itemModel: VideoInfoModel? = null

    private var ivZhuijuSelect: ImageView? = null
    private var ivZhuijuUnselect: ImageView? = null

    /**
     * True while the selected zhuiju icon is shown; both setters give the selected and default
     * icons opposite visibilities.
     */
    private var initIsCollect = false


    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_tool_view, this, false)
        // Inflated without attaching, then added here so the inflated root becomes this view's
        // child.
        addView(rootView)
        initView(rootView)
        initListener()
    }

    private fun initView(rootView: View?) {
        llHistory = rootView?.findViewById(R.id.ll_history)
        llShare = rootView?.findViewById(R.id.ll_fenxiang)
        llZhuiju = rootView?.findViewById(R.id.ll_zhuiju)
        llXuanji = rootView?.findViewById(R.id.ll_xuanji)
        ivZhuijuUnselect = rootView?.findViewById(R.id.iv_zhuiju_default)
        ivZhuijuSelect = rootView?.findViewById(R.id.iv_zhuiju_select)
    }

    private fun initListener() {
        llHistory?.setOnClickListener {
            // Clicks that DoubleCLickUtils.isFastDoubleClick flags for this view are dropped
            // without calling back; the same guard wraps all four items.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            } else {
                onClickHistoryListener?.invoke()
            }
        }
        llShare?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            } else {
                onClickShareListener?.invoke()
            }
        }
        // Only reports the tap; the icons change only when the host calls setUpdateZhuiJuStatus or
        // setInitZhuiJuStatus.
        llZhuiju?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            } else {
                onClickZhuiJuListener?.invoke()
            }
        }
        llXuanji?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            } else {
                onClickXuanJiListener?.invoke()
            }
        }
    }

    /**
     * 设置初始追剧状态
     */
    fun setInitZhuiJuStatus(isCollect: Boolean?) {
        // A null status is treated as not collected, so setInitZhuiJuStatus(null) shows the
        // default icon and hides the selected one.
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivZhuijuSelect?.visibility = View.VISIBLE
            ivZhuijuUnselect?.visibility = View.GONE
        } else {
            ivZhuijuSelect?.visibility = View.GONE
            ivZhuijuUnselect?.visibility = View.VISIBLE
        }
    }

    /**
     * 更新追剧状态
     */
    fun setUpdateZhuiJuStatus() {
        // Toggles from the last known state: after setInitZhuiJuStatus(false), one call shows the
        // selected icon and sets initIsCollect true, and a second call returns to the default
        // icon.
        if (initIsCollect) {
            initIsCollect = false
            ivZhuijuSelect?.visibility = View.GONE
            ivZhuijuUnselect?.visibility = View.VISIBLE
        } else {
            initIsCollect = true
            ivZhuijuSelect?.visibility = View.VISIBLE
            ivZhuijuUnselect?.visibility = View.GONE
        }
    }
}
