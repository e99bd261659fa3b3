/*
 * Shows an explanatory dialog whose tips text is filled in with a service charge split fetched
 * when the dialog opens. initData requests the ratio. The observer converts it into a pair of
 * percentages and formats them into tv_tips4, while both buttons only dismiss the dialog.
 */
package com.alralin.mvvm.dialog.star

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.LogUtil
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.StarPushViewModel

class StarDataDescDialog : BaseMvvmDialogFragment<StarPushViewModel>() {
    companion object {
        @JvmStatic
        fun newInstance(): StarDataDescDialog {
            val bundle = Bundle()
            val fragment = StarDataDescDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View?) {
        this.view?.findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        this.view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun getServiceCharge(){
        mViewModel?.getServiceCharge()
    }

    override fun initData() {
        getServiceCharge()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_star_data_desc
    }

    override fun initAction() {
    }

    override fun initObserver() {
        //获取服务费比率
        mViewModel?.getServiceChargeResult?.observe(this){results ->
            try {
                // Scales the ratio string to a percentage. A null result counts as 0, and a
                // non-numeric string throws, which the catch below logs. For example, "0.15" gives
                // 15.0, shown formatted with a % sign, and the remaining 85.0 is formatted without
                // one.
                val proportion = ((results?.toDouble() ?: 0.0) * 100.0)
                val str = "${DataUtils.formatNumber(proportion)}%"
                val percentage = DataUtils.formatNumber(100.0 - (proportion))

                val tv = view?.findViewById<TextView>(R.id.tv_tips4)
                // Does nothing if the view is gone or has no tv_tips4.
                if (tv != null) {
                    tv.text = String.format(getString(R.string.txt_star_data_desc), str, percentage)
                }

            }catch (e:Exception){
                LogUtil.e("请求--提现手续费--" + e.message)
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

}
