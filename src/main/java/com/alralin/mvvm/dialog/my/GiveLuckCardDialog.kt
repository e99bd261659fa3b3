/*
 * Shows a bottom sheet where the user picks luck cards from a four-column grid, passes an image
 * captcha and an SMS code, and then transfers the chosen cards to a phone number. initView binds
 * the views, builds the grid and loads the first captcha, and initData asks the view model for the
 * cards. The observers in initObserver do the rest: one fills the grid, one starts the SMS
 * countdown, and one closes the dialog after a successful transfer. luckCardList holds every card
 * with its checked flag, while defaultList is either its first four entries or the same list.
 * luckCardCheckedList is rebuilt from luckCardList on every tap, and the transfer request is sent
 * only from the notice dialog's callback.
 */
package com.alralin.mvvm.dialog.my

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.dialog.BaseMvvmBottomSheetDialog
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.storage.UserInfoUtil
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DataUtils
import com.calrolix.lib_core.util.DipUtil
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.LogUtil
import com.calrolix.lib_core.util.ToastUtils
import com.google.android.material.textfield.TextInputEditText
import com.dalvoza.video.R
import com.alralin.contants.MyContants
import com.alralin.mvvm.adapter.my.GiveLuckyCardAdapter
import com.alralin.mvvm.model.request.AppLoginReq
import com.alralin.mvvm.model.request.MyLuckCardGiveReq
import com.alralin.mvvm.model.request.MyLuckCardListReq
import com.alralin.mvvm.model.response.MyLuckCardListByIdModel
import com.alralin.mvvm.model.response.MyLuckCardListModel
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

/**
 * 转赠福卡弹窗
 */
class GiveLuckCardDialog : BaseMvvmBottomSheetDialog<MyViewModel>() {
    private var dataAdapter: GiveLuckyCardAdapter? = null
    private var rvData: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var ivLuckCardMore: ImageView? = null
    private var tvLuckCardNum: TextView? = null
    private var tvLoginPhone: TextView? = null
    private var etPhone: AppCompatEditText? = null
    private var etImgCode: TextInputEditText? = null
    private var ivImgCode: ImageView? = null
    private var etPhoneCode: TextInputEditText? = null
    private var tvGetPhoneCode: TextView? = null
    private var tvFeeDesc: TextView? = null
    private var tvConfirm: TextView? = null
    /**
     * Keeps the last card response; the per-card fee is read from the first entry of its list.
     */
    private var luckCardListInfo: MyLuckCardListByIdModel? = null
    /**
     * This is the collapsed grid content. subList returns a view over luckCardList, so both lists
     * share the same item objects and their checked flags.
     */
    private var defaultList: List<MyLuckCardListModel>? = null
    private var luckCardId: String? = null

    /**
     * Tracks whether the grid shows the full list (true) or only defaultList (false).
     */
    private var isShowMore = false
    private var luckCardList: MutableList<MyLuckCardListModel>? = null

    private var phone: String? = null
    private var imgCode: String? = null
    private var code: String? = null
    /**
     * Holds the ids of the checked cards. It is sent as userBlessingIds, passed to the notice
     * dialog, and its size drives the fee text.
     */
    private val luckCardCheckedList: ArrayList<String> = ArrayList()
    var onGiveSuccessListener: (() -> Unit)? = null

