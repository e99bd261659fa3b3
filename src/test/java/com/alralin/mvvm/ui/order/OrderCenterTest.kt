package com.alralin.mvvm.ui.order

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.alralin.AppDriver
import com.alralin.mvvm.adapter.my.MyOrderAdapter
import com.alralin.mvvm.dialog.RefundApplyDialog
import com.alralin.mvvm.ui.my.MyFragment
import com.alralin.mvvm.viewmodel.viewmodel.OrderViewModel
import com.belretix.ylde.R
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The order center of the My page: copyright pre-sale orders of the seeded user, paid through Alipay and refunded. */
@RunWith(RobolectricTestRunner::class)
class OrderCenterTest {

    @After
    fun unpaidAgain() = PayTask.answerForTest(null)

    /** The My page's order entry opens the order center, which lists the user's orders. */
    private fun orderCenter(): OrderCenterActivity {
        AppDriver.signIn("13800000001")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its order entry can be clicked on the next
        // line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow()
        host.findViewById<LinearLayout>(R.id.ll_order).performClick()
        val center = AppDriver.follow(host, OrderCenterActivity::class.java)
        AppDriver.waitUntil("the orders") { rows(center).itemCount > 0 }
        return center
    }

    private fun rows(center: OrderCenterActivity) =
        center.findViewById<RecyclerView>(R.id.rv_order_list).adapter as MyOrderAdapter

    /** The row view of the order with that number, laid out. */
    private fun row(center: OrderCenterActivity, orderNo: String): View {
        val list = center.findViewById<RecyclerView>(R.id.rv_order_list)
        list.measure(0, 0)
        // The list is laid out 5000 tall so the orders get view holders. If the number is missing,
        // indexOfFirst gives -1, the lookup returns null and the !! throws.
        list.layout(0, 0, 1080, 5000)
        val position = rows(center).data.indexOfFirst { it.orderNo == orderNo }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The dialog's own view model (BaseMvvmDialogFragment makes one per dialog). */
    private fun viewModel(dialog: RefundApplyDialog) =
        BaseMvvmDialogFragment::class.java.getDeclaredField("mViewModel").apply { isAccessible = true }.get(dialog) as OrderViewModel

    @Test
    fun anUnpaidOrderGoesToAlipayAndIsPaidOnlyWhenAlipayAnswersPaid() {
        val center = orderCenter()
        val unpaid = row(center, "CP202406010001")
        assertEquals("未付款", text(unpaid, R.id.tv_order_status))
        assertEquals(View.VISIBLE, unpaid.findViewById<View>(R.id.tv_pay).visibility)
        unpaid.performClick()
        val detail = AppDriver.follow(center, OrderDetailActivity::class.java)
        val pay = detail.findViewById<View>(R.id.tv_pay)
        assertEquals(View.VISIBLE, pay.visibility)

        // the Alipay stand-in answers unpaid: the pay button stays
        val order = ViewModelProvider(detail)[OrderViewModel::class.java].copyrightOrderPayResult
        pay.performClick()
        // The order string returned must name this order as out_trade_no.
        assertTrue(AppDriver.await(order).contains("out_trade_no=CP202406010001"))
        val asked = System.currentTimeMillis()
        // Half a second is given for the payment answer to come back, and the pay button must
        // still be visible afterwards.
        AppDriver.waitUntil("Alipay's answer") { System.currentTimeMillis() - asked > 500 }
        assertEquals(View.VISIBLE, pay.visibility)

        // Once this answer is set, the next pay attempt should hide the pay button.
        PayTask.answerForTest(mapOf("resultStatus" to "9000", "result" to "{}"))
        pay.performClick()
        AppDriver.waitUntil("the paid answer") { pay.visibility == View.GONE }
    }

    @Test
    fun aPaidOrderIsRefundedWithAReasonFromItsDetailOnce() {
        val center = orderCenter()
        // The order is kept as it was first listed, which is paid, so a detail opened from it
        // later still shows the apply button.
        val paid = rows(center).data.first { it.orderNo == "CP202405200002" }
        row(center, "CP202405200002").performClick()
        val detail = AppDriver.follow(center, OrderDetailActivity::class.java)
        assertEquals("支付成功", detail.findViewById<TextView>(R.id.tv_order_status).text.toString())
        val apply = detail.findViewById<TextView>(R.id.tv_refund_apply)
        assertEquals(View.VISIBLE, apply.visibility)

        apply.performClick()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<RefundApplyDialog>().single()
        // Confirming with an empty reason leaves the dialog added, as the next line checks.
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(dialog.isAdded)
        dialog.requireView().findViewById<EditText>(R.id.et_reason).setText("不想投了")
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        AppDriver.waitUntil("the refund") { apply.visibility == View.GONE }
        assertTrue(dialog.isRemoving || !dialog.isAdded)

        // back on the list, a pull to refresh (its release calls onRefresh) rebinds the row: only 退款进度 shows
        center.onRefresh(center.findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // The list counts as refreshed once this order's orderStatus reads 4, and only then are
        // its buttons checked.
        AppDriver.waitUntil("the refreshed list") { rows(center).data.first { it.orderNo == "CP202405200002" }.orderStatus == 4 }
        val refunding = row(center, "CP202405200002")
        assertEquals(View.VISIBLE, refunding.findViewById<View>(R.id.tv_progress).visibility)
        assertEquals(View.GONE, refunding.findViewById<View>(R.id.tv_refund).visibility)
        assertEquals(View.GONE, refunding.findViewById<View>(R.id.tv_pay).visibility)

        // the order center now shows it refunding
        val again = Robolectric.buildActivity(OrderCenterActivity::class.java).setup().get()
        AppDriver.waitUntil("the orders") { rows(again).itemCount > 0 }
        assertEquals(4, rows(again).data.first { it.orderNo == "CP202405200002" }.orderStatus)
        assertEquals("退款中", text(row(again, "CP202405200002"), R.id.tv_order_status))

        // a detail still showing it paid can't apply for it again: the server refuses
        OrderDetailActivity.start(again, paid)
        val stale = AppDriver.follow(again, OrderDetailActivity::class.java)
        stale.findViewById<View>(R.id.tv_refund_apply).performClick()
        val second = stale.supportFragmentManager.fragments.filterIsInstance<RefundApplyDialog>().single()
        second.requireView().findViewById<EditText>(R.id.et_reason).setText("再退一次")
        second.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The refusal's message comes from the second dialog's own view model. The dialog stays
        // added and the apply button stays visible.
        assertEquals("该订单不可退款", AppDriver.await(viewModel(second).orderRefundResult).msg)
        assertTrue(second.isAdded)
        assertEquals(View.VISIBLE, stale.findViewById<View>(R.id.tv_refund_apply).visibility)
    }
}
