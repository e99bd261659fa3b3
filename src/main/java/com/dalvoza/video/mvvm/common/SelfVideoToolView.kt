/*
 * A row of video action buttons inflated into itself during init, with four click areas and two
 * zhuiju icons. Every click listener first drops fast repeat clicks through DoubleCLickUtils, and
 * only the llXuanji click forwards to a callback, onClickXuanJiListener. The zhuiju state is held
 * in initIsCollect. setInitZhuiJuStatus sets it from a caller value, and setUpdateZhuiJuStatus
 * flips it. Each of those two methods shows exactly one of the two icons to match the state.
 */
package com.dalvoza.video.mvvm.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalvoza.video.R
import com.dalvoza.video.mvvm.model.VideoInfoModel
import com.dalvoza.video.utils.DoubleCLickUtils

class SelfVideoToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var llHistory: LinearLayout? = null
    private var llShare: LinearLayout? = null
    private var llZhuiju: LinearLayout? = null
    private var llXuanji: LinearLayout? = null
    private var ivZhuijuUnselect: ImageView? = null
    private var ivZhuijuselect: ImageView? = null
    /**
     * Current zhuiju state. Every write to it is paired with opposite visibilities on
     * ivZhuijuselect and ivZhuijuUnselect.
     */
    private var initIsCollect: Boolean = false
    var onClickHistoryListener: (() -> Unit)? = null
    var onClickShareListener: (() -> Unit)? = null
    var onClickZhuiJuListener: (() -> Unit)? = null
    var onClickXuanJiListener: (() -> Unit)? = null
    private var itemModel: VideoInfoModel? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes
        // this view's only child.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_self_video_tool_view, this, false)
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
        ivZhuijuselect = rootView?.findViewById(R.id.iv_zhuiju_select)
    }

    private fun initListener() {
        llHistory?.setOnClickListener {
            // isFastDoubleClick receives the clicked view, and a true result returns early,
            // swallowing that click.
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

        }
        llShare?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

        }
        llZhuiju?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }

        }
        // After the repeat-click filter, this is the only listener that calls out to a caller-set
        // callback, and it does nothing while onClickXuanJiListener is null.
        llXuanji?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            onClickXuanJiListener?.invoke()
        }
    }

    /**
     * A null value is treated as false, which shows the unselect icon.
     */
    fun setInitZhuiJuStatus(isCollect: Boolean?) {
        initIsCollect = isCollect ?: false
        if (initIsCollect) {
            ivZhuijuselect?.visibility = VISIBLE
            ivZhuijuUnselect?.visibility = GONE
        } else {
            ivZhuijuselect?.visibility = GONE
            ivZhuijuUnselect?.visibility = VISIBLE
        }
    }

    /**
     * Flips the state locally without invoking any callback. If setInitZhuiJuStatus never ran, the
     * state starts at false, so the first call shows the select icon.
     */
    fun setUpdateZhuiJuStatus() {
        if (initIsCollect) {
            initIsCollect = false
            ivZhuijuselect?.visibility = GONE
            ivZhuijuUnselect?.visibility = VISIBLE
        } else {
            initIsCollect = true
            ivZhuijuselect?.visibility = VISIBLE
            ivZhuijuUnselect?.visibility = GONE
        }
    }

}
