/*
 * Shows one merge-ready card row, passed in through the fragment arguments, by making one of five
 * layouts visible according to the row's debris count (3, 4, 5, 6, or anything larger). Tapping a
 * slot in a layout opens a DebrisSelectDialog. Its select and deselect results edit one shared
 * checkedDebrisList, and the list is then pushed back to the layout that was tapped. A MERGE event
 * on the app bus empties that list and resets every layout. The host gets the check-all flag and
 * the list through onIsCheckAllDebrisListener, both on each toggle and again on every resume.
 */
package com.alralin.mvvm.ui.my.fragment

import android.os.Bundle
import android.view.View
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.dialog.my.DebrisSelectDialog
import com.alralin.mvvm.model.response.DebrisMergeLuckCardRowsModel
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.ui.my.view.DebrisMergeShowCount3View
import com.alralin.mvvm.ui.my.view.DebrisMergeShowCount4View
import com.alralin.mvvm.ui.my.view.DebrisMergeShowCount5View
import com.alralin.mvvm.ui.my.view.DebrisMergeShowCount6View
import com.alralin.mvvm.ui.my.view.DebrisMergeShowCountMoreView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DebrisMergeShowFragment : BaseMvvmFragment<MyViewModel>(){

    private var debrisCount3View: DebrisMergeShowCount3View? = null
    private var debrisCount4View: DebrisMergeShowCount4View? = null
    private var debrisCount5View: DebrisMergeShowCount5View? = null
    private var debrisCount6View: DebrisMergeShowCount6View? = null
    private var debrisCountMoreView: DebrisMergeShowCountMoreView? = null

    private var debrisData: DebrisMergeLuckCardRowsModel? = null
    /**
     * Holds the last value reported by any layout's check-all callback, so onResume can replay it
     * to the host.
     */
    private var isCheckedAllDebris = false

    /**
     * The host receives checkedDebrisList itself, so later edits to the list are visible through
     * the reference it was given.
     */
    var onIsCheckAllDebrisListener: ((isCheckAll:Boolean, checkedDebrisList:ArrayList<MyDebrisModel>) -> Unit)? = null
    /**
     * One list is shared by all five layouts and by every dialog opened from them; entries are
     * removed by matching preparePlayletId.
     */
    private val checkedDebrisList = arrayListOf<MyDebrisModel>()
    private var countType: Int = 1

    /**
     * Reacts only to an AppEvent of type MERGE, and then pushes the emptied list to every layout,
     * including the hidden ones.
     */
    private val function = IBusListener {
        if (it is AppEvent) {
            if (it.type == AppEvent.EventTypeEnum.MERGE) {
                checkedDebrisList.clear()
                LogUtil.e("请求--选择的碎片数量==${checkedDebrisList.size}")
                debrisCount3View?.setCheckDebrisList(checkedDebrisList)
                debrisCount4View?.setCheckDebrisList(checkedDebrisList)
                debrisCount5View?.setCheckDebrisList(checkedDebrisList)
                debrisCount6View?.setCheckDebrisList(checkedDebrisList)
                debrisCountMoreView?.setCheckDebrisList(checkedDebrisList)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_debris_merge_show
    }

    override fun initView(mRootView: View?) {
        // This registration is paired with the removal in onDestroy.
        Bus.getInstance().addListener(function)
        // The nullable cast leaves debrisData null when the argument is absent, and then
        // showCheckedLuckCardInfo keeps every layout hidden.
        debrisData = arguments?.getSerializable("debrisData") as DebrisMergeLuckCardRowsModel?
        initDataView(mRootView)
        initViewListener()
        showCheckedLuckCardInfo()
    }

    private fun initDataView(mRootView: View?) {
        debrisCount3View = (mRootView?.findViewById(R.id.layout_debris_show_count3))
        debrisCount4View = (mRootView?.findViewById(R.id.layout_debris_show_count4))
        debrisCount5View = (mRootView?.findViewById(R.id.layout_debris_show_count5))
        debrisCount6View = (mRootView?.findViewById(R.id.layout_debris_show_count6))
        debrisCountMoreView = (mRootView?.findViewById(R.id.layout_debris_show_count_more))
    }

    /**
     * In each showDebrisSelectDialog call, the second argument identifies the layout to refresh
     * afterwards: 1 for three slots, 2 for four, 3 for five, 4 for six, and 5 for the larger
     * layout.
     */
    private fun initViewListener() {
        debrisCount3View?.let { view ->
            view.onCheckAllDebrisListener = {
                isCheckedAllDebris = it
                onIsCheckAllDebrisListener?.invoke(it, checkedDebrisList)
            }
            view.onCheckDebris1 = {
                showDebrisSelectDialog(1, 1)
            }
            view.onCheckDebris2 = {
                showDebrisSelectDialog(2, 1)
            }
            view.onCheckDebris3 = {
                showDebrisSelectDialog(3, 1)
            }
        }
        debrisCount4View?.let { view ->
            view.onCheckAllDebrisListener = {
                isCheckedAllDebris = it
                onIsCheckAllDebrisListener?.invoke(it, checkedDebrisList)
            }
            view.onCheckDebris1 = {
                showDebrisSelectDialog(1, 2)
            }
            view.onCheckDebris2 = {
                showDebrisSelectDialog(2, 2)
            }
            view.onCheckDebris3 = {
                showDebrisSelectDialog(3, 2)
            }
            view.onCheckDebris4 = {
                showDebrisSelectDialog(4, 2)
            }
        }
        debrisCount5View?.let { view ->
            view.onCheckAllDebrisListener = {
                isCheckedAllDebris = it
                onIsCheckAllDebrisListener?.invoke(it, checkedDebrisList)
            }
            view.onCheckDebris1 = {
                showDebrisSelectDialog(1, 3)
            }
            view.onCheckDebris2 = {
                showDebrisSelectDialog(2, 3)
            }
            view.onCheckDebris3 = {
                showDebrisSelectDialog(3, 3)
            }
            view.onCheckDebris4 = {
                showDebrisSelectDialog(4, 3)
            }
            view.onCheckDebris5 = {
                showDebrisSelectDialog(5, 3)
            }
        }
        debrisCount6View?.let { view ->
            view.onCheckAllDebrisListener = {
                isCheckedAllDebris = it
                onIsCheckAllDebrisListener?.invoke(it, checkedDebrisList)
            }
            view.onCheckDebris1 = {
                showDebrisSelectDialog(1, 4)
            }
            view.onCheckDebris2 = {
                showDebrisSelectDialog(2, 4)
            }
            view.onCheckDebris3 = {
                showDebrisSelectDialog(3, 4)
            }
            view.onCheckDebris4 = {
                showDebrisSelectDialog(4, 4)
            }
            view.onCheckDebris5 = {
                showDebrisSelectDialog(5, 4)
            }
            view.onCheckDebris6 = {
                showDebrisSelectDialog(6, 4)
            }
        }
        debrisCountMoreView?.let { view ->
            view.onCheckAllDebrisListener = {
                isCheckedAllDebris = it
                onIsCheckAllDebrisListener?.invoke(it, checkedDebrisList)
            }
            // The larger layout reports the tapped slot number itself instead of having one
            // callback per slot.
            view.onCheckDebris = {
                showDebrisSelectDialog(it, 5)
            }
        }
    }

    private fun showDebrisSelectDialog(currentNum: Int, countType: Int) {
        // Falls back to 3 when the row or its debris count is null.
        val debrisCount = this.debrisData?.debris ?: 3
        val dialog = DebrisSelectDialog.newInstance(checkedDebrisList, debrisCount, this.debrisData?.id)
        dialog.showNow(parentFragmentManager, "")
        // The selection callback is attached right after the dialog is shown. Each call rebinds it
        // to the countType of the slot that opened this dialog.
        dialog.onSelectDebris = { selectModel, isSelect ->
            if (isSelect) {
                // A null selection adds nothing. Adding the same model twice stores two entries,
                // and both are dropped on a later deselect, because the loop below removes every
                // match.
                selectModel?.let { checkedDebrisList.add(it) }
            } else {
                // Removing through the iterator avoids modifying the list while iterating over it.
                // If selectModel is null, entries whose preparePlayletId is null are the ones
                // removed.
                val iterator = checkedDebrisList.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    if (next.preparePlayletId == selectModel?.preparePlayletId) {
                        iterator.remove()
                    }
                }
            }
            LogUtil.e("请求--选择的碎片数量==${checkedDebrisList.size}")

            when (countType) {
                // Only the layout that opened the dialog is refreshed. For example, slot 2 of the
                // four-slot layout passes countType 2, so only debrisCount4View gets the new list.
                1 -> { debrisCount3View?.setCheckDebrisList(checkedDebrisList) }
                2 -> { debrisCount4View?.setCheckDebrisList(checkedDebrisList) }
                3 -> { debrisCount5View?.setCheckDebrisList(checkedDebrisList) }
                4 -> { debrisCount6View?.setCheckDebrisList(checkedDebrisList) }
                5 -> { debrisCountMoreView?.setCheckDebrisList(checkedDebrisList) }
            }
        }
    }

    override fun initObserver() {
        mViewModel
    }

    override fun onResume() {
        super.onResume()
        // Replays the stored flag and the current list so the host matches this fragment each time
        // it returns to the foreground.
        onIsCheckAllDebrisListener?.invoke(isCheckedAllDebris, checkedDebrisList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the MERGE listener added in initView.
        Bus.getInstance().removeListener(function)
    }

    private fun showCheckedLuckCardInfo() {
        // Hides every layout first, so that at most one ends up visible.
        debrisCount3View?.visibility = View.GONE
        debrisCount4View?.visibility = View.GONE
        debrisCount5View?.visibility = View.GONE
        debrisCount6View?.visibility = View.GONE
        debrisCountMoreView?.visibility = View.GONE
        debrisData?.let { model ->
            if (model.debris ?: 0 > 2) {
                when (model.debris) {
                    3 -> { debrisCount3View?.visibility = View.VISIBLE }
                    4 -> { debrisCount4View?.visibility = View.VISIBLE }
                    5 -> { debrisCount5View?.visibility = View.VISIBLE }
                    6 -> { debrisCount6View?.visibility = View.VISIBLE }
                    else -> {
                        // Counts above 6 land here. For example, a debris count of 8 shows the
                        // larger layout and tells it that 8 pieces must be checked.
                        debrisCountMoreView?.visibility = View.VISIBLE
                        debrisCountMoreView?.setNeedCheckCount(model.debris)
                    }
                }
            }
        }


    }

    companion object {
        @JvmStatic
        fun newInstance(data: DebrisMergeLuckCardRowsModel?) =
            DebrisMergeShowFragment().apply {
                // The key "debrisData" must match the key read back in initView.
                arguments = Bundle().apply {
                    putSerializable("debrisData", data)
                }
            }
    }
}
