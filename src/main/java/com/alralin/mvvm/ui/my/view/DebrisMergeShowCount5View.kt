/*
 * Shows up to five chosen debris entries in a row of slots and reports whether enough have been
 * chosen. The constructor inflates the layout, looks up the five DebrisMergeShowItemView slots,
 * and then forwards each slot's tap to its own public callback. The caller passes the chosen list
 * to setCheckDebrisList. That fills the slots by position and checks the list size against
 * needCheckCount, sending the result to onCheckAllDebrisListener.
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

class DebrisMergeShowCount5View: LinearLayout
{
	constructor(context: Context): this(context, null, 0)
	
	constructor(context: Context, attr: AttributeSet?): this(context, attr, 0)
	
	constructor(context: Context, attr: AttributeSet?, defStyle: Int): super(context, attr, defStyle)
	{
		// Inflated with attachToRoot false, so the tree becomes a child only through the addView
		// call that follows.
		rootView = LayoutInflater.from(context).inflate(R.layout.layout_debris_merge_show_count5_view, this, false)
		addView(rootView)
		initView(rootView)
		// Must run after initView, because it sets handlers on the slots that initView looks up.
		initViewListener()
	}
	
	private var rootView: View? = null
	private var layoutDebris1: DebrisMergeShowItemView? = null
	private var layoutDebris2: DebrisMergeShowItemView? = null
	private var layoutDebris3: DebrisMergeShowItemView? = null
	private var layoutDebris4: DebrisMergeShowItemView? = null
	private var layoutDebris5: DebrisMergeShowItemView? = null
	
	//是否是把碎片存入待拼碎片数组
	private var isCheckDebris1 = false
	private var isCheckDebris2 = false
	private var isCheckDebris3 = false
	private var isCheckDebris4 = false
	private var isCheckDebris5 = false
	
	// Each slot's lambda reads these fields when tapped, not when it is wired, so they can be
	// assigned after construction.
	var onCheckDebris1: (() -> Unit)? = null
	var onCheckDebris2: (() -> Unit)? = null
	var onCheckDebris3: (() -> Unit)? = null
	var onCheckDebris4: (() -> Unit)? = null
	var onCheckDebris5: (() -> Unit)? = null
	// Only setCheckDebrisList triggers this, so assign it first or the first result is missed.
	var onCheckAllDebrisListener: ((isAll: Boolean) -> Unit)? = null
	
	//选中的碎片数量是否达到所需数量
	private var isCheckAll = false
	private var needCheckCount = 5
	private fun initView(rootView: View?)
	{
		layoutDebris1 = rootView?.findViewById(R.id.layout_debris_1)
		layoutDebris2 = rootView?.findViewById(R.id.layout_debris_2)
		layoutDebris3 = rootView?.findViewById(R.id.layout_debris_3)
		layoutDebris4 = rootView?.findViewById(R.id.layout_debris_4)
		layoutDebris5 = rootView?.findViewById(R.id.layout_debris_5)
	}
	
	private fun initViewListener()
	{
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
	}
	
	// Null falls back to 5. Nothing is recalculated here, so the new count only takes effect on
	// the next setCheckDebrisList.
	fun setNeedCheckCount(count: Int?)
	{
		needCheckCount = count ?: 5
	}
	
	//已选择碎片列表
	private var checkedDebrisList: ArrayList<MyDebrisModel>? = null
	fun setCheckDebrisList(checkedList: ArrayList<MyDebrisModel>?)
	{
		checkedDebrisList = checkedList
		// List index 0 goes to slot 1, and so on up to index 4. Entries past index 4 are never
		// shown but still count toward the size check.
		layoutDebris1?.setDebrisMergeShow(checkedList?.run { safeGet(0) })
		layoutDebris2?.setDebrisMergeShow(checkedList?.run { safeGet(1) })
		layoutDebris3?.setDebrisMergeShow(checkedList?.run { safeGet(2) })
		layoutDebris4?.setDebrisMergeShow(checkedList?.run { safeGet(3) })
		layoutDebris5?.setDebrisMergeShow(checkedList?.run { safeGet(4) })
		setCheckAll()
	}
	
	private fun setDefaultCheck()
	{
		isCheckDebris1 = false
		isCheckDebris2 = false
		isCheckDebris3 = false
		isCheckDebris4 = false
		isCheckDebris5 = false
	}
	
	private fun setCheckAll()
	{
		// A null list counts as size 0. With needCheckCount 3, a size of 2 reports false and a
		// size of 3 or more reports true.
		if ((checkedDebrisList?.size ?: 0) < needCheckCount)
		{
			isCheckAll = false
			onCheckAllDebrisListener?.invoke(false)
		}
		else
		{
			isCheckAll = true
			onCheckAllDebrisListener?.invoke(true)
		}
	}
}
