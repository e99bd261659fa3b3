/*
 * Shows a full-screen confirmation after a sale, with the item cover and a text combining its name
 * and a count. The caller passes the sell-order model and count as intent extras through start.
 * initView reads these extras before building the views, because initTitleView uses them for the
 * text and the cover. A tap anywhere on the root closes the screen.
 */
package com.alralin.mvvm.ui.order.crocodile

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.IBusListener
import com.alralin.mvvm.model.response.SellOrderInfoModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils

class NewCroDebrisSellSusActivity : BaseMvvmActivity<MyViewModel>() {
    private var sellOrderInfo: SellOrderInfoModel? = null
    /**
     * This comes from the "num" extra and defaults to 1 when the extra is missing.
     */
    private var num: Int? = null
    private var containerLayout: LinearLayout? = null
    private var conRoot: ConstraintLayout? = null
    private var ivCover: ImageView? = null
    private var ivCoverTop: ImageView? = null
    private var tvDesc: TextView? = null

    private val function: IBusListener = IBusListener {

    }


    companion object {
        @JvmStatic
        fun start(context: Context, sellOrderInfo: SellOrderInfoModel?, num: Int) {
            val intent = Intent(context, NewCroDebrisSellSusActivity::class.java)
            // The model travels as a Serializable extra and is read back with getSerializableExtra
            // under the same key.
            intent.putExtra("sellOrderInfo", sellOrderInfo)
            intent.putExtra("num", num)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crocoodile_debris_sell_sus
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initView() {
        // The extras are read before initTitleView, which needs both values.
        sellOrderInfo = intent.getSerializableExtra("sellOrderInfo") as SellOrderInfoModel?
        num = intent.getIntExtra("num", 1)
        Bus.getInstance().addListener(function)
        initDataView()
        initTitleView()

    }

    private fun initDataView() {
        containerLayout = findViewById<LinearLayout>(R.id.container_layout)
        ivCover = findViewById<ImageView>(R.id.iv_cover)
        ivCoverTop = findViewById<ImageView>(R.id.iv_cover_top)
        tvDesc = findViewById<TextView>(R.id.tv_desc)
        conRoot = findViewById<ConstraintLayout>(R.id.con_root)
        conRoot?.setOnClickListener(View.OnClickListener { v -> finish() })
        // The content fades in over 2000 while the background image rotates with a duration of
        // 30000.
        AnimaUtils.alphaAnima0To1(containerLayout, 2000)
        AnimaUtils.rotateAnima(findViewById(R.id.iv_bg), 30000)
    }

    private fun initTitleView() {
        setStatusBar(false)
        // Kotlin string concatenation writes "null" for a missing model or name.
        tvDesc?.setText("获得" + sellOrderInfo?.playletName + num + "枚!")
        var coverUrl = sellOrderInfo?.cover
        // Relative cover paths are prefixed with the CDN base url
        if (coverUrl != null && !coverUrl.startsWith("http")) {
            coverUrl = LocalCacheUtil.getCdnUrl() + coverUrl
        }
        // A cover that already starts with http is used unchanged. A null cover is passed to the
        // loader as is. The image is drawn with a corner radius of 6.
        ImageManager.getInstance().loadImgWithRadius(mContext, coverUrl, ivCover, 6)

    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
