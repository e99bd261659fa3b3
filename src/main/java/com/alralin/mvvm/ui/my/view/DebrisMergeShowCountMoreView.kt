/*
 * Shows the selected debris items in a RecyclerView, with one grid cell for each required item.
 * setNeedCheckCount fills the adapter with that many blank models. setCheckDebrisList then
 * overwrites those cells by index, resets the remaining cells to blank models and refreshes the
 * adapter. It also reports through onCheckAllDebrisListener whether the list size reaches the
 * required count. Taps on cells are forwarded as positions through onCheckDebris.
 */
package com.alralin.mvvm.ui.my.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrolix.lib_core.extension.safeGet
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.wallet.DebrisMergeShowAdapter
import com.alralin.mvvm.model.response.MyDebrisModel

class DebrisMergeShowCountMoreView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {

    private var rootView: View? = null
    private var rvData: RecyclerView? = null

    private var dataAdapter: DebrisMergeShowAdapter? = null
    /**
     * Sets both how many cells are shown and how many items complete the selection; a null count
     * falls back to 1.
     */
    private var needCheckCount = 1
    private var isCheckAll = false
    private var checkedDebrisList = ArrayList<MyDebrisModel>()

    var onCheckDebris: ((position: Int) -> Unit)? = null
    var onCheckAllDebrisListener: ((isCheckAll: Boolean) -> Unit)? = null

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_debris_merge_show_count_more_view, this, false)
        addView(rootView)
        initView(rootView)
        initViewListener()
        initRecycleView()
    }

    private fun initView(rootView: View?) {
        rvData = rootView?.findViewById(R.id.rv_data)
    }

    private fun initViewListener() {

    }

    private fun initRecycleView() {
        dataAdapter = DebrisMergeShowAdapter(null)
        // Span count 2 in horizontal orientation gives two rows that grow by columns, so five
        // cells take three columns.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = GridLayoutManager.HORIZONTAL
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter

        // The adapter's callback passes the tapped position, and it is forwarded unchanged.
        dataAdapter?.onCheckDebris1 = {
            onCheckDebris?.invoke(it)
        }
    }

    private fun showTestData() {
        val list = ArrayList<MyDebrisModel>()
        list.add(MyDebrisModel())
        list.add(MyDebrisModel())
        list.add(MyDebrisModel())
        list.add(MyDebrisModel())
        dataAdapter?.setList(list)
    }

    /**
     * For example, count 3 rebuilds the adapter with three blank models, which clears any items
     * shown before.
     */
    fun setNeedCheckCount(count: Int?) {
        needCheckCount = count ?: 1
        val list = ArrayList<MyDebrisModel>()
        for (i in 0 until needCheckCount) {
            list.add(MyDebrisModel())
        }
        dataAdapter?.setList(list)
    }


    fun setCheckDebrisList(checkedList: ArrayList<MyDebrisModel>? = ArrayList()) {
        checkedDebrisList = checkedList ?: ArrayList<MyDebrisModel>()
        val checkedListSize = checkedList?.size ?: 0
        val needCheckedListSize = checkedList?.size ?: 0
        // set(i, ...) relies on the adapter list already holding needCheckCount entries, which
        // setNeedCheckCount creates. Items past needCheckCount are not shown but still count in
        // setCheckAll.
        for (i in 0 until needCheckCount) {
            if (i < checkedListSize) {
                dataAdapter?.data?.set(i, checkedList?.safeGet(i))
            } else {
                dataAdapter?.data?.set(i, MyDebrisModel())
            }
        }
        // A full refresh is used because cells are replaced in place in the adapter's list.
        dataAdapter?.notifyDataSetChanged()
        setCheckAll()
    }

    private fun setCheckAll() {
        // The result is true once the list size reaches needCheckCount, for example two items when
        // the count is 2.
        if (checkedDebrisList.size < needCheckCount) {
            isCheckAll = false
            onCheckAllDebrisListener?.invoke(false)
        } else {
            isCheckAll = true
            onCheckAllDebrisListener?.invoke(true)
        }
    }
}
