/*
 * Lets the user choose how many items of one debris batch to break, between 1 and the model's
 * total, and then submits a break request. initView reads the model from the arguments and
 * requests the quality list. initObserver fills the quality name and hint from the matching entry,
 * and when the break result arrives it dismisses the dialog and reports the number. The handler
 * and runnable are lateinit and are used by the long-press listeners, so initData has to run
 * before any long press. Confirming goes through a CommonNoticeDialog before debrisBreak is
 * called.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.request.DebrisBreakReq
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DebrisBreakDialog: BaseMvvmBottomSheetDialog<MyViewModel>() {
    private var data: MyDebrisModel? = null

    /**
     * Current count, shown in tvNum and kept within 1..breakMaxNum by addNum and subNum.
     */
    private var breakNum = 1
    /**
     * Taken from data.total, or 0 when the model is absent; with 0 every addNum shows the toast
     * and the count stays at 1.
     */
    private var breakMaxNum = 0

    private var tvNum: TextView? = null
    private var btuAdd: LinearLayout? = null
    private var btuSub: LinearLayout? = null
    private var btuConfirm: TextView? = null
    private var tvQuality: TextView? = null
    private var tvHint: TextView? = null

    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private var isLongPressed = false
    /**
     * Chooses which step the repeating runnable performs: 1 adds, and any other value subtracts;
     * it is -1 until the first long press.
     */
    private var type = -1
    override fun getLayoutId() = R.layout.dialog_debris_break
    /**
     * Invoked after the dialog is dismissed, with the break result converted by toInt.
     */
    var onBreakSuccessListener: ((collectNum: Int)-> Unit) ?= null
    override fun initView(view: View) {
        data = arguments?.getSerializable("data") as? MyDebrisModel
        breakMaxNum = data?.total ?: 0
        tvNum = view.findViewById<TextView?>(R.id.tv_title)
        btuAdd = view.findViewById<LinearLayout?>(R.id.layout_add)
        btuSub = view.findViewById<LinearLayout?>(R.id.layout_sub)
        btuConfirm = view.findViewById<TextView?>(R.id.btuConfirm)
        tvQuality = view.findViewById<TextView?>(R.id.tv_quality)
        tvHint = view.findViewById<TextView?>(R.id.tv_hint)
        // If the model is missing, playletName is null and the TextView shows no name.
        view.findViewById<TextView>(R.id.tv_playletName).apply {
            text = data?.playletName
        }
        getDebrisQuality()
    }

    override fun initAction() {
        btuAdd?.setOnClickListener {
            addNum()
        }

        btuSub?.setOnClickListener {
            subNum()
        }

        btuConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            showNoticeDialog()
        }



        // Posting starts the repeat loop at once; returning true consumes the long click, so the
        // ordinary click's addNum does not also fire on release.
        btuAdd?.setOnLongClickListener {
            isLongPressed = true
            type = 1
            handler.post(runnable)
            true
        }
        // Returns false so that click and long-click detection still receive the events; on UP or
        // CANCEL it clears the flag and drops any pending repeat.
        btuAdd?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isLongPressed = false
                handler.removeCallbacks(runnable)
            }
            false
        }

        btuSub?.setOnLongClickListener {
            isLongPressed = true
            type = 2
            handler.post(runnable)
            true
        }

        btuSub?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                isLongPressed = false
                handler.removeCallbacks(runnable)
            }
            false
        }

    }

    override fun initData() {
        // The handler is bound to the main looper, so the repeated steps update views on the UI
        // thread.
        handler = Handler(Looper.getMainLooper())
        // Repeats add/sub every 200 ms while a button is held down
        runnable = object : Runnable {
            override fun run() {
                // Checking the flag also ends the loop if a callback was already queued when the
                // button was released.
                if (isLongPressed) {
                    if (type == 1) {
                        addNum()
                    } else {
                        subNum()
                    }
                    // Reposts itself, so holding for one second runs steps at 0, 200 … 1000 ms,
                    // six in total, each still stopped by the bounds in addNum and subNum.
                    handler.postDelayed(this, 200);
                }
            }
        }
    }

    override fun initObserver() {
        mViewModel?.getDebrisQualityResult?.observe(this@DebrisBreakDialog) {
            if (it != null) {
                // Scans the whole list without breaking early, so if several entries match the
                // quality, the last one sets the text and hint.
                for (qualityModel in it) {
                    if (qualityModel.quality == data?.quality) {
                        tvQuality?.text = qualityModel.qualityName
                        setHintStr(
                            qualityModel.qualityName,
                            qualityModel.minNum,
                            qualityModel.maxNum
                        )
                    }
                }
            }
        }

        mViewModel?.debrisBreakResult?.observe(this@DebrisBreakDialog) {
            dismissAllowingStateLoss()
            onBreakSuccessListener?.invoke(it.toInt())
        }
    }

    /**
     * Null arguments print as "null" in the templates; for example, a minNum of 2 and a maxNum of
     * 5 give the range "2~5".
     */
    private fun setHintStr(qualityName: String?, minNum: Int?, maxNum: Int?) {
        val buffer = StringBuffer()
        buffer.append("提示\n")
            .append("1.${qualityName}碎片单枚可分解${minNum}~$maxNum\n")
            .append("2.长按“+”与“-”可快捷增加或减少消耗水晶个数")


        tvHint?.text = buffer.toString()
    }

    private fun addNum() {
        // For example, with a total of 3 and breakNum already at 3, the toast shows and the count
        // stays at 3.
        if (breakNum >= breakMaxNum) {
            ToastUtils.normal("超过最大可分解数量")
            return
        }
        breakNum ++
        tvNum?.text = "${breakNum}"
    }

    private fun subNum() {
        // Never drops below 1 and gives no feedback at the lower bound.
        if (breakNum <=1) return
        breakNum --
        tvNum?.text = "${breakNum}"
    }


    private fun getDebrisQuality() {
        mViewModel?.getDebrisQuality()
    }

    private fun debrisBreak() {
        // Sends the chosen count and the batch id, which is null when no model was passed.
        val req = DebrisBreakReq(breakNum, data?.batchId)
        mViewModel?.debrisBread(req)
    }

    private fun showNoticeDialog() {
        val dialog = CommonNoticeDialog.newInstance()
        dialog.apply {
            setContent("碎片分解不可逆，是否确认分解！")
            setTitleVisible(true)
            setContentGravity(Gravity.CENTER_HORIZONTAL)
            // showNow adds the dialog synchronously to the parent manager. The right button then
            // calls debrisBreak, whose result is observed in initObserver.
            showNow(this@DebrisBreakDialog.parentFragmentManager, "")
            setOnClickRightBtn {
                debrisBreak()
            }
        }
    }

    override fun getHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    companion object {
        /**
         * Accepts null; initView then works with a total of 0 and no playlet name.
         */
        fun newInstance(data: MyDebrisModel?): DebrisBreakDialog {
            val dialog = DebrisBreakDialog()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            dialog.arguments = bundle
            return dialog
        }
    }

}
