/*
 * Binds each category entry to a name label and an icon, and handles taps on the row. A tap goes
 * through three checks in order: a rejected fast repeat, then the login check, then the entry's
 * numeric type picks the action. setCheckedPosition stores a position and redraws every row. Dec
 * gives each item a right-hand gap.
 */
package com.alralin.mvvm.adapter.my

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.LoginEvent
import com.alralin.mvvm.model.response.MyCategoryBean
import com.alralin.mvvm.ui.my.activity.WelfareCenterActivity

import unnamed.getDp

class MyCategoryChildAdapter(data: MutableList<MyCategoryBean>?) :
    BaseAdapter<MyCategoryBean>(R.layout.item_my_category_child, data) {
    val dpBottom = 10.getDp()
    val dpRight = 10.getDp()

    private var checkedPosition = 0

    override fun convert(helper: BaseViewHolder?, item: MyCategoryBean?) {
        helper?.let { itemHelper ->
            item?.let { itemBean ->
                itemHelper.itemView.findViewById<TextView>(R.id.tv_name)?.text = itemBean.name
                // Every entry must carry resId, because the !! throws NullPointerException while
                // the row binds if it is null.
                itemHelper.itemView.findViewById<ImageView>(R.id.iv_privilege)?.setImageResource(itemBean.resId!!)
                // The listener is set again on each bind, so a recycled view always acts on the
                // entry it currently shows.
                itemHelper.itemView.setOnClickListener {
                    // When isFastDoubleClick returns true, the tap returns before the login check
                    // and the type switch run.
                    if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
                    // A signed-out user only gets LoginEvent(false) sent on the bus, and no type
                    // action follows.
                    if (UserInfoUtil.isNotLogin()) {
                        Bus.getInstance().sendEvent(LoginEvent(false))
                        return@setOnClickListener
                    }
                    // Types 1 and 3 show the same toast, and type 6 opens WelfareCenterActivity
                    // with the adapter's context.
                    when (itemBean.type) {
                        1 -> {
                            ToastUtils.normal("功能暂未开放")
                        }
                        2 -> {
                        }
                        3 -> {
                            ToastUtils.normal("功能暂未开放")
                        }
                        4 -> {
                        }
                        5 -> {
                        }
                        6 -> {//福利中心
                            WelfareCenterActivity.start(context)
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

    val mDec by lazy { Dec() }

    /**
     * Notifies the whole range from 0 to itemCount, so every visible row is rebound after the
     * position changes.
     */
    fun setCheckedPosition(position: Int) {
        this.checkedPosition = position
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.itemDecorationCount
    }

    /**
     * The callback sets the right offset to dpRight (10 dp) for every position; the position
     * argument is not read.
     */
    inner class Dec : BaseRecyclerViewDec({ position, outRect ->
        outRect?.right = dpRight
    }) {
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView never reuses a
     * holder from one position for another.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }
}
