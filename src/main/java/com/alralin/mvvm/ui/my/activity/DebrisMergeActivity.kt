/*
 * Shows a horizontal list of cards that can be made from collected fragments, with a ViewPager2
 * page for each card, and sends the merge request for the chosen card. The view model's list
 * result fills the adapter and builds one DebrisMergeShowFragment per row, in the same order. A
 * tap on the list changes checkedLuckCardPosition, which selects the matching page and attaches a
 * callback to its fragment. That callback reports whether every required fragment is chosen, and
 * it enables or greys the merge button. The merge button collects the chosen ids and opens a
 * notice dialog, which starts the request. The result observer then hides the loading dialog and
 * picks a success dialog, a low-balance dialog or a toast.
 */
package com.alralin.mvvm.ui.my.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calrolix.lib_core.base.activity.BaseMvvmActivity
import com.calrolix.lib_core.extension.safeGet
import com.calrolix.lib_core.util.ColorUtils
import com.calrolix.lib_core.util.DoubleCLickUtils
import com.calrolix.lib_core.util.TextUtil
import com.calrolix.lib_core.util.ToastUtils
import com.calrolix.lib_core.viewpager.MyPagerAdapter2
import com.belretix.ylde.R
import com.alralin.common.utility.bus.Bus
import com.alralin.common.utility.bus.event.AppEvent
import com.alralin.mvvm.adapter.my.MergeLuckCardAdapter
import com.alralin.mvvm.dialog.home.EntrainmentCoinInsufficientDialog
import com.alralin.mvvm.dialog.my.DebrisMergeDialog
import com.alralin.mvvm.dialog.my.DebrisMergeFeeDialog
import com.alralin.mvvm.dialog.my.DebrisMergeNoticeDialog
import com.alralin.mvvm.dialog.my.DebrisMergeSuccessDialog
import com.alralin.mvvm.model.request.MyDebrisMergeLuckCardReq
import com.alralin.mvvm.model.request.PageListReq
import com.alralin.mvvm.model.response.DebrisMergeLuckCardRowsModel
import com.alralin.mvvm.model.response.MyDebrisModel
import com.alralin.mvvm.ui.my.fragment.DebrisMergeShowFragment
import com.alralin.mvvm.viewmodel.viewmodel.MyViewModel
import kotlin.jvm.JvmStatic

class DebrisMergeActivity : BaseMvvmActivity<MyViewModel>() {
    private var layoutTopTitle: ConstraintLayout? = null
    private var ivBack: ImageView? = null
    private var ivTitleRight: ImageView? = null
    private var tvPageTitle: TextView? = null
    private var btnMoreDetail: TextView? = null
    private var rvData: RecyclerView? = null
    private var tvCheckedLuckCard: TextView? = null
    private var btnDebrisMerge: TextView? = null
    private var viewPager: ViewPager2? = null

    private val mFragments: ArrayList<Fragment> = ArrayList()

    private var pageNum = 1
    private var dataAdapter: MergeLuckCardAdapter? = null
    /**
     * Index into both dataAdapter.data and mFragments. It works for both because the two lists are
     * built from the same rows in the same order.
     */
    private var checkedLuckCardPosition: Int = 0
    private var debrisData: DebrisMergeLuckCardRowsModel? = null
    private var isCheckedAllDebris = false  // 是否选择了合成福卡所需的全部福卡
    /**
     * Replaced by the list the current fragment passes through onIsCheckAllDebrisListener, and
     * cleared when another card is picked.
     */
    private var checkedDebrisList: ArrayList<MyDebrisModel> = ArrayList<MyDebrisModel>()    // 已选择的福卡
    private var blindBoxBlessingId: String? = null
    private var preparePlayletIds: MutableList<String>? = null
    /**
     * The first list result sets up the ViewPager2. Later results only swap in a new adapter.
     */
    private var isFirstGetDetail: Boolean = true

    companion object {
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, DebrisMergeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_debris_merge
    }

    override fun initView() {
        setStatusBar(false)
        initTitleView()
        initDataView()
        initRecycle()
        initViewListener()
    }

