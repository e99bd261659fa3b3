/*
 * Shows one card item passed in the fragment arguments, or an empty placeholder when no item is
 * supplied, and lets the user give the card away. newInstance packs the item and position into a
 * Bundle. initView binds the views, fills them through initDataView and wires the give button.
 * initDataView also asks the view model for the wallet and the giving fee, and the observers store
 * the results in userCoin and giveFree. When the user confirms the give dialog, those two values
 * decide between opening the give screen and offering a recharge.
 */
package com.alralin.mvvm.ui.my.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrolix.lib_core.LibCore
import com.calrolix.lib_core.base.fragment.BaseMvvmFragment
import com.calrolix.lib_core.dialog.CommonNoticeDialog
import com.calrolix.lib_core.image.load.ImageManager
import com.calrolix.lib_core.storage.LocalCacheUtil
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DateUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.ToastUtils
import com.belretix.ylde.R
import com.alralin.mvvm.model.response.TycoonInfoItemModel
import com.alralin.mvvm.ui.my.activity.GiveCrocodileCardActivity
import com.alralin.mvvm.ui.vip_center.RechargeCoinActivity
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import com.alralin.utils.AnimaUtils
import com.alralin.utils.ShapeUtils

class CrocodileItemFragment : BaseMvvmFragment<MyViewModel>() {
    private var ivCover: ImageView? = null
    private var layout: RelativeLayout? = null
    private var tvNo: TextView? = null
    private var tvAccount: TextView? = null
    private var tvMechanism: TextView? = null
    private var tvLevel: TextView? = null
    private var tvActivated: TextView? = null
    private var tvTime: TextView? = null
    private var tvHas: TextView? = null
    private var tvNoHas: TextView? = null
    private var layoutInfo: LinearLayout? = null
    private var ivFrame: ImageView? = null
    private var ivNext: ImageView? = null
    private var ivLast: ImageView? = null
    private var layoutImg: RelativeLayout? = null
    private var data: TycoonInfoItemModel? = null
    private var tvIndex: TextView? = null
    private var layoutBottom: LinearLayout? = null
    /**
     * Coin balance from the latest wallet result; it stays 0 until that result arrives.
     */
    private var userCoin = 0
    /**
     * Fee for giving a card, shown in the confirm dialog; it stays 0 until the fee result arrives,
     * and a null result also sets it to 0.
     */
    private var giveFree = 0

    override fun getLayoutRes(): Int {
        return R.layout.layout_banner_crocodile
    }

    override fun initView(mRootView: View) {
        tvHas = view?.findViewById(R.id.tv_has)
        tvNoHas = view?.findViewById(R.id.tv_no_has)
        ivCover = view?.findViewById(R.id.iv_cover)
        tvNo = view?.findViewById(R.id.tv_no)
        tvAccount = view?.findViewById(R.id.tv_account)
        tvMechanism = view?.findViewById(R.id.tv_mechanism)
        tvLevel = view?.findViewById(R.id.tv_level)
        tvTime = view?.findViewById(R.id.tv_time)
        layoutInfo = view?.findViewById(R.id.layout_info)
        ivFrame = view?.findViewById(R.id.iv_frame)
        ivNext = view?.findViewById(R.id.iv_next_right)
        ivLast = view?.findViewById(R.id.iv_last_left)
        layout = view?.findViewById(R.id.layout)
        tvIndex = view?.findViewById(R.id.tv_index)
        layoutImg = view?.findViewById(R.id.layout_img)
        layoutBottom = view?.findViewById(com.dalvoza.video.R.id.layout_bottom)
        tvActivated = view?.findViewById(R.id.tv_activated)
        // The activated badge gets its background shape in code, built from two color resources
        // and two sizes.
        tvActivated?.background = ShapeUtils.commonShape(
            mContext!!.resources.getColor(R.color.color_FF181A1E),
            6f,
            0.5f,
            mContext!!.resources.getColor(R.color.color_40FFFFFF)
        )
        // initDataView runs before the listener is set, and it also fires both network requests.
        initDataView()
        setListener(view)
    }

    override fun initObserver() {
        mViewModel?.let {
            it.getSendPhoneCodeResult?.observe(this, Observer {
                ToastUtils.normal("发送成功")
            })

            // Each wallet result replaces userCoin and refreshes the index label and the arrows.
            it.getWalletDetailResult.observe(this, Observer { model ->
                userCoin = DataUtils.formatNumber(model.coin).toInt()
                val type = arguments?.getInt("position")
                model?.let {
                    // The label reads position over total card count, e.g. position 2 with
                    // blindBoxCardNum 5 gives "2 / 5"; without arguments the position part prints
                    // as null.
                    tvIndex?.text = "$type / ${model.blindBoxCardNum}"

                    // Arrows hide with INVISIBLE, not GONE, so their space is kept. The !! throws
                    // if blindBoxCardNum is null.
                    if (model.blindBoxCardNum!!.toInt() >= 1) {
                        ivNext?.visibility = View.VISIBLE
                        ivLast?.visibility = View.VISIBLE
                    } else {
                        ivNext?.visibility = View.INVISIBLE
                        ivLast?.visibility = View.INVISIBLE
                    }
                }

            })

            it.getGiveCrocodileFreeResult.observe(this, Observer { model ->
                giveFree = model?.coin ?: 0

            })
        }
    }


