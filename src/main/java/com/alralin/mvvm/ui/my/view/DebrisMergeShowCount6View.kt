/*
 * Shows up to six selected debris items in six fixed slots and reports both taps on single slots
 * and whether enough items have been chosen. Construction inflates the layout, looks up the six
 * slot views and forwards each slot's onCheckDebris to the matching public callback. Callers
 * should call setNeedCheckCount before setCheckDebrisList. The list setter fills the slots by
 * index and then compares the list size with that count to fire onCheckAllDebrisListener.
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

class DebrisMergeShowCount6View @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    private var rootView: View? = null
    private var layoutDebris1: DebrisMergeShowItemView? = null
    private var layoutDebris2: DebrisMergeShowItemView? = null
    private var layoutDebris3: DebrisMergeShowItemView? = null
    private var layoutDebris4: DebrisMergeShowItemView? = null
    private var layoutDebris5: DebrisMergeShowItemView? = null
    private var layoutDebris6: DebrisMergeShowItemView? = null

    /**
     * Number of items the list must reach before the selection counts as complete; a null argument
     * to setNeedCheckCount puts it back to 6.
     */
    private var needCheckCount = 6
    private var isCheckAll = false
    /**
     * Holds the last list given to setCheckDebrisList; a null list is replaced by an empty one, so
     * this is never null.
     */
    private var checkedDebrisList = ArrayList<MyDebrisModel>()
    private var isCheckDebris1 = false
    private var isCheckDebris2 = false
    private var isCheckDebris3 = false
    private var isCheckDebris4 = false
    private var isCheckDebris5 = false
    private var isCheckDebris6 = false

    var onCheckDebris1: (() -> Unit)? = null
    var onCheckDebris2: (() -> Unit)? = null
    var onCheckDebris3: (() -> Unit)? = null
    var onCheckDebris4: (() -> Unit)? = null
    var onCheckDebris5: (() -> Unit)? = null
    var onCheckDebris6: (() -> Unit)? = null
    var onCheckAllDebrisListener: ((isCheckAll: Boolean) -> Unit)? = null

    init {
        // The layout is inflated without attaching and then added explicitly, so rootView is the
        // inflated layout itself rather than this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_debris_merge_show_count6_view, this, false)
        addView(rootView)
        // initView has to run before initViewListener, because the listeners are set on the slot
        // references it fills; otherwise the safe calls would do nothing.
        initView(rootView)
        initViewListener()
    }

    private fun initView(rootView: View?) {
        layoutDebris1 = rootView?.findViewById(R.id.layout_debris_1)
        layoutDebris2 = rootView?.findViewById(R.id.layout_debris_2)
        layoutDebris3 = rootView?.findViewById(R.id.layout_debris_3)
        layoutDebris4 = rootView?.findViewById(R.id.layout_debris_4)
        layoutDebris5 = rootView?.findViewById(R.id.layout_debris_5)
        layoutDebris6 = rootView?.findViewById(R.id.layout_debris_6)
    }

    private fun initViewListener() {
        // Each lambda reads its public callback when a tap happens, so callbacks assigned after
        // construction still fire.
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
        layoutDebris5?.onCheckDebris = {
            onCheckDebris5?.invoke()
        }
        layoutDebris6?.onCheckDebris = {
            onCheckDebris6?.invoke()
        }
    }

    fun setNeedCheckCount(count: Int?) {
        needCheckCount = count ?: 6
    }


    /**
     * Slot n shows list element n-1. With a null list, every slot receives null through the safe
     * call. Elements beyond the sixth are not shown but still count toward the size check.
     */
    fun setCheckDebrisList(checkedList: ArrayList<MyDebrisModel>?) {
        checkedDebrisList = checkedList ?: ArrayList<MyDebrisModel>()
        layoutDebris1?.setDebrisMergeShow(checkedList?.safeGet(0))
        layoutDebris2?.setDebrisMergeShow(checkedList?.safeGet(1))
        layoutDebris3?.setDebrisMergeShow(checkedList?.safeGet(2))
        layoutDebris4?.setDebrisMergeShow(checkedList?.safeGet(3))
        layoutDebris5?.setDebrisMergeShow(checkedList?.safeGet(4))
        layoutDebris6?.setDebrisMergeShow(checkedList?.safeGet(5))
        // This runs after the slots are updated, so the listener reacts to the list just shown.
        setCheckAll()
    }

    private fun setDefaultCheck() {
        isCheckDebris1 = false
        isCheckDebris2 = false
        isCheckDebris3 = false
        isCheckDebris4 = false
        isCheckDebris5 = false
        isCheckDebris6 = false
    }

    /**
     * The listener fires on every call, even when the result has not changed. For example, with
     * needCheckCount 6, five items give false and six or seven give true. A count of 0 makes even
     * an empty list report true.
     */
    private fun setCheckAll() {
        if (checkedDebrisList.size < needCheckCount) {
            isCheckAll = false
            onCheckAllDebrisListener?.invoke(false)
        } else {
            isCheckAll = true
            onCheckAllDebrisListener?.invoke(true)
        }
    }
}
