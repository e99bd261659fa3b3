/*
 * Shows the first account-deletion screen: it builds its own title row under the status bar,
 * colours a range of the agreement text, lets the check_delete icon flip between checked and
 * unchecked, and opens DeleteAccountStep2Activity when tv_agree is tapped. isAgree is the only
 * state here, and only the checkbox listener reads or writes it.
 */
package com.alralin.mvvm.ui.my.setting

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.TextUtil
import com.belretix.ylde.R
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class DeleteAccountActivity : BaseMvvmActivity<MyViewModel>() {

    /**
     * Starts false; each tap on check_delete flips it and swaps the icon to match.
     */
    private var isAgree = false
    /***标题标签***/
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvTopTitle: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account
    }

    /**
     * The base title bar is turned off because initView wires up the screen's own title row from
     * the layout.
     */
    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvTopTitle = findViewById(R.id.tv_top_title)
        tvTopTitle?.visibility = View.VISIBLE
        tvTopTitle?.text = "账号注销"
        setStatusBar(false)
        // With system-window fitting turned off, the title row is padded down by the status bar
        // height so it sits below the status bar instead of under it.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener { finish() }
    }

    override fun initData() {
        val content = findViewById<TextView>(R.id.tv_agreement)?.text.toString()
        // The coloured range starts at the fixed offset 6 and ends at the text's length, for
        // example 6 to 20 for a 20-character string, so editing the layout text shifts which
        // characters fall inside it.
        val spanContent = TextUtil.setTextColor(
            content, ColorUtils.getColor(com.dalvoza.video.R.color.color_4393fd),
            6, content.length
        )
        findViewById<TextView>(R.id.tv_agreement)?.text = spanContent
        findViewById<ImageView>(R.id.check_delete)?.setOnClickListener {
            if (isAgree) {
                isAgree = false
                findViewById<ImageView>(R.id.check_delete)?.setImageResource(R.drawable.login_demo_uncheck_cus)
            } else {
                isAgree = true
                findViewById<ImageView>(R.id.check_delete)?.setImageResource(R.drawable.login_demo_check_cus)
            }
        }

        findViewById<TextView>(R.id.tv_agree)?.setOnClickListener {
            // This activity is not finished, so backing out of step 2 returns here.
            DeleteAccountStep2Activity.start(mContext)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are attached, so the screen needs nothing from the caller.
            val intent = Intent(context, DeleteAccountActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initObserver() {

    }
}
