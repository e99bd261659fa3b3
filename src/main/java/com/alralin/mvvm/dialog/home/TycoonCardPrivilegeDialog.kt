/*
 * Shows a dialog listing the privilege entries that the view model returns for one blind-box id.
 * newInstance puts the id into the arguments, onCreate reads it back into blindBoxId, and initData
 * sends it in the request. initView binds the views and attaches an adapter that starts with no
 * data. The observer in initObserver then replaces the adapter's contents with each result the
 * view model posts. The close icon is the only control wired up, and it dismisses the dialog.
 */
package com.alralin.mvvm.dialog.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrolix.lib_core.base.dialog.BaseMvvmDialogFragment
import com.calrolix.lib_core.image.load.GlideBlurTransformation
import com.belretix.ylde.R
import com.alralin.mvvm.adapter.my.TycoonPrivilegeDescAdapter
import com.alralin.mvvm.model.request.MyTycoonCardPrivilegeReq
import com.alralin.mvvm.model.response.TycoonPrivilegeBean
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel

class TycoonCardPrivilegeDialog : BaseMvvmDialogFragment<MyViewModel>() {
    /**
     * Null when newInstance was given null or the arguments are missing; it is passed into the
     * request unchanged.
     */
    private var blindBoxId: String? = null
    private var ivBg: ImageView? = null
    private var ivClose: ImageView? = null
    private var rvPrivilege: RecyclerView? = null
    private var descAdapter: TycoonPrivilegeDescAdapter? = null
    override fun initView(view: View) {
        initViewById(view)
        initRecycle()
    }


    private fun initViewById(view: View) {
        ivBg = view.findViewById(R.id.iv_big_bg)
        // This id comes from another module's R class, so the layout must use that exact id;
        // otherwise ivClose stays null and initAction attaches no close handler.
        ivClose = view.findViewById(com.tb.mob.R.id.iv_close)
        rvPrivilege = view.findViewById(R.id.rv_privilege)
    }

    /**
     * 查询酋长卡权益
     */
    private fun getPrivilegeInfo() {
        mViewModel?.getMyTycoonCardPrivilege(
            MyTycoonCardPrivilegeReq().apply {
                // The labelled this is needed because inside apply a bare blindBoxId resolves to
                // the request's own property, which would assign that property to itself.
                blindBoxId = this@TycoonCardPrivilegeDialog.blindBoxId
            }
        )
    }

    private fun initRecycle() {
        val layoutManager =
            LinearLayoutManager(this.mContext)
        // Starts with no items, so the list stays empty until the first result reaches the
        // observer.
        descAdapter = TycoonPrivilegeDescAdapter(null)
        rvPrivilege?.layoutManager = layoutManager
        rvPrivilege?.adapter = descAdapter
    }

    override fun initData() {
        getPrivilegeInfo()
    }

    override fun initAction() {
        // dismissAllowingStateLoss lets the dismissal go through even if the host state has
        // already been saved.
        ivClose?.setOnClickListener { this@TycoonCardPrivilegeDialog.dismissAllowingStateLoss() }
    }

    override fun initObserver() {
        mViewModel?.getMyTycoonCardPrivilegeResult?.observe(this) {
            // setList replaces the whole list on each emission rather than appending, so a
            // repeated result does not duplicate rows.
            descAdapter?.setList(it)
        }
    }

    private fun setBlurTopBg() {
        // Blurs a plain shape drawable into ivBg; the !! throws if this runs before initViewById
        // or if the layout has no iv_big_bg.
        Glide.with(this)
            .load(R.drawable.shape_20p_ffffff_ffffff_16dp)
            .apply(RequestOptions()
                .transform(GlideBlurTransformation(this.mContext))
            ).into(ivBg!!)
    }

    /**
     * 获取酋长卡权益列表
     */
    private fun getPrivilegeList(): MutableList<TycoonPrivilegeBean> {
        // Builds five fixed entries in display order, each given as title, icon drawable and
        // description; desc is reused for every entry.
        val list = mutableListOf<TycoonPrivilegeBean>()

        //VIP权益
        var desc = "拥有一个永久视频VIP，平台所有短剧皆可免费观看，免广告，免充值"
        list.add(TycoonPrivilegeBean("至尊VIP", R.drawable.ic_privilege_vip, desc))

        //GMV分成
        desc = "享受平台所有短剧的收益按照比例进行分成"
        list.add(TycoonPrivilegeBean("GMV分成", R.drawable.ic_privilege_gmv, desc))

        //短剧分账
        desc = "投标短剧之后享受短剧的收益分账"
        list.add(TycoonPrivilegeBean("短剧分账", R.drawable.ic_privilege_fenzhang, desc))

        //广告植入
        desc = "可以在短剧内植入自己的广告或在平台上投放自己的广告"
        list.add(TycoonPrivilegeBean("广告植入", R.drawable.ic_privilege_ad, desc))

        //剧组探班
        desc = "可以到拍摄基地的剧组进行探班，观看拍摄过程"
        list.add(TycoonPrivilegeBean("剧组探班", R.drawable.ic_privilege_tanban, desc))
        return list
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_tycoon_card_privilege
    }

    override fun getWidth(): Int {
        // Fills the screen width while the height follows the content.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    companion object {
        /**
         * 我的酋长卡权益
         */
        @JvmStatic
        fun newInstance(blindBoxId: String?) =
            TycoonCardPrivilegeDialog()
                .apply {
                    arguments = Bundle().apply {
                        // This key must match the one that onCreate reads, or blindBoxId arrives
                        // as null.
                        putString("blindBoxId", blindBoxId)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, blindBoxId keeps its null default.
        arguments?.let {
            blindBoxId = it.getString("blindBoxId")
        }
    }
}