    companion object {
        /**
         * @param luckCardId 福卡祝贺语id
         */
        @JvmStatic
        fun newInstance(luckCardId: String?): GiveLuckCardDialog {
            // The id is stored in the arguments and read back in initView.
            val args = Bundle()
            args.putString("luckCardId", luckCardId)
            val fragment = GiveLuckCardDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_give_luck_card;
    }

    override fun getHeight(): Int {
        // The sheet takes 75% of the screen height.
        return (DipUtil.getScreenHeight() * 0.75f).toInt()
    }

    override fun initView(view: View) {
        arguments?.let {
            luckCardId = it.getString("luckCardId")
        }

        setLayoutBgTransparent()
        initDataView(view)
        initRecycleView()
        // loadImgCode creates a new uid before the image request, so uid always matches the
        // captcha currently on screen.
        loadImgCode(uid)
        tvLoginPhone?.text =
            "*当前登录号码：" + DataUtils.hidePhone(UserInfoUtil.getUserPhone())
    }

    override fun initData() {
        getMyLuckCard()
    }

    /**
     * The cards are filtered by the blessing id from the arguments, and the result comes back
     * through getMyLuckCardListResult.
     */
    private fun getMyLuckCard() {
        val req = MyLuckCardListReq()
        req.blindBoxBlessingId = luckCardId
        mViewModel?.getMyLuckCardList(req)
    }

    /**
     * Uses the logged-in user's stored phone rather than the typed one, together with the typed
     * captcha and the uid of the displayed image.
     */
    private fun getCodeByImgCode() {
        val req = AppLoginReq()
        req.phone = UserInfoUtil.getUserPhone()
        req.code = imgCode
        req.uid = uid
        mViewModel?.getCodeByImgCode(req)
    }

    /**
     * phone and code are the values captured by the last confirm click, which passed validation
     * before the notice dialog opened.
     */
    private fun myLuckCardGive() {
        val req = MyLuckCardGiveReq()
        req.phone = phone
        req.code = code
        req.userBlessingIds = luckCardCheckedList

        mViewModel?.luckCardGive(req)
    }

    /**
     * 初始化数据显示view
     */
    private fun initDataView(mRootView: View) {
        tvTitle = mRootView.findViewById(R.id.tv_title)
        ivClose = mRootView.findViewById(R.id.iv_title_right)
        rvData = mRootView.findViewById(R.id.rv_data)
        ivLuckCardMore = mRootView.findViewById(R.id.iv_luck_card_more)
        tvLuckCardNum = mRootView.findViewById(R.id.tv_luck_card_num)
        tvLoginPhone = mRootView.findViewById(R.id.tv_login_phone)
        etPhone = mRootView.findViewById(R.id.et_phone)
        etImgCode = mRootView.findViewById(R.id.et_img_code)
        ivImgCode = mRootView.findViewById(R.id.iv_img_code)
        etPhoneCode = mRootView.findViewById(R.id.et_phone_code)
        tvGetPhoneCode = mRootView.findViewById(R.id.tv_phone_code_get)
        tvFeeDesc = mRootView.findViewById(R.id.tv_fee_desc)
        tvConfirm = mRootView.findViewById(R.id.tv_confirm)
    }

    /*初始化卡包*/
    private fun initRecycleView() {
        dataAdapter = GiveLuckyCardAdapter(null)
        val layoutManager = GridLayoutManager(mContext, 4)
        rvData?.layoutManager = layoutManager
        rvData?.adapter = dataAdapter
        // A tap flips the checked flag of every shown item that has the tapped card's id, so an
        // unchecked card becomes checked and a checked one becomes unchecked.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            val model = dataAdapter?.data?.safeGet(position)
            dataAdapter?.data?.forEach { item ->
                if (item?.id == model?.id) {
                    item?.isChecked = !(model?.isChecked ?: false)
                }
            }
            dataAdapter?.notifyDataSetChanged()
            // The checked ids are rebuilt from the full card list, so checked items hidden in the
            // collapsed view are still counted.
            luckCardCheckedList.clear()
            luckCardList?.forEach { m ->
                if (m?.isChecked == true) {
                    // Checked cards with a null id are skipped and never reach the request.
                    luckCardCheckedList.add(m.id ?: return@forEach)
                }
            }
            setFeeDesc()
            LogUtil.e("请求--选择福卡数量：${luckCardCheckedList.size}")
        }
    }

    /**
     * 设置底部描述
     */
    private fun setFeeDesc() {
        // The fee is the count times the first card's donationCost. For example, 3 cards at 2.0
        // cost 6.0; with no cards loaded the cost falls back to 0.0.
        val num = luckCardCheckedList.size
        val cost = luckCardListInfo?.list?.safeGet(0)?.donationCost ?: 0.0
        val fee = num * cost
        tvFeeDesc?.text =
            "*注:转赠福卡每张收取${DataUtils.formatNumber(cost)}金币手续费(${DataUtils.formatNumber(fee)}金币)"
        tvConfirm?.text = "花费${DataUtils.formatNumber(fee)}金币确认转赠"
        tvLuckCardNum?.text = "您已选择${num}张福卡"
    }

    private fun showLuckCardGiveNoticeDialog() {
        // The transfer is sent only if the user accepts in this notice dialog.
        val dialog = GiveLuckCardNoticeDialog.newInstance(luckCardCheckedList, phone)
        dialog.showNow(parentFragmentManager, "")
        dialog.onClickGiveListener = {
            myLuckCardGive()
        }
    }

