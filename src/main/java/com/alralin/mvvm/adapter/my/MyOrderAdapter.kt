/*
 * Binds order rows from OrderInfoItemModel: order number, status label, amount, cover image, title
 * and count. convert resets the action buttons, picks one of two layouts by item.type, then
 * re-attaches click handlers that pass the bound item to the three nullable listener properties
 * set by the host. getOrderText supplies the status label. One lazily built Dec is added when the
 * adapter attaches to a list that has no decoration.
 */
package com.alralin.mvvm.adapter.my

import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calrolix.lib_core.adapter.BaseAdapter
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils.Companion.formatNumber
import com.calrolix.lib_core.util.TextUtil.copyToClipboard
import com.calrolix.lib_core.util.TextUtil.setTextColor
import com.calrolix.lib_core.util.TextUtil.setTextViewUnderLine
import com.calrolix.lib_core.widget.BaseRecyclerViewDec
import com.facebook.drawee.view.SimpleDraweeView
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.OrderInfoItemModel

import unnamed.getDp

class MyOrderAdapter(data: MutableList<OrderInfoItemModel>?) :
  BaseAdapter<OrderInfoItemModel>(R.layout.item_my_order, data) {
  val dpBottom = getDp(10)
  val dpRight = getDp(10)
  val mDec by lazy {
    Dec()
  }

  override fun convert(holder: BaseViewHolder?, item: OrderInfoItemModel?) {
    // Returns without binding when the holder or item is null, leaving the row with whatever a
    // previous bind put there.
    holder ?: return
    item ?: return
    setTextViewUnderLine(holder.itemView.findViewById<TextView>(R.id.tv_copy))
    holder.itemView.findViewById<TextView>(R.id.tv_orderNo)?.text = item.orderNo
    holder.itemView.findViewById<TextView>(R.id.tv_order_status)?.text =
      getOrderText(item.orderStatus)
    // Status 0 gets the highlight colour and every other status, null included, gets the dimmed
    // one, so a recycled row never keeps a stale colour.
    if (item.orderStatus == 0) {
      holder.itemView.findViewById<TextView>(R.id.tv_order_status)
        ?.setTextColor(ColorUtils.getColor(R.color.color_f1d055))
    } else {
      holder.itemView.findViewById<TextView>(R.id.tv_order_status)
        ?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_50p_ffffff))
    }
    holder.itemView.findViewById<TextView>(R.id.tv_pay_money)?.text =
      formatNumber(item.payMoney)
    // The tv_pay, tv_progress and tv_refund buttons are hidden on every bind and shown below
    // only for the matching status.
    holder.itemView.findViewById<TextView>(R.id.tv_pay)?.isVisible = false
    holder.itemView.findViewById<TextView>(R.id.tv_progress)?.isVisible = false
    holder.itemView.findViewById<TextView>(R.id.tv_refund)?.isVisible = false
    // Type 3 shows iv_copyright_cover and hides iv_order_cover, and the other branch swaps them;
    // both flags are set on every bind to undo a recycled row's state.
    if (item.type == 3) {
      holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.isVisible = true//是版权
      holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.isVisible = false//是版权
      ImageManager.getInstance()
        .load(item.imgUrl, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_copyright_cover))
      val priceTitle = "[版权预售]${item.typeName}"
      // The bracketed prefix is 6 characters long, so the range 0 to 6 colours exactly that prefix
      // and leaves typeName in the default colour.
      val priceName = setTextColor(priceTitle, ColorUtils.getColor(R.color.color_f1d055), 0, 6)
      holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.text = priceName
      holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.text =
        "数量：${formatNumber(item.counts)}"
      // Status 0 shows pay, 4 shows progress and 1 shows refund. Other statuses show no button.
      when (item.orderStatus) {
        0 -> {
          holder.itemView.findViewById<TextView>(R.id.tv_pay)?.isVisible = true
        }

        4 -> {
          holder.itemView.findViewById<TextView>(R.id.tv_progress)?.isVisible = true
        }

        1 -> {
          holder.itemView.findViewById<TextView>(R.id.tv_refund)?.isVisible = true
        }
      }
    } else {
      holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_copyright_cover)?.isVisible = false
      holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_order_cover)?.isVisible = true
      ImageManager.getInstance()
        .load(item.imgUrl, holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_order_cover))
      holder.itemView.findViewById<TextView>(R.id.tv_order_title)?.text = "购买${item.typeName}"
      // Only types 1 and 2 set tv_order_num here; any other type outside 3 keeps the text from the
      // item last bound to this view.
      if (item.type == 1) {
        holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.text =
          "金币数量：${formatNumber(item.counts)}"
      } else if (item.type == 2) {
        holder.itemView.findViewById<TextView>(R.id.tv_order_num)?.text =
          "会员天数：${formatNumber(item.counts)}"
      }
    }
    // Listeners are set again on each bind so the lambdas capture the current item, not one bound
    // earlier to the recycled view; a null listener makes the tap do nothing.
    holder.itemView.findViewById<TextView>(R.id.tv_copy)?.setOnClickListener {
      copyToClipboard(context, item.orderNo)
    }
    holder.itemView.findViewById<TextView>(R.id.tv_refund)?.setOnClickListener {
      onClickRefundListener?.invoke(item)
    }
    holder.itemView.findViewById<TextView>(R.id.tv_progress)?.setOnClickListener {
      onClickProgressListener?.invoke(item)
    }
    holder.itemView.findViewById<TextView>(R.id.tv_pay)?.setOnClickListener {
      onClickPayListener?.invoke(item)
    }
  }


  /**
   * Maps status codes 0 to 6 to their labels; null or any other value gives an empty string, so
   * tv_order_status shows blank.
   */
  private fun getOrderText(orderStatus: Int?): String {
    return when (orderStatus) {
      0 -> {
        "未付款"
      }

      1 -> {
        "支付成功"
      }

      2 -> {
        "超时已关闭"
      }

      3 -> {
        "用户已取消"
      }

      4 -> {
        "退款中"
      }

      5 -> {
        "已退款"
      }

      6 -> {
        "退款异常"
      }

      else -> {
        ""
      }
    }
  }

  var onClickRefundListener: ((item: OrderInfoItemModel) -> Unit)? = null
  var onClickProgressListener: ((item: OrderInfoItemModel) -> Unit)? = null
  var onClickPayListener: ((item: OrderInfoItemModel) -> Unit)? = null

  /**
   * Sets each item's bottom offset to dpBottom, spacing the rows vertically.
   */
  inner class Dec : BaseRecyclerViewDec({ position, rect ->
    rect?.apply {
      bottom = dpBottom
    }
  })

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Adds mDec only when the list has no decorations, so reattaching does not stack a second
    // copy; a list that already has some other decoration gets none.
    if (recyclerView.itemDecorationCount < 1) {
      recyclerView.addItemDecoration(mDec)
    }
  }
}
