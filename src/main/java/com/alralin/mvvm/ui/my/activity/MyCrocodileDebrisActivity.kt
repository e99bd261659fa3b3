/*
 * Shows the user's crocodile debris and crystal counts and lets them start a synthesis. initData
 * asks the view model for wallet info, and the observer on getWalletDetailResult switches the page
 * between a debris state and an empty state and fills in the crystal text. Tapping submit opens
 * the synthesis dialog. Its onSynthesisSuccess callback stores the flag it receives in marge,
 * reloads the wallet so the observer redraws the counts, then opens the success dialog, which
 * reads marge. initView must run before the observer fires, because the observer writes to the
 * views found there and restores coverDefault.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.my.CrocodileDebrisSynthesisDialog
import com.alralin.mvvm.dialog.my.CrocodileSynthesisSuccessDialog
import com.alralin.mvvm.dialog.my.RuleDialog
import com.alralin.mvvm.ui.my.view.MyAnimView
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils

/**
 * @description 大鳄碎片
 */
class MyCrocodileDebrisActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivCoverBg: ImageView? = null
    private var ivCover: ImageView? = null
    private var tvCrocodileDebris: TextView? = null
    private var tvDebrisNum: TextView? = null
    private var tvHas: TextView? = null
    private var tvNoHas: TextView? = null
    private var layoutDebris: LinearLayout? = null
    private var marge: Boolean? = false
    private var crystalNum:Double = 0.0
    /**
     * Cover drawable as inflated from the layout, kept so the empty state can put it back after
     * the debris image has replaced it.
     */
    private var coverDefault: Drawable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_crocodile_debris
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        tvHas = findViewById(R.id.tv_has)
        tvNoHas = findViewById(R.id.tv_no_has)
        ivCover = findViewById(R.id.iv_cover)
        // Captured before the observer can call setImageResource on ivCover; reading it later
        // could capture the debris image instead of the layout default.
        coverDefault = ivCover?.drawable
        ivCoverBg = findViewById(R.id.iv_cover_bg)
        tvCrocodileDebris = findViewById(R.id.tv_crocodile_debris)
        layoutDebris = findViewById(R.id.layout_debris)
        tvDebrisNum = findViewById(R.id.tv_debris_num)
        initTitleView()
        setListener()

        AnimaUtils.animateView(ivCover)
    }

    override fun initData() {
        getWalletInfo()
    }

    override fun initObserver() {
        // 服务器请求相关
        mViewModel.getWalletDetailResult.observe(this) {
            // A missing crystal count is stored as 0.0.
            crystalNum = it.crystalNum ?: 0.0
            // A nonzero count switches to the "has debris" state, and the else branch restores the
            // empty state, including the debris layout, cover background and cover image.
            if (it.crocodileDebris != 0){ // 有大鳄碎片时显示碎片数量，否则显示空态页面
                tvHas?.visibility = View.VISIBLE
                tvNoHas?.visibility = View.GONE
                layoutDebris?.visibility = View.VISIBLE
                ivCoverBg?.visibility = View.VISIBLE
                ivCover?.setImageResource(R.drawable.crocodile_debris)
                // Shows the count with the 枚 suffix, so a count of 3 becomes "3枚".
                tvDebrisNum?.text = "${it.crocodileDebris}枚"
            } else {
                tvHas?.visibility = View.GONE
                tvNoHas?.visibility = View.VISIBLE
                layoutDebris?.visibility = View.GONE
                ivCoverBg?.visibility = View.GONE
                ivCover?.setImageDrawable(coverDefault)
                tvDebrisNum?.text = "${it.crocodileDebris}枚"
            }
            // Formats the raw response value with the 水晶 suffix; a Double prints with its decimal
            // part, so 12.0 gives "12.0 水晶".
            tvCrocodileDebris?.text = "${it.crystalNum} 水晶"
        }

    }

    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle = findViewById(R.id.layout_title)
        // Top padding equal to the status bar height keeps the custom title below the status bar,
        // since fit-system-window is turned off for this screen.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        findViewById<TextView>(R.id.tv_top_title)?.run {
            this.text = "大鳄碎片"
            this.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_top_right)?.run {
            this.visibility = View.VISIBLE
        }

        findViewById<ImageView>(R.id.iv_page_back).run {
            this.setOnClickListener {
                finish()
            }
        }

        findViewById<ImageView>(R.id.iv_top_right)?.run {
            setOnClickListener {
                // Opens the rule dialog titled 功能介绍, with the crocodile_rule string as its body.
                RuleDialog.newInstance("功能介绍", getString(R.string.crocodile_rule)).showNow(supportFragmentManager,"")
            }
        }
    }

    private fun setListener() {
        // 合成大鳄
        findViewById<TextView>(R.id.tv_submit).run {
            this.setOnClickListener {
                // Returns early when DoubleCLickUtils reports a fast repeat tap on this view, so a
                // quick second tap does not open a second synthesis dialog.
                if (DoubleCLickUtils.isFastDoubleClick(this)){
                    return@setOnClickListener
                }
                showDialogCrocodileDialog()
            }
        }

        // 合成水晶列表
        findViewById<TextView>(R.id.tv_right).run {
            setOnClickListener {
                // Opens the list of crystal synthesis records.
                CrystalMargeListActivity.start(mContext)
            }
        }
    }

    private fun getWalletInfo() {
        mViewModel?.getMyWalletInfo()
    }

    private fun showDialogCrocodileDialog() {
        CrocodileDebrisSynthesisDialog.newInstance().apply {
            showNow(this@MyCrocodileDebrisActivity.supportFragmentManager,"")
            // The dialog invokes this on success with a flag. The flag is saved in marge before
            // the wallet reload, so the success dialog opened afterwards reads the new value.
            onSynthesisSuccess = {
                this@MyCrocodileDebrisActivity.marge = it
                this@MyCrocodileDebrisActivity.getWalletInfo()
                this@MyCrocodileDebrisActivity.showDialogCrocodileSynthesis()
            }
        }
    }

    private fun showDialogCrocodileSynthesis() {
        // Passes marge, with null treated as false, plus the video info built from synthesis.mp4
        // and its accompanying string.
        CrocodileSynthesisSuccessDialog.newInstance(marge?:false, MyAnimView.VideoInfo("synthesis.mp4", "2d07daf09ec66453bfe9b7f8ba86f5ff")).showNow(supportFragmentManager, "")
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Launches the screen with no extras; all of its data comes from the wallet request.
            val intent = Intent(context, MyCrocodileDebrisActivity::class.java)
            context.startActivity(intent)
        }
    }
}