    private fun initTitleView() {
        layoutTopTitle = findViewById(R.id.layout_top_title)
        ivBack = findViewById(R.id.iv_page_back)
        ivTitleRight = findViewById(R.id.iv_title_right)
        tvPageTitle = findViewById(R.id.tv_center_title)
        // Top padding equal to the status bar height keeps the custom title bar below the status
        // bar, since both title-bar hooks at the end return false.
        layoutTopTitle?.setPadding(0, getStatusBarHeight(), 0, 0)

        tvPageTitle?.text = "碎片合成"
        ivBack?.setOnClickListener {
            finish()
        }
    }

    private fun initDataView() {
        btnMoreDetail = findViewById(R.id.tv_more_detail)
        rvData = findViewById(R.id.rv_merge_data)
        tvCheckedLuckCard = findViewById(R.id.tv_check_luck_card)
        btnDebrisMerge = findViewById(R.id.tv_debris_merge)
        viewPager = findViewById(R.id.vg_pager)

        TextUtil.setTextViewUnderLine(btnMoreDetail)

    }

    /**
     * pageNum is never changed in this class, so each call asks for the first page of 20 rows.
     */
    private fun getLuckCardList(){
        val req = PageListReq()
        req.pageNum = pageNum
        req.pageSize = 20
        mViewModel?.getDebrisMergeLuckCardList(req)
    }

    private fun debrisMerge(){
        val req = MyDebrisMergeLuckCardReq()
        req.blindBoxBlessingId = blindBoxBlessingId
        req.preparePlayletIds = preparePlayletIds
        mViewModel?.debrisMergeLuckCard(req)
    }

