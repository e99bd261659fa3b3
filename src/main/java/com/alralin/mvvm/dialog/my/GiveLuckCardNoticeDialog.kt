/*
 * Shows a bottom-sheet prompt asking the user to confirm giving the selected cards to the user
 * with the given phone number. newInstance puts the card list and phone into the fragment
 * arguments, and onCreate reads them back into fields. initData joins the card numbers into the
 * prompt next to a masked phone number. The confirm button calls the caller-assigned
 * onClickGiveListener and then closes the sheet, while cancel only closes it.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.alralin.mvvm.viewmodel.viewmodel.HomeViewModel
import com.tb.mob.R

class GiveLuckCardNoticeDialog: BaseMvvmBottomSheetDialog<HomeViewModel>() {

    companion object {

        /**
         * @param luckCardCheckedList 已选中的福卡
         * @param phone 受赠用户手机号
         */
        @JvmStatic
        fun newInstance(luckCardCheckedList: ArrayList<String>, phone: String?) =
            GiveLuckCardNoticeDialog().apply {
                // The argument keys must match the ones onCreate reads back, or both fields stay
                // null.
                arguments = Bundle().apply {
                    putStringArrayList("luckCardCheckedList", luckCardCheckedList)
                    putString("phone", phone)
                }
            }
    }

    /**
     * Null when the dialog was built without arguments; initData then shows an empty card list.
     */
    private var luckCardCheckedList: ArrayList<String>? = null
    private var phone: String? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvContent: TextView? = null

    /**
     * Set by the caller after newInstance; if it is never set, confirm just closes the sheet.
     */
    var onClickGiveListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields keep their null defaults.
        arguments?.let {
            luckCardCheckedList = it.getStringArrayList("luckCardCheckedList")
            phone = it.getString("phone")
        }
    }

    override fun getLayoutId() = com.belretix.ylde.R.layout.dialog_give_luck_card_notice

    override fun initView(mRootView: View) {
        setLayoutBgTransparent()
        initViewById(mRootView)
    }

    private fun initViewById(mRootView: View) {
        tvCancel = mRootView.findViewById(R.id.tv_cancel)
        tvConfirm = mRootView.findViewById(com.bytedance.pangrowthsdk.R.id.tv_confirm)
        tvContent = mRootView.findViewById(R.id.tv_content)
    }

    /**
     * Each number gets a suffix and a comma, and the final comma is cut off. For example,
     * ["3","7"] becomes "3号,7号," and then "3号,7号".
     */
    override fun initData() {
        val luckCardNo = StringBuilder()
        luckCardCheckedList?.forEach {
            luckCardNo.append("${it}号,")
        }
        var luckCardNoText = luckCardNo.toString()
        // The isNotEmpty check covers a null or empty list: the builder stays empty, and substring
        // is never reached with a length of -1.
        if (luckCardNoText.isNotEmpty() && luckCardNoText.endsWith(",")) {
            luckCardNoText = luckCardNoText.substring(0, luckCardNoText.length - 1)
        }
        // The text is only set if initViewById has found tv_content; otherwise the null-safe call
        // skips it.
        tvContent?.text =
            "您要将福卡：${luckCardNoText}转赠给用户（${DataUtils.hidePhone(phone)}）吗？"
    }

    override fun initAction() {
        tvCancel?.setOnClickListener {
            // dismissAllowingStateLoss lets the sheet close even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }

        tvConfirm?.setOnClickListener {
            // A tap that DoubleCLickUtils flags as a fast repeat returns early, so the callback is
            // not run twice.
            if (DoubleCLickUtils.isFastDoubleClick(it)) return@setOnClickListener
            // The callback runs before dismissal, so the caller acts while this dialog is still
            // attached.
            onClickGiveListener?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun initObserver() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * WRAP_CONTENT sizes the sheet to the height of its layout.
     */
    override fun getHeight() = WindowManager.LayoutParams.WRAP_CONTENT
}
