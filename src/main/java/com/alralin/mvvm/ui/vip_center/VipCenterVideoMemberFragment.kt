/*
 * Shows a horizontal strip of four membership cards and marks the tapped card as checked. initView
 * registers a Bus listener, looks up the card list and the confirm button, and then builds the
 * strip. The card entries are created in code and are not taken from the view model, and
 * initObserver observes nothing. onDestroy removes the same listener that initView added, and bus
 * events go to the empty handleBusEvent in the companion.
 */
package com.alralin.mvvm.ui.vip_center

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.BusEvent
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.adapter.home.VipVideoMemberAdapter
import com.alralin.mvvm.model.response.VipVideoMemberModel
import com.alralin.mvvm.viewmodel.viewmodel.VipCenterViewModel

import kotlin.jvm.JvmStatic

class VipCenterVideoMemberFragment : BaseMvvmFragment<VipCenterViewModel>() {
    private var rvCard: RecyclerView? = null
    private var cardAdapter: VipVideoMemberAdapter? = null
    private var btnConfirm: TextView? = null
    private var tvName: TextView? = null

    override fun initView(mRootView: View?) {
        Bus.getInstance().addListener(function)

        // Must run before initRecycle, which sets the layout manager and adapter on rvCard.
        initDataView(mRootView)

        initRecycle()
    }

    private fun initDataView(mRootView: View?) {
        //card
        rvCard = mRootView?.findViewById(R.id.rv_card)
        btnConfirm = mRootView?.findViewById(R.id.btn_confirm)
    }

    private fun initRecycle() {
        //card
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // The adapter starts with no data; setList at the end of this method fills it.
        cardAdapter = VipVideoMemberAdapter(null)
        rvCard?.layoutManager = layoutManager
        rvCard?.adapter = cardAdapter
        // A tap records the position in the adapter first and then scrolls the strip to that card.
        // For example, tapping the third card passes position 2 to both calls.
        cardAdapter?.setOnItemClickListener { adapter, view, position ->
            cardAdapter?.setCheckedPosition(position)
            rvCard?.scrollToPosition(position)
        }
        // All four entries share one label and differ only in their card image, so positions 0 to
        // 3 follow the order of these drawables.
        val list = ArrayList<VipVideoMemberModel>()
        list.add(VipVideoMemberModel("连续包年", R.drawable.ic_vip_entrainment_card_baiyin))
        list.add(VipVideoMemberModel("连续包年", R.drawable.ic_vip_entrainment_card_huangjing))
        list.add(VipVideoMemberModel("连续包年", R.drawable.ic_vip_entrainment_card_zuanshi))
        list.add(VipVideoMemberModel("连续包年", R.drawable.ic_vip_entrainment_card_wangzhe))
        cardAdapter?.setList(list)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the addListener call in initView and uses the same instance.
        Bus.getInstance().removeListener(function)
    }

    /**
     * Initialized during construction, so it already exists when initView registers it.
     */
    private val function = IBusListener {
        handleBusEvent(it)
    }

    override fun getLayoutRes() = R.layout.fragment_vip_center_video_member

    override fun initObserver() {
    }

    companion object {
        private const val TAG = "请求-VipCenterVideoMemberFragment=="

        private fun handleBusEvent(event: BusEvent) {

        }

        @JvmStatic
        fun newInstance(): VipCenterVideoMemberFragment {
            val fragment = VipCenterVideoMemberFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