    override fun initAction() {
        ivClose?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Swaps the grid between the collapsed and full lists. Checked flags live on the shared
        // items, so a selection survives the switch.
        ivLuckCardMore?.setOnClickListener {
            if (isShowMore) {
                isShowMore = false
                ivLuckCardMore?.setImageResource(R.drawable.ic_luck_card_more)
                dataAdapter?.setList(defaultList)
            } else {
                isShowMore = true
                ivLuckCardMore?.setImageResource(R.drawable.ic_luck_card_less)
                dataAdapter?.setList(luckCardList)
            }
        }

        ivImgCode?.setOnClickListener {
            loadImgCode(uid)
        }

        // Checks the phone, then the captcha, each with its own toast. Only when both are filled
        // is the SMS code requested.
        tvGetPhoneCode?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            phone = etPhone?.text?.trim()?.toString()
            imgCode = etImgCode?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                ToastUtils.normal("请输入手机号")
            } else if (imgCode.isNullOrEmpty()) {
                ToastUtils.normal("请输入图形验证码")
            } else {
                getCodeByImgCode()
            }
        }

        // Checks the phone, then the SMS code, then that at least one card is checked, before
        // opening the notice dialog.
        tvConfirm?.setOnClickListener {
            if (DoubleCLickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            phone = etPhone?.text?.trim()?.toString()
            code = etPhoneCode?.text?.trim()?.toString()
            if (phone.isNullOrEmpty()) {
                ToastUtils.normal("请输入手机号")
            } else if (code.isNullOrEmpty()) {
                ToastUtils.normal("请输入验证码")
            } else if (luckCardCheckedList.size < 1) {
                ToastUtils.normal("请选择您要转赠的卡片")
            } else {

                showLuckCardGiveNoticeDialog()
            }
        }
    }

    override fun initObserver() {
        mViewModel?.apply {
            //卡获取
            getMyLuckCardListResult.observe(this@GiveLuckCardDialog) {
                luckCardListInfo = it
                // A null response becomes an empty list, so the grid clears and the fee reads
                // zero.
                luckCardList = it?.list?.toMutableList() ?: ArrayList()
                defaultList = luckCardList
                // With more than four cards the toggle is shown and the grid starts collapsed; for
                // example, 10 cards show the first 4.
                if ((luckCardList?.size ?: 0) > 4) {
                    ivLuckCardMore?.visibility = View.VISIBLE
                    defaultList = luckCardList?.subList(0, 4)
                } else {
                    ivLuckCardMore?.visibility = View.GONE
                }
                dataAdapter?.setList(defaultList)

                // Refreshes the texts for the current selection, which is empty on first load.
                setFeeDesc()
            }
            //获取验证码
            getCodeByImgCodeResult.observe(this@GiveLuckCardDialog) {
                ToastUtils.normal("获取验证码成功")
                // The countdown starts only after a successful SMS request, so a failed request
                // leaves the button clickable.
                startCountdown()
            }
            //转赠成功
            luckCardGiveResult.observe(this@GiveLuckCardDialog) {
                ToastUtils.normal("转赠成功")
                onGiveSuccessListener?.invoke()
                dismissAllowingStateLoss()
            }
        }
    }


    /*加载验证码图片*/
    private fun loadImgCode(phone: String) {
        // A fresh timestamp uid gives each image a new URL. With the memory cache skipped and the
        // disk cache off, Glide fetches a new captcha every time.
        uid = System.currentTimeMillis().toString() //加入刷新一次
        val url = MyContants.urlBase + "applet/captcha/graphics?uid=${uid}&type=png"
        val options1 = RequestOptions().skipMemoryCache(true).diskCacheStrategy(
            DiskCacheStrategy.NONE
        )
        System.currentTimeMillis()
        ivImgCode?.let {
            Glide.with(mContext).setDefaultRequestOptions(options1).load(url).into(it)
        }
    }

    private var uid = ""

    private fun startCountdown() {
        // Runs for 60 seconds with a tick each second. The button shows the seconds left and
        // cannot be clicked until onFinish restores it.
        object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 当倒计时滴答作响时执行的操作
                val secondsRemaining = millisUntilFinished / 1000
                tvGetPhoneCode?.text = "重新获取(${secondsRemaining})s"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.color_50p_ffffff))
                tvGetPhoneCode?.isClickable = false
            }

            override fun onFinish() {
                // 当倒计时结束时执行的操作
                tvGetPhoneCode?.text = "获取验证码"
                tvGetPhoneCode?.setTextColor(ColorUtils.getColor(R.color.white))
                tvGetPhoneCode?.isClickable = true
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * 显示测试数据
     */
    private fun showTestData() {
        // Fills the grid with ten local cards with ids 1 to 10 and applies the same collapse rule
        // as the card observer.
        luckCardList = ArrayList()
        defaultList = ArrayList()
        luckCardList!!.add(MyLuckCardListModel(id = "1"))
        luckCardList!!.add(MyLuckCardListModel(id = "2"))
        luckCardList!!.add(MyLuckCardListModel(id = "3"))
        luckCardList!!.add(MyLuckCardListModel(id = "4"))
        luckCardList!!.add(MyLuckCardListModel(id = "5"))
        luckCardList!!.add(MyLuckCardListModel(id = "6"))
        luckCardList!!.add(MyLuckCardListModel(id = "7"))
        luckCardList!!.add(MyLuckCardListModel(id = "8"))
        luckCardList!!.add(MyLuckCardListModel(id = "9"))
        luckCardList!!.add(MyLuckCardListModel(id = "10"))
        defaultList = luckCardList

        if ((luckCardList?.size ?: 0) > 4) {
            ivLuckCardMore?.visibility = View.VISIBLE
            defaultList = luckCardList!!.subList(0, 4)
        } else {
            ivLuckCardMore?.visibility = View.GONE
        }
        dataAdapter?.setList(defaultList)
    }

}