    private fun getWalletInfo() {
        mViewModel?.let { it.getMyWalletInfo() }
    }

    private fun getGiveFree() {
        mViewModel?.let { it.getGiveCrocodileFree() }
    }

    private fun setListener(view: View?) {
        view?.findViewById<TextView>(R.id.tv_give)?.let { btn ->
            btn.setOnClickListener {
                // Taps that DoubleCLickUtils flags within its 200 threshold are ignored, so one
                // tap cannot open two dialogs.
                if (DoubleCLickUtils.isFastDoubleClick(it, 200)) return@setOnClickListener
                showNoticeDialog()

            }
        }
    }


    private fun initDataView() {
        // A missing value or one of another type gives null through as?, which leads to the
        // placeholder branch below.
        data = arguments?.getSerializable("data") as? TycoonInfoItemModel
        data?.let {
            // Relative picture paths are resolved against the CDN base URL
            var picUrl: String?
            picUrl = if (it.pic == null || it.pic!!.startsWith("http")) it.pic else LocalCacheUtil.cdnUrl + it.pic
            // A pic of img/1.png loads as LocalCacheUtil.cdnUrl followed by img/1.png. Absolute
            // http values and null are passed on unchanged.
            ImageManager.getInstance().load(LibCore.mContext, picUrl, ivCover)
            tvNo?.text = "编号:" + it.goodsName
            tvAccount?.text = "所属账号:" + UserInfoUtil.getUserPhone()
            tvMechanism?.text = "发行机构:" + it.institutionName
            tvLevel?.text = "卡片等级:" + it.levelName
            tvTime?.text = "收藏时间:" + DateUtil.getDateYmdFromDatetime(it.createTime)
            // Only an explicit true counts as activated: the bottom bar is hidden and the badge is
            // shown. Null or false shows the bar instead.
            if (it.activated == true) {
                layoutBottom?.visibility = View.GONE
                tvActivated?.visibility = View.VISIBLE
            } else {
                layoutBottom?.visibility = View.VISIBLE
                tvActivated?.visibility = View.GONE
            }
        }
        // The placeholder state hides the owned label, the index and the info block, swaps the
        // frame image and animates the image area.
        if (data == null) {
            tvHas?.visibility = View.GONE
            tvNoHas?.visibility = View.VISIBLE
            tvIndex?.visibility = View.GONE
            ivFrame?.setImageResource(R.drawable.ic_open_prop)
            layoutInfo?.visibility = View.GONE
            AnimaUtils.animateView(layoutImg)
        } else {
            tvHas?.visibility = View.VISIBLE
            tvNoHas?.visibility = View.GONE
            ivFrame?.setImageResource(R.drawable.crocodile_frame)
            val drawable = ContextCompat.getDrawable(
                mContext!!,
                R.drawable.crocodile_no_left
            )
            tvNo?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Both requests run for real cards and for the placeholder alike; their results reach this
        // fragment only through the observers in initObserver.
        getWalletInfo()
        getGiveFree()

    }

    private fun showNoticeDialog() {
        val centerDialog = CommonNoticeDialog.newInstance()
        // The fee in the text is read when the dialog opens, so it reads 0 if the fee result has
        // not arrived yet.
        centerDialog.setContent("赠送娱乐大鳄需扣除" + giveFree + "金币手续费，一旦赠送成功无法再撤回，是否确定赠送")
        centerDialog.setTitleVisible(true)
        centerDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        // showNow shows the dialog at once, and the click handler is attached right after.
        centerDialog.showNow(parentFragmentManager, "")
        centerDialog.setOnClickRightBtn {
            // With userCoin 50 and giveFree 30 the give screen opens with blindBoxGoodsId, or an
            // empty id if there is no item. With userCoin 20 the recharge dialog appears instead.
            if (userCoin >= giveFree) {
                GiveCrocodileCardActivity.start(mContext!!, data?.blindBoxGoodsId ?: "")
            } else {
                showCoinDialog()
            }
        }
    }

    private fun showCoinDialog() {
        val centerDialog = CommonNoticeDialog.newInstance()
        centerDialog.setContent("金币不足，立即前往金币充值")
        centerDialog.setTitleVisible(true)
        centerDialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
        // This dialog uses childFragmentManager, while the confirm dialog uses
        // parentFragmentManager.
        centerDialog.showNow(childFragmentManager, "")
        centerDialog.setOnClickRightBtn {
            RechargeCoinActivity.start(mContext!!)
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(type: Int, data: TycoonInfoItemModel?, position: Int): CrocodileItemFragment {
            val mSimpleFragment = CrocodileItemFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putSerializable("data", data)
            bundle.putSerializable("position", position)
            mSimpleFragment.arguments = bundle
            return mSimpleFragment
        }
    }
}
