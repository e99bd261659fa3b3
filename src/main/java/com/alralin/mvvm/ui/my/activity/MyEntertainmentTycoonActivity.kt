/*
 * Shows the details of one entertainment tycoon card passed in through the launching Intent.
 * start() puts the model in as an extra, and initView() reads it back, finds the views and wires
 * the listeners. showTycoonInfo() then copies the model's fields into the text and image views.
 * The same model supplies the goods id used when the privilege dialog opens; with no model, the
 * views keep their layout defaults.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.dialog.home.TycoonCardPrivilegeDialog
import com.alralin.mvvm.model.response.TycoonInfoItemModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 *  描述：我的娱乐大亨
 */
class MyEntertainmentTycoonActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var tvDuiHuan: TextView? = null
    private var tvPrivilegeDesc: TextView? = null
    private var ivCover: ImageView? = null
    private var tvTycoonName: TextView? = null
    private var tvBirthday: TextView? = null
    private var tvJigouName: TextView? = null
    private var tvLevelName: TextView? = null
    private var tvNumString: TextView? = null
    /**
     * Set once in initView() from the Intent; it is null when the extra is missing or was stored
     * as null.
     */
    private var tycoonInfo: TycoonInfoItemModel? = null

    companion object {
        @JvmStatic
        fun start(context: Context,tycoonInfo : TycoonInfoItemModel?) {
            context.startActivity(Intent(context, MyEntertainmentTycoonActivity::class.java)
                .apply {
                    putExtra("tycoonInfo",tycoonInfo)
                })
        }
    }
    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_my_entertainment_tycoon
    }

    override fun initView() {
        // The extra is read back as a Serializable, so start() must have stored the model that
        // way, and this read has to happen before showTycoonInfo() runs.
        tycoonInfo = intent?.getSerializableExtra("tycoonInfo") as TycoonInfoItemModel?
        initDataView()
        initTitleView()
        initViewListener()
        // Runs last because it writes into the views that initDataView() found.
        showTycoonInfo()
    }
    private fun initDataView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        tvDuiHuan = findViewById(R.id.tv_duihuan)
        tvPrivilegeDesc = findViewById(R.id.tycoon_privilege_desc)
        ivCover = findViewById(R.id.iv_cover_img)
        tvTycoonName = findViewById(R.id.tv_tycoon_name)
        tvBirthday = findViewById(R.id.tv_birthday)
        tvJigouName = findViewById(R.id.tv_jigou_name)
        tvLevelName = findViewById(R.id.tv_level_name)
        tvNumString = findViewById(R.id.tv_num_string)
    }
    private fun showTycoonInfo() {
        tycoonInfo?.let { tycoonInfo ->
            var pic = tycoonInfo.pic
            // A relative path gets the CDN base prefixed, so "cover/a.png" becomes getCdnUrl() +
            // "cover/a.png". A path starting with "http" is used unchanged, and a null pic is
            // passed to the loader as it is.
            if(pic != null && !pic.startsWith("http")){
                pic = LocalCacheUtil.getCdnUrl() + tycoonInfo.pic
            }
            ImageManager.getInstance().loadImgWithRadius(mContext,pic,ivCover,10)
            tvTycoonName?.text = tycoonInfo.goodsName
            // createTime is shown reduced to its year-month-day part by DateUtil.
            tvBirthday?.text = DateUtil.getDateYmdFromDatetime(tycoonInfo.createTime)
            tvJigouName?.text = tycoonInfo.institutionName
            tvLevelName?.text = tycoonInfo.levelName
            tvNumString?.text = tycoonInfo.numbering
        }
    }
    private fun initTitleView() {
        setStatusBar(false)
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initViewListener() {
        tvDuiHuan?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            ToastUtils.normal("功能暂未开放")
        }
        tvPrivilegeDesc?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            // The goods id may be null when no model was passed. showNow() attaches the dialog
            // immediately, with an empty tag.
            TycoonCardPrivilegeDialog.newInstance(tycoonInfo?.blindBoxGoodsId).showNow(supportFragmentManager,"")
        }
    }
    override fun initData() {

    }

    override fun initObserver() {
    }
}
