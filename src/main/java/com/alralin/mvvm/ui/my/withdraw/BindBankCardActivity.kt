/*
 * Screen for binding a bank card, built on BaseMvvmActivity with a WithdrawViewModel. initView
 * looks up the title bar and back button first, then the two notice texts and the confirm button.
 * The base title bar is turned off, and this screen draws its own title layout, which is padded
 * below the status bar. initData and initObserver are overridden with empty bodies.
 */
package com.alralin.mvvm.ui.my.withdraw

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.WithdrawViewModel

/**
 * 绑定银行卡页面
 */
class BindBankCardActivity : BaseMvvmActivity<WithdrawViewModel>() {

    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null

    private var tvIdNumNotice: TextView? = null
    private var tvBankNumNotice: TextView? = null
    private var btnConfirm: TextView? = null


    override fun initView() {
        initTitleView()
        initDataView()
        initViewListener()
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)

        // Top padding equal to the status bar height keeps the title layout from sitting under the
        // status bar, since isSetFitSystemWindow returns false.
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        // The back button only finishes this activity and returns no result.
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initDataView() {
        btnConfirm = findViewById(R.id.btn_confirm)
        tvIdNumNotice = findViewById(R.id.tv_id_num_notice)
        tvBankNumNotice = findViewById(R.id.tv_bank_num_notice)
    }


    private fun initViewListener() {
        btnConfirm?.setOnClickListener {

        }
    }

    override fun initData() {
    }

    override fun initObserver() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank_card
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Returning false hides the base title bar, and the layout's own title bar is shown instead.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }
    companion object{

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BindBankCardActivity::class.java)
            context.startActivity(intent)
        }
    }
}
