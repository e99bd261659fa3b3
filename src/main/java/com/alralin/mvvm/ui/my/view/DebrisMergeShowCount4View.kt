/*
 * Shows up to four chosen debris items in item views from one inflated layout, and reports whether
 * enough have been chosen. Callers set the needed count, then pass the list. Each item's check tap
 * goes to the matching onCheckDebris callback, and each list update sends onCheckAllDebrisListener
 * the all-checked result. The default threshold here is 4.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.MyDebrisModel

class DebrisMergeShowCount4View @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var rootView: View? = null
    private var layoutDebris1: DebrisMergeShowItemView? = null
    private var layoutDebris2: DebrisMergeShowItemView? = null
    private var layoutDebris3: DebrisMergeShowItemView? = null
    private var layoutDebris4: DebrisMergeShowItemView? = null
    private var checkedDebrisList: ArrayList<MyDebrisModel>? = null
    private var isCheckAll = false
    private var isCheckDebris1 = false
    private var isCheckDebris2 = false
    private var isCheckDebris3 = false
    private var isCheckDebris4 = false
    /**
     * The list size must reach this value for the all-checked state; a null passed to
     * setNeedCheckCount falls back to 4.
     */
    private var needCheckCount = 4

    /**
     * Called with true or false after each setCheckDebrisList call, even when the value is
     * unchanged.
     */
    var onCheckAllDebrisListener: ((Boolean) -> Unit)? = null
    var onCheckDebris1: (() -> Unit)? = null
    var onCheckDebris2: (() -> Unit)? = null
    var onCheckDebris3: (() -> Unit)? = null
    var onCheckDebris4: (() -> Unit)? = null

    init {
        // Inflated without attaching so it can be added once as this view's child; the four item
        // views are found inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_debris_merge_show_count4_view, this, false)
        this.addView(rootView)
        // initView must run before initViewListener, because the listener setup uses the item
        // fields with ?. and would quietly attach nothing while they are still null.
        initView(rootView)
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutDebris1 = rootView?.findViewById(R.id.layout_debris_1)
        layoutDebris2 = rootView?.findViewById(R.id.layout_debris_2)
        layoutDebris3 = rootView?.findViewById(R.id.layout_debris_3)
        layoutDebris4 = rootView?.findViewById(R.id.layout_debris_4)
    }

    private fun initViewListener() {
        // The lambdas read onCheckDebris1 to 4 only at tap time, so callers may assign those
        // callbacks after construction.
        layoutDebris1?.onCheckDebris = {
            onCheckDebris1?.invoke()
        }
        layoutDebris2?.onCheckDebris = {
            onCheckDebris2?.invoke()
        }
        layoutDebris3?.onCheckDebris = {
            onCheckDebris3?.invoke()
        }
        layoutDebris4?.onCheckDebris = {
            onCheckDebris4?.invoke()
        }
    }

    fun setNeedCheckCount(count: Int?) {
        // Only stores the value; the all-checked state is not recomputed until the next
        // setCheckDebrisList, so call this first.
        needCheckCount = count ?: 4
    }

    fun setCheckDebrisList(checkedList: ArrayList<MyDebrisModel>?) {
        checkedDebrisList = checkedList
        // List indexes 0 to 3 fill item views 1 to 4 in order; elements after index 3 are kept in
        // checkedDebrisList but not shown.
        layoutDebris1?.setDebrisMergeShow(checkedList?.safeGet(0))
        layoutDebris2?.setDebrisMergeShow(checkedList?.safeGet(1))
        layoutDebris3?.setDebrisMergeShow(checkedList?.safeGet(2))
        layoutDebris4?.setDebrisMergeShow(checkedList?.safeGet(3))
        setCheckAll()
    }

    private fun setDefaultCheck() {
        isCheckDebris1 = false
        isCheckDebris2 = false
        isCheckDebris3 = false
        isCheckDebris4 = false
    }

    private fun setCheckAll() {
        // A null list counts as size 0. With the default threshold of 4, a list of 3 reports false
        // and a list of 4 reports true. After setNeedCheckCount(2), a list of 2 already reports
        // true.
        if ((checkedDebrisList?.size ?: 0) < needCheckCount) {
            isCheckAll = false
            onCheckAllDebrisListener?.invoke(false)
        } else {
            isCheckAll = true
            onCheckAllDebrisListener?.invoke(true)
        }
    }
}
