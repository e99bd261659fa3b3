/*
 * A bottom-sheet dialog lets the user pick a day on a DatePicker and reports it as a "yyyy-MM-dd"
 * string through onSelectDateListener. newInstance stores a previous date string in the arguments.
 * initView reads that string back and narrows the picker's NumberPicker columns, and, when the
 * string is non-empty and parses, moves the picker to that day. Reset reports an empty string and
 * confirm reports the formatted picker value, and each then dismisses the dialog. initData calls
 * getStarPushBindDouyinList on the view model, while initObserver registers nothing.
 */
package com.alralin.mvvm.dialog.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DisplayUtil
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * @description: 星推日期选择弹窗
 */
class StarPushDateSelectDialog : BaseMvvmBottomSheetDialog<StarPushViewModel>() {

    private var datePicker: DatePicker? = null

    /**
     * Receives "" on reset or the picked date on confirm; while it is null, both buttons still
     * dismiss and the choice is dropped.
     */
    var onSelectDateListener: ((date: String) -> Unit)? = null

    private var mOldDateStr: String = ""

    companion object {
        @JvmStatic
        fun newInstance(mOldDateStr: String?)= StarPushDateSelectDialog().apply {
            arguments = Bundle().apply {
                putString("mOldDateStr", mOldDateStr)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_push_date_select
    }

    override fun initView(view: View) {
        datePicker = view.findViewById(R.id.date_picker)
        // A missing argument becomes "", which skips the preset so the picker keeps its default
        // day.
        mOldDateStr = arguments?.getString("mOldDateStr") ?: ""
        datePicker?.apply {
            resizePikcer(this)
        }
        if (mOldDateStr.isNotEmpty()) {
            initSelectedDateView()
        }
    }

    /**
     * 已选过日期，重新选择时默认日期
     */
    private fun initSelectedDateView() {
        if (mOldDateStr.isEmpty()) return
        // The pattern reads the month as 1-based, while Calendar.MONTH is 0-based like
        // DatePicker.init's monthOfYear, so month text 03 becomes 2 and lands on the same month.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            val ca = Calendar.getInstance()
            ca.time = formatter.parse(mOldDateStr)
            datePicker?.init(
                ca.get(Calendar.YEAR),
                ca.get(Calendar.MONTH),
                ca.get(Calendar.DAY_OF_MONTH)
            ) { view, year, monthOfYear, dayOfMonth -> }
        } catch (e: ParseException) {
        }
    }

    private fun getDataList() {
        mViewModel?.apply {
            getStarPushBindDouyinList()
        }
    }

    override fun initAction() {
        requireView().findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_reset)?.setOnClickListener {
            onSelectDateListener?.invoke("")
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // getData runs twice here, for the listener and for the log line, and both calls read
            // the same picker state.
            onSelectDateListener?.invoke(getData())
            dismissAllowingStateLoss()
            LogUtil.e("请求--星推日期选择--" + getData())
        }
    }

    override fun initData() {
        getDataList()
    }

    override fun initObserver() {
        mViewModel?.apply {

        }
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun getData(): String {
        val sb = StringBuilder()
        // DatePicker.month is 0-based, so 1 is added, and month and day are zero-padded: month 0
        // and day 7 give "-01-07". The !! relies on initView having found the picker.
        sb.append(datePicker!!.year)
            .append("-")
            .append(if (datePicker!!.month + 1 < 10) "0" + (datePicker!!.month + 1) else datePicker!!.month + 1)
            .append("-")
            .append(if (datePicker!!.dayOfMonth < 10) "0" + datePicker!!.dayOfMonth else datePicker!!.dayOfMonth)
        return sb.toString()
    }

    private fun resizePikcer(tp: FrameLayout?) {
        // Every NumberPicker that findNumberPicker returns gets a fixed 105dp width and no
        // margins.
        val npList: List<NumberPicker> = findNumberPicker(tp)
        for (np in npList) {
            resizeNumberPicker(np)
        }
    }

    private fun resizeNumberPicker(np: NumberPicker) {
        val lp = LinearLayout.LayoutParams(
            DisplayUtil.dip2px(mContext, 105f),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp.setMargins(0, 0, 0, 0)
        np.layoutParams = lp
    }

    /**
     * Depth-first: collects NumberPicker children but descends only into LinearLayout children,
     * and returns the first non-empty nested result at once, so pickers after that layout are not
     * gathered. Null or picker-free input yields an empty list.
     */
    private fun findNumberPicker(viewGroup: ViewGroup?): List<NumberPicker> {
        val npList = ArrayList<NumberPicker>()
        if (viewGroup != null) {
            for (i in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(i)
                if (child is NumberPicker) {
                    npList.add(child)
                } else if (child is LinearLayout) {
                    val result = findNumberPicker(child)
                    if (result.size > 0) {
                        return result
                    }
                }
            }
        }
        return npList
    }
}