    private fun initRecycle(){
        dataAdapter =  MergeLuckCardAdapter(null)

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        rvData?.layoutManager = manager
        rvData?.adapter = dataAdapter

        // Picking a different card drops the previous fragment choice and greys the merge button.
        // Tapping the current card again keeps the choice.
        dataAdapter?.setOnItemClickListener { _, _, position ->
            if (position != checkedLuckCardPosition) {
                isCheckedAllDebris = false
                checkedDebrisList = ArrayList<MyDebrisModel>()
                btnDebrisMerge?.setBackgroundResource(R.drawable.shape_aaaaaa_aaaaaa_12dp)
                btnDebrisMerge?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_777777))
            }
            checkedLuckCardPosition = position
            showCheckedLuckCardInfo()
        }
    }

    private fun initViewPager() {
        viewPager?.adapter = MyPagerAdapter2(this.supportFragmentManager, this.lifecycle, mFragments)
        // Swiping is off, so pages change only through setCurrentItem in showCheckedLuckCardInfo.
        viewPager?.isUserInputEnabled = false
        viewPager?.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        viewPager?.setNestedScrollingEnabled(true)
        viewPager?.setOffscreenPageLimit(1)
    }


    private fun initViewListener() {
        // 查看待合成福卡
        btnMoreDetail?.setOnClickListener {  view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }
            WaitMergeLuckCardActivity.start(mContext)
        }

        // 合成处理
        btnDebrisMerge?.setOnClickListener { view ->
            if (DoubleCLickUtils.isFastDoubleClick(view)) {
                return@setOnClickListener
            }

            // While the current card's fragments are not all chosen, a tap does nothing.
            if(isCheckedAllDebris){
                preparePlayletIds = ArrayList<String>()
                // The blessing id comes from the first entry in the selected card's debris list.
                // It is null when that list is null or has no first entry.
                blindBoxBlessingId = debrisData?.blindBoxBlessingDebrisList?.safeGet(0)?.blindBoxBlessingId
                for(pre :MyDebrisModel in checkedDebrisList){
                    // Entries with a null preparePlayletId are skipped. For example, three chosen
                    // entries with one null id give a list of two ids.
                    preparePlayletIds?.add(pre.preparePlayletId?:continue)
                }
                showMergeNoticeDialog()
            }
        }

    }

    // 合成注意事项
    private fun showMergeNoticeDialog(){
        val noticeDialog = DebrisMergeNoticeDialog.newInstance()
        noticeDialog.showNow(supportFragmentManager, "")
        // The confirm callback shows the loading dialog before sending. The
        // debrisMergeLuckCardResult observer hides it again.
        noticeDialog.onClickMergeListener = {
            showLoadingDialog("合成中...")
            debrisMerge()
        }
    }

    // 合成费用说明
    private fun showMergeFeeDialog(){
        val playFreeDialog = DebrisMergeFeeDialog.newInstance()
        playFreeDialog.showNow(supportFragmentManager, "")
        // Confirming the fee dialog opens the merge dialog with the current card and its chosen
        // fragments.
        playFreeDialog.onClickMergeListener = {
            showMergeDialog()
        }
    }

    // 碎片合成福卡的dialog
    private fun showMergeDialog() {
        val mergeDialog = DebrisMergeDialog.newInstance(debrisData, checkedDebrisList)
        mergeDialog.showNow(supportFragmentManager, "")
    }


    // 合成成功
    private fun showMergeSuccessDialog(){
        // Uses the picture and name of the card selected when the result arrives.
        val successDialog = DebrisMergeSuccessDialog.newInstance(debrisData?.blessingPic, debrisData?.name)
        successDialog.showNow(supportFragmentManager, "")
    }

    // 合成币余额不足
    private fun showCoinInsufficientDialog(){
        val coinInsDialog = EntrainmentCoinInsufficientDialog.newInstance()
        coinInsDialog.showNow(supportFragmentManager, "")
    }

    /**
     * Loads the card list once when the screen is set up.
     */
    override fun initData() {
        getLuckCardList()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initObserver() {
        mViewModel?.getDebrisMergeLuckCardListResult?.observe(this, Observer {
            // A null result is treated as an empty list. The adapter and pager are then cleared,
            // and nothing is selected.
            val mergeCardList = it?.rows ?: ArrayList<DebrisMergeLuckCardRowsModel>()
            dataAdapter?.setList(mergeCardList)
            // Each refresh jumps back to the first card, so both the list and the pager start at
            // index 0.
            checkedLuckCardPosition = 0

            mFragments.clear()
            for (card in mergeCardList){
                val fragment  = (DebrisMergeShowFragment.newInstance(card))
                mFragments.add(fragment)
            }
            if(isFirstGetDetail){
                isFirstGetDetail = false
                initViewPager()
            }
            else{
                // A new adapter is needed here so ViewPager2 builds its pages from the rebuilt
                // fragment list.
                viewPager?.adapter = MyPagerAdapter2(this.supportFragmentManager, this.lifecycle, mFragments)
            }
            showCheckedLuckCardInfo()
        })

        mViewModel?.debrisMergeLuckCardResult?.observe(this, Observer {

            hideLoadingDialog()
            // A null result only closes the loading dialog.
            if(it == null)
                return@Observer

            // The outcome is chosen by text matching on the returned string. Text containing
            // "success_code" sends a MERGE event on the Bus and shows the success dialog.
            if(it.contains("success_code")){
                Bus.getInstance().sendEvent(AppEvent(AppEvent.EventTypeEnum.MERGE))
                showMergeSuccessDialog()
            }
            else if(it.contains("余额不足")){
                showCoinInsufficientDialog()
            }
            else{
                // Any other text is shown to the user as it is.
                ToastUtils.normal(it)
            }
        })

    }
    private fun showCheckedLuckCardInfo(){
        // Refreshes debrisData from the adapter. All later steps run only when a card exists at
        // the selected position.
        debrisData = dataAdapter?.data?.safeGet(checkedLuckCardPosition)
        if(debrisData != null){
            dataAdapter?.setCheckPosition(checkedLuckCardPosition)
            tvCheckedLuckCard?.text = "已选择合成福卡：" + debrisData?.name
            viewPager?.setCurrentItem(checkedLuckCardPosition, false)

            (mFragments.safeGet(checkedLuckCardPosition) as DebrisMergeShowFragment?)?.onIsCheckAllDebrisListener = { isCheck, selDebrisList ->
                isCheckedAllDebris = isCheck
                checkedDebrisList = selDebrisList
                if(isCheckedAllDebris){
                    btnDebrisMerge?.setBackgroundResource(R.drawable.gradient_b2086d_3e0f6c_12dp_1dp)
                    btnDebrisMerge?.setTextColor(ColorUtils.getColor(com.tb.mob.R.color.white))
                }
                else{
                    btnDebrisMerge?.setBackgroundResource(R.drawable.shape_aaaaaa_aaaaaa_12dp)
                    btnDebrisMerge?.setTextColor(ColorUtils.getColor(com.dalvoza.video.R.color.color_777777))
                }
            }
        }
    }




    /**
     * The screen draws its own title bar in initTitleView instead.
     */
    override fun isShowTitleBar(): Boolean {

        return false
    }

    override fun isSetFitSystemWindow(): Boolean {
        return false
    }
}
